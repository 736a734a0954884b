/*
 * Shows a song screen whose big letter and three lyric lines follow the playback position, with a
 * progress bar, a play/pause button and two chips for voice and music. SongPlayer owns playback
 * and publishes position, duration and playing state. The loaded lyrics are mapped to a line index
 * through LrcParser.indexAt. The chips only hand the flipped flag to the caller. Playback changes
 * only after audio.settings emits new flags, which a LaunchedEffect forwards to setMode. The
 * coordinator is told when the screen opens, and on leaving the player is released before it is
 * told the screen closed.
 */
package com.galvaro.kidsabcadventure.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.galvaro.kidsabcadventure.R
import com.galvaro.kidsabcadventure.audio.AudioCoordinator
import com.galvaro.kidsabcadventure.audio.SongPlayer
import com.galvaro.kidsabcadventure.data.LrcParser
import com.galvaro.kidsabcadventure.data.LyricsRepository
import com.galvaro.kidsabcadventure.ui.components.ContentColumn
import com.galvaro.kidsabcadventure.ui.components.FloatingNotes
import com.galvaro.kidsabcadventure.ui.components.Responsive
import com.galvaro.kidsabcadventure.ui.components.rememberReduceMotion
import com.galvaro.kidsabcadventure.ui.theme.Dimens
import com.galvaro.kidsabcadventure.ui.theme.KidsColors
import com.galvaro.kidsabcadventure.ui.theme.KidsShapes
import com.galvaro.kidsabcadventure.ui.theme.KidsText

import java.util.Locale

/**
 * Synced phonics song: big letter of the current lyric line, the active line with
 * its neighbours, and two independent toggles for the voice and the background music.
 */
@Composable
fun SongPlayerScreen(
    audio: AudioCoordinator,
    lyricsRepository: LyricsRepository,
    onToggleVoice: (Boolean) -> Unit,
    onToggleMusic: (Boolean) -> Unit,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    val reduceMotion = rememberReduceMotion()
    // remember keeps one SongPlayer for as long as this screen stays in composition, so
    // recompositions on every position tick reuse it; the DisposableEffect below releases it.
    val songPlayer = remember { SongPlayer(context) }
    // Loaded once per entry into composition rather than on each state update.
    val lyrics = remember { lyricsRepository.load() }
    val settingsState = audio.settings.collectAsStateWithLifecycle()
    val settings by settingsState
    val songState = songPlayer.state.collectAsStateWithLifecycle()
    val state by songState

    // The Unit key runs this once on entry and disposes once on exit; releasing the player before
    // onSongPlayerClosed means the coordinator is told only after this screen's playback has
    // stopped.
    DisposableEffect(Unit) {
        audio.onSongPlayerOpened()
        onDispose {
            songPlayer.release()
            audio.onSongPlayerClosed()
        }
    }

    // Keyed on both flags, so it runs on first composition to push the initial mode and again
    // whenever either flag changes.
    LaunchedEffect(settings.songVoiceEnabled, settings.songMusicEnabled) {
        songPlayer.setMode(
            settings.songVoiceEnabled,
            settings.songMusicEnabled,
        )
    }

    // Recomputed whenever state changes. getOrNull turns any index outside the list into null, for
    // example idx - 1 on the first line or idx + 1 on the last, and LyricText shows that as an
    // empty line.
    val idx = LrcParser.indexAt(lyrics, state.positionMs)
    val current = lyrics.getOrNull(idx)
    val prev = lyrics.getOrNull(idx - 1)
    val next = lyrics.getOrNull(idx + 1)
    // Falls back to the chorus_letters string when there is no current line or the line has no
    // letter.
    val bigLetter = current?.letter?.toString() ?: stringResource(R.string.chorus_letters)
    val bothSilent = !settings.songVoiceEnabled && !settings.songMusicEnabled

    // maxWidth sizes the big letter through LetterDisplayStyle.
    Responsive { maxWidth ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(KidsColors.songBackground),
        ) {
            FloatingNotes(reduceMotion = reduceMotion)
            ContentColumn {
                SongPlayerContent(
                    onBack = onBack,
                    maxWidth = maxWidth.value,
                    bigLetter = bigLetter,
                    bothOff = bothSilent,
                    lyrics = lyrics,
                    previous = prev,
                    current = current,
                    next = next,
                    songState = songState,
                    player = songPlayer,
                    onToggleVoice = onToggleVoice,
                    settings = settingsState,
                    onToggleMusic = onToggleMusic,
                )
            }
        }
    }
}

@Composable
internal fun Message(text: String) {
    Text(
        text = text,
        style = KidsText.body,
        color = KidsColors.inkSoft,
        textAlign = TextAlign.Center,
    )
}

/**
 * Dimmed lines are the previous and next neighbours. The 24.dp minimum height keeps a null or
 * empty line from collapsing, so the active line does not jump when the first or last lyric is
 * reached. maxLines caps long lines at two.
 */
@Composable
internal fun LyricText(text: String?, dimmed: Boolean) {
    Text(
        text = text ?: "",
        style = KidsText.body,
        color = if (dimmed) KidsColors.inkSoft.copy(alpha = 0.7f) else KidsColors.ink,
        textAlign = TextAlign.Center,
        maxLines = 2,
        modifier = Modifier.heightIn(min = 24.dp),
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ToggleChip(
    label: String,
    icon: ImageVector,
    selected: Boolean,
    onClick: () -> Unit,
) {
    // When selected, the leading icon becomes a check mark. Its contentDescription is null because
    // the label text already names the chip.
    FilterChip(
        selected = selected,
        onClick = onClick,
        label = { Text(label, style = KidsText.button) },
        leadingIcon = {
            Icon(
                if (selected) Icons.Rounded.Check else icon,
                contentDescription = null,
            )
        },
        shape = KidsShapes.pill,
        colors = FilterChipDefaults.filterChipColors(
            containerColor = KidsColors.surface,
            labelColor = KidsColors.ink,
            iconColor = KidsColors.ink,
            selectedContainerColor = KidsColors.songPurple,
            selectedLabelColor = KidsColors.onPrimary,
            selectedLeadingIconColor = KidsColors.onPrimary,
        ),
        modifier = Modifier.heightIn(min = Dimens.minTouchTarget),
    )
}

/**
 * Integer division drops the milliseconds, and negative input is clamped to 0. For example, 125999
 * ms becomes 125 s, shown as "2:05". Minutes are not wrapped into hours, so 3600000 ms gives
 * "60:00". Locale.US keeps the digits ASCII whatever the device locale.
 */
internal fun formatTime(ms: Long): String {
    val total = (ms / 1000).coerceAtLeast(0)
    return "%d:%02d".format(Locale.US, total / 60, total % 60)
}
