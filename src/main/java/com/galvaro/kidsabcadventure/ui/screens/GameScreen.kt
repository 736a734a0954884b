/*
 * The letter game screen. It collects the view model's state, reports itself shown once, sends
 * Back to Home and hosts GameScreenColumnContent. A star won replays the star burst, and the
 * COMPLETE phase hands over to the completion screen.
 */
package com.galvaro.kidsabcadventure.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.galvaro.kidsabcadventure.R
import com.galvaro.kidsabcadventure.game.AnswerPhase
import com.galvaro.kidsabcadventure.game.Feedback
import com.galvaro.kidsabcadventure.game.GameViewModel
import com.galvaro.kidsabcadventure.ui.components.ContentColumn
import com.galvaro.kidsabcadventure.ui.components.Responsive
import com.galvaro.kidsabcadventure.ui.components.rememberReduceMotion
import com.galvaro.kidsabcadventure.ui.theme.Dimens
import com.galvaro.kidsabcadventure.ui.theme.KidsColors
import com.galvaro.kidsabcadventure.ui.theme.KidsShapes
import com.galvaro.kidsabcadventure.ui.theme.KidsText

/**
 * Everything outside the game state comes in as values or callbacks, so navigation and sound stay
 * with the caller, and allSoundOn and ttsMissing are only passed down.
 */
@Composable
fun GameScreen(
    gameViewModel: GameViewModel,
    allSoundOn: Boolean,
    ttsMissing: Boolean,
    onToggleSound: () -> Unit,
    onHome: () -> Unit,
    onCompletion: () -> Unit,
    onScreenShown: () -> Unit,
) {
    // The State itself, not its value, is handed to GameScreenColumnContent, so that child reads
    // it where it uses it. Collection pauses while the lifecycle is below STARTED.
    val state = gameViewModel.state.collectAsStateWithLifecycle()
    // Remembered per content resolver, so a change to the system animation scale while this screen
    // is composed is not picked up until it is composed again.
    val reduceMotion = rememberReduceMotion()
    // Only ever incremented and never reset, so every star gives a new value (0 to 1 to 2), even
    // when two starred answers come one after the other.
    val burstTrigger = remember { mutableIntStateOf(0) }
    // Keyed on Unit, so it runs once each time the screen enters composition and not on
    // recomposition.
    LaunchedEffect(Unit) { onScreenShown() }
    // System Back is routed to onHome.
    BackHandler(onBack = onHome)

    val feedback = state.value.feedback
    // Restarts whenever feedback changes. Praise without a star, TryAgain and null leave the
    // counter as it is.
    LaunchedEffect(feedback) {
        if (feedback is Feedback.Praise && feedback.starAwarded) burstTrigger.intValue++
    }
    val phase = state.value.phase
    // Runs when phase changes, so onCompletion fires once on reaching COMPLETE, and again only if
    // the screen is composed anew while the phase is still COMPLETE.
    LaunchedEffect(phase) {
        if (phase == AnswerPhase.COMPLETE) onCompletion()
    }

    Responsive { maxWidth ->
        Box(Modifier.fillMaxSize().background(KidsColors.background)) {
            ContentColumn {
                // The column stays empty until the view model has a question. The return leaves
                // only the ContentColumn lambda.
                val question = state.value.question ?: return@ContentColumn
                val letter = state.value.letter
                // The word is resolved here from the letter's string resource, and the
                // illustration is 96 dp below Dimens.narrowPhoneWidth and 128 dp otherwise.
                GameScreenColumnContent(
                    ttsVoiceMissing = ttsMissing,
                    onHome = onHome,
                    soundOn = allSoundOn,
                    onToggleSound = onToggleSound,
                    state = state,
                    word = stringResource(letter.wordRes),
                    viewModel = gameViewModel,
                    maxWidth = maxWidth,
                    letter = letter,
                    illustrationSize = if (maxWidth < Dimens.narrowPhoneWidth) 96.dp else 128.dp,
                    reduceMotion = reduceMotion,
                    question = question,
                    burstTrigger = burstTrigger,
                )
            }
        }
    }
}

/** Praise (and "+1 star" for a new star) after a right answer, Try again after a wrong one. */
@Composable
fun FeedbackMessage(feedback: Feedback?, modifier: Modifier = Modifier) {
    Box(modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        when (feedback) {
            is Feedback.Praise -> Column(
                Modifier
                    .background(KidsColors.successBg, KidsShapes.pill)
                    .padding(horizontal = Dimens.space16, vertical = Dimens.space8),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // praiseIndex must lie in 0..4, the indices of PRAISES. Any other value throws
                // IndexOutOfBoundsException.
                Text(
                    stringResource(PRAISES[feedback.praiseIndex]),
                    style = KidsText.word,
                    color = KidsColors.successText,
                    textAlign = TextAlign.Center,
                )
                if (feedback.starAwarded) {
                    Text(
                        stringResource(R.string.plus_one_star),
                        style = KidsText.body,
                        color = KidsColors.successText,
                    )
                }
            }
            Feedback.TryAgain -> Text(
                stringResource(R.string.try_again),
                style = KidsText.word,
                color = KidsColors.tryAgainText,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .background(KidsColors.tryAgainBg, KidsShapes.pill)
                    .padding(horizontal = Dimens.space16, vertical = Dimens.space8),
            )
            // With no feedback, nothing is drawn inside the box.
            null -> Unit
        }
    }
}

/**
 * Five praise strings in a fixed order. Feedback.praiseIndex picks one by position, so reordering
 * them changes which praise an index shows.
 */
private val PRAISES = listOf(
    R.string.praise_1,
    R.string.praise_2,
    R.string.praise_3,
    R.string.praise_4,
    R.string.praise_5,
)
