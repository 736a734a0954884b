/*
 * Renders the parent settings page as one vertical column and keeps a single piece of local state:
 * whether the reset confirmation dialog is showing. Switch values come from the passed
 * SoundSettings, and every change goes straight out through the matching callback, so the screen
 * redraws only when the caller hands back new settings. The reset button only opens
 * ResetConfirmDialog, and the caller's onConfirmReset runs only after the parent confirms there.
 */
package com.galvaro.kidsabcadventure.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import com.galvaro.kidsabcadventure.R
import com.galvaro.kidsabcadventure.data.SoundSettings
import com.galvaro.kidsabcadventure.ui.components.BackPill
import com.galvaro.kidsabcadventure.ui.components.ScreenTitle
import com.galvaro.kidsabcadventure.ui.components.SecondaryButton
import com.galvaro.kidsabcadventure.ui.theme.Dimens
import com.galvaro.kidsabcadventure.ui.theme.KidsColors
import com.galvaro.kidsabcadventure.ui.theme.KidsText

// Parent area: sound preferences, a progress-reset control (confirmed first,
// since it's irreversible) and app metadata.
//
// Settings take effect immediately: each toggle reports through its own
// callback, and there is no explicit "Save" button.
@Composable
internal fun ParentAreaScreen(
    settings: SoundSettings,
    versionName: String,
    ttsVoiceMissing: Boolean,
    onBackgroundMusic: (Boolean) -> Unit,
    onSoundEffects: (Boolean) -> Unit,
    onPronunciation: (Boolean) -> Unit,
    onSongVoice: (Boolean) -> Unit,
    onSongMusic: (Boolean) -> Unit,
    onBack: () -> Unit,
    onShown: () -> Unit,
    onConfirmReset: () -> Unit,
) {
    // Keyed on Unit, so the screen reports itself shown once when it enters composition.
    LaunchedEffect(Unit) { onShown() }
    // remember keeps this flag across recompositions. It starts false, so the dialog stays hidden
    // until the reset button is pressed.
    var confirmReset by remember { mutableStateOf(false) }

    // Modifier order matters here: the background is drawn before the padding, so the hero colour
    // fills the whole screen and the padding only insets the content.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(KidsColors.pageHero)
            .padding(horizontal = Dimens.space16, vertical = Dimens.space8)
            .testTag("parent_screen"),
    ) {
        BackPill(onClick = onBack)

        Spacer(Modifier.height(Dimens.space16))
        ScreenTitle(stringResource(R.string.parent_area_title))

        Spacer(Modifier.height(Dimens.space16))
        Text(
            text = stringResource(R.string.sound_settings),
            color = KidsColors.ink,
            style = KidsText.subtitle,
        )

        // Each row is controlled, because checked mirrors settings. A switch won't visibly move
        // until the caller updates settings in response to its callback.
        SettingRow(
            label = stringResource(R.string.setting_background_music),
            checked = settings.backgroundMusic,
            onCheckedChange = onBackgroundMusic,
            description = stringResource(R.string.setting_background_music_hint),
        )
        SettingRow(
            label = stringResource(R.string.setting_sfx),
            checked = settings.soundEffects,
            onCheckedChange = onSoundEffects,
        )
        SettingRow(
            label = stringResource(R.string.setting_tts),
            checked = settings.pronunciation,
            onCheckedChange = onPronunciation,
        )
        SettingRow(
            label = stringResource(R.string.setting_song_voice),
            checked = settings.songVoice,
            onCheckedChange = onSongVoice,
        )
        SettingRow(
            label = stringResource(R.string.setting_song_music),
            checked = settings.songMusic,
            onCheckedChange = onSongMusic,
        )
        // The banner shows only when the caller reports no TTS voice, and the pronunciation toggle
        // above stays enabled either way.
        if (ttsVoiceMissing) {
            Text(
                text = stringResource(R.string.tts_missing_banner),
                modifier = Modifier.padding(top = Dimens.space8),
                color = KidsColors.tryAgainText,
                style = KidsText.caption,
            )
        }

        Spacer(Modifier.height(Dimens.space24))
        // Pressing this only sets confirmReset to true; nothing is reset until the dialog is
        // confirmed.
        SecondaryButton(
            text = stringResource(R.string.reset_progress),
            onClick = { confirmReset = true },
            contentColor = KidsColors.tryAgainText,
        )

        Spacer(Modifier.height(Dimens.space24))
        Text(
            text = stringResource(R.string.app_name),
            color = KidsColors.ink,
            style = KidsText.body,
        )
        Text(
            text = stringResource(R.string.app_version, versionName),
            color = KidsColors.inkSoft,
            style = KidsText.caption,
        )
        Spacer(Modifier.height(Dimens.space8))
        Text(
            text = stringResource(R.string.institution_name),
            color = KidsColors.ink,
            style = KidsText.body,
        )
        Text(
            text = stringResource(R.string.developer_credit),
            color = KidsColors.inkSoft,
            style = KidsText.caption,
        )
        Spacer(Modifier.height(Dimens.space8))
        Text(
            text = stringResource(R.string.privacy_note),
            color = KidsColors.inkSoft,
            style = KidsText.caption,
        )

        // As the last child, this weighted spacer takes up any leftover height, which keeps all
        // content packed at the top of the screen.
        Spacer(Modifier.weight(1f))
    }

    // The dialog sits outside the Column. AlertDialog opens in its own window, so its place in
    // this layout doesn't affect how it appears.
    if (confirmReset) {
        ResetConfirmDialog(
            onDismiss = { confirmReset = false },
            onConfirmReset = {
                confirmReset = false
                onConfirmReset()
            },
        )
    }
}
