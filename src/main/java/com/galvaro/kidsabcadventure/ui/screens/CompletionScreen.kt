/*
 * Shows the end-of-alphabet celebration: a trophy, a headline, the star tally against the total
 * letter count, the best streak, a completion ribbon and three action buttons, with confetti drawn
 * over everything. When the screen first enters composition it calls onShown once, then starts a
 * three-second timer that turns the confetti off. The system back gesture goes to the same
 * callback as the Home button. The content scrolls vertically, so the buttons stay reachable on
 * short screens.
 */
package com.galvaro.kidsabcadventure.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.EmojiEvents
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.MusicNote
import androidx.compose.material.icons.rounded.Replay
import androidx.compose.material.icons.rounded.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.galvaro.kidsabcadventure.R
import com.galvaro.kidsabcadventure.data.AlphabetData
import com.galvaro.kidsabcadventure.ui.components.ContentColumn
import com.galvaro.kidsabcadventure.ui.components.Confetti
import com.galvaro.kidsabcadventure.ui.components.PrimaryButton
import com.galvaro.kidsabcadventure.ui.components.SecondaryButton
import com.galvaro.kidsabcadventure.ui.components.rememberReduceMotion
import com.galvaro.kidsabcadventure.ui.theme.Dimens
import com.galvaro.kidsabcadventure.ui.theme.KidsColors
import com.galvaro.kidsabcadventure.ui.theme.KidsShapes
import com.galvaro.kidsabcadventure.ui.theme.KidsText

import kotlinx.coroutines.delay

/**
 * Completion / celebration screen. Trophy, "Superstar!", stars, best streak,
 * "A to Z Complete!" ribbon and play-song / play-again / home buttons.
 */
@Composable
fun CompletionScreen(
    stars: Int,
    bestStreak: Int,
    onPlaySong: () -> Unit,
    onPlayAgain: () -> Unit,
    onHome: () -> Unit,
    onShown: () -> Unit,
) {
    // Starts true so confetti plays from the first frame. Being remembered, recomposition keeps
    // its value, and only the effect below ever sets it to false.
    var confetti by remember { mutableStateOf(true) }
    // Read once here and handed to the Confetti overlay at the bottom of the Box.
    val reduceMotion = rememberReduceMotion()

    // Keyed on Unit, so this runs once each time the screen enters composition, not on every
    // recomposition. onShown fires right away rather than after the delay. If the screen leaves
    // composition within three seconds, the coroutine is cancelled along with the remembered flag.
    LaunchedEffect(Unit) {
        onShown()
        delay(3_000)                             // confetti ends after 3 s
        confetti = false
    }
    // Back presses call onHome instead of the default back navigation, so Back behaves exactly
    // like the Home button.
    BackHandler(onBack = onHome)

    // Children of a Box are stacked in order, so the Confetti declared last is drawn above the
    // whole content column.
    Box(
        Modifier
            .fillMaxSize()
            .background(KidsColors.background),
        contentAlignment = Alignment.TopStart,
    ) {
        ContentColumn {
            // weight(1f) lets this column take the height ContentColumn has left over. Centered
            // arrangement together with verticalScroll keeps short content in the middle and lets
            // taller content scroll.
            Column(
                Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
            ) {
                // Only the trophy gets a content description. The smaller icons below sit next to
                // text that already says what they mean.
                Icon(
                    Icons.Rounded.EmojiEvents,
                    contentDescription = stringResource(R.string.trophy_description),
                    tint = KidsColors.sunny,
                    modifier = Modifier.size(160.dp),
                )
                Spacer(Modifier.height(Dimens.space16))
                Text(
                    stringResource(R.string.superstar),
                    style = KidsText.title,
                    color = KidsColors.ink,
                    textAlign = TextAlign.Center,
                )
                Spacer(Modifier.height(Dimens.space16))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Decorative, so its description is null and the adjacent text carries the
                    // meaning.
                    Icon(
                        Icons.Rounded.Star,
                        contentDescription = null,
                        tint = KidsColors.sunny,
                        modifier = Modifier.size(32.dp),
                    )
                    Spacer(Modifier.width(Dimens.space8))
                    // The denominator comes from AlphabetData.count rather than a fixed number.
                    // With stars = 20, the format string receives 20 and that count as its two
                    // arguments.
                    Text(
                        stringResource(R.string.stars_of_total, stars, AlphabetData.count),
                        style = KidsText.word,
                        color = KidsColors.ink,
                    )
                }
                // bestStreak is formatted as given, with no clamping or range check here.
                Text(
                    stringResource(R.string.best_streak, bestStreak),
                    style = KidsText.body,
                    color = KidsColors.inkSoft,
                )
                Spacer(Modifier.height(Dimens.space16))
                // Ribbon
                Row(
                    Modifier
                        .background(KidsColors.successBg, KidsShapes.pill)
                        .padding(horizontal = Dimens.space16, vertical = Dimens.space8),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        Icons.Rounded.Check,
                        contentDescription = null,
                        tint = KidsColors.successText,
                    )
                    Spacer(Modifier.width(Dimens.space8))
                    Text(
                        stringResource(R.string.a_to_z_complete),
                        style = KidsText.body,
                        color = KidsColors.successText,
                    )
                }
                Spacer(Modifier.height(Dimens.space32))
                // The song button passes an explicit purple color, while Play Again below uses
                // PrimaryButton's default color.
                PrimaryButton(
                    text = stringResource(R.string.play_abc_song),
                    onClick = onPlaySong,
                    containerColor = KidsColors.songPurple,
                    icon = Icons.Rounded.MusicNote,
                )
                Spacer(Modifier.height(Dimens.space12))
                PrimaryButton(text = stringResource(R.string.play_again), onClick = onPlayAgain, icon = Icons.Rounded.Replay)
                Spacer(Modifier.height(Dimens.space12))
                // Uses the same onHome callback as the BackHandler, so both ways out lead to the
                // same place.
                SecondaryButton(text = stringResource(R.string.home), onClick = onHome, icon = Icons.Rounded.Home)
            }
        }
        // running turns false when the three-second effect ends. reduceMotion is passed through
        // unchanged.
        Confetti(running = confetti, reduceMotion = reduceMotion)
    }
}
