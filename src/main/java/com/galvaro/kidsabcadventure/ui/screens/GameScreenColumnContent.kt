/*
 * Lays out the game screen inside a parent column: a fixed header with home button, star and
 * streak counters and a sound toggle, then letter progress, an optional missing-voice banner, a
 * scrolling body and a fixed skip row. All game data is read from the shared GameUiState holder
 * and the current Question, and every tap goes back to GameViewModel. The choice cards, the skip
 * link and the feedback message all follow the same state. Because the function extends
 * ColumnScope, it must be called from inside a Column, which lets the body take the leftover
 * height with weight.
 */
package com.galvaro.kidsabcadventure.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.galvaro.kidsabcadventure.R
import com.galvaro.kidsabcadventure.data.AlphabetData
import com.galvaro.kidsabcadventure.data.Letter
import com.galvaro.kidsabcadventure.game.AnswerPhase
import com.galvaro.kidsabcadventure.game.GameUiState
import com.galvaro.kidsabcadventure.game.GameViewModel
import com.galvaro.kidsabcadventure.game.Question
import com.galvaro.kidsabcadventure.ui.components.AnswerCard
import com.galvaro.kidsabcadventure.ui.components.AnswerCardState
import com.galvaro.kidsabcadventure.ui.components.KidIconButton
import com.galvaro.kidsabcadventure.ui.components.LetterProgressBar
import com.galvaro.kidsabcadventure.ui.components.SoundToggleButton
import com.galvaro.kidsabcadventure.ui.components.StarBurst
import com.galvaro.kidsabcadventure.ui.components.StarCounter
import com.galvaro.kidsabcadventure.ui.components.StreakCounter
import com.galvaro.kidsabcadventure.ui.theme.Dimens
import com.galvaro.kidsabcadventure.ui.theme.KidsColors
import com.galvaro.kidsabcadventure.ui.theme.KidsShapes
import com.galvaro.kidsabcadventure.ui.theme.KidsText

/** Column content of the game screen: header, progress, prompt card, answer cards, feedback and skip link. */
@Composable
internal fun ColumnScope.GameScreenColumnContent(
    ttsVoiceMissing: Boolean,
    onHome: () -> Unit,
    soundOn: Boolean,
    onToggleSound: () -> Unit,
    state: State<GameUiState>,
    word: String,
    viewModel: GameViewModel,
    maxWidth: Dp,
    letter: Letter,
    illustrationSize: Dp,
    reduceMotion: Boolean,
    question: Question,
    burstTrigger: MutableIntState
) {
                // The header spreads its three groups across the full width with SpaceBetween, so
                // the home button sits at the start, the counters in the middle and the sound
                // toggle at the end.
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(top = Dimens.space8),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    KidIconButton(
                        icon = Icons.Rounded.Home,
                        contentDescription = stringResource(R.string.home),
                        onClick = onHome,
                    )
                    // Top alignment keeps the star and streak counters lined up by their top edges
                    // even if they differ in height.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(Dimens.space8),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Reading state.value here subscribes this composable to the state, so the
                        // counters redraw whenever the progress changes.
                        StarCounter(stars = state.value.progress.stars)
                        StreakCounter(days = state.value.progress.streak)
                    }
                    // The toggle shows the soundOn flag passed in and only reports taps through
                    // onToggleSound; it does not change the flag itself.
                    SoundToggleButton(soundOn = soundOn, onToggle = onToggleSound)
                }

                Spacer(Modifier.height(Dimens.space12))
                // The bar is measured against the alphabet size, so it fills completely only when
                // lettersDone equals AlphabetData.count.
                LetterProgressBar(
                    lettersDone = state.value.progress.lettersDone,
                    totalLetters = AlphabetData.count,
                )
                // letterIndex counts from zero, so one is added for display: index 0 out of a
                // 26-letter alphabet reads as letter 1 of 26.
                Text(
                    text = stringResource(
                        R.string.letter_progress,
                        state.value.progress.letterIndex + 1,
                        AlphabetData.count
                    ),
                    style = KidsText.caption,
                    color = KidsColors.inkSoft,
                    modifier = Modifier.padding(top = Dimens.space4),
                )

                // The banner appears only when the flag is set; otherwise nothing takes its place
                // and the content below moves up.
                if (ttsVoiceMissing) {
                    // Padding comes before and after the background, so the pill colour starts
                    // below the top gap and wraps the text with its own inner padding.
                    Text(
                        text = stringResource(R.string.tts_missing_banner),
                        style = KidsText.caption,
                        color = KidsColors.tryAgainText,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = Dimens.space8)
                            .background(KidsColors.tryAgainBg, KidsShapes.pill)
                            .padding(horizontal = Dimens.space12, vertical = Dimens.space4),
                    )
                }

                // Game body scrolls internally.
                Column(
                    Modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Prompt card for the current word.
                    Spacer(Modifier.height(Dimens.space12))
                    // The prompt card spans the full width of the scrolling body.
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        shape = KidsShapes.card,
                        colors = CardDefaults.cardColors(containerColor = KidsColors.surface),
                        elevation = CardDefaults.cardElevation(defaultElevation = Dimens.cardElevation),
                    ) {
                        // The maxWidth and illustrationSize values are passed on unchanged, so
                        // WordCard sizes itself from the caller's measurements.
                        with(WordCard(
                            word = word,
                            viewModel = viewModel,
                            maxWidth = maxWidth,
                            letter = letter,
                            illustrationSize = illustrationSize,
                        )) { Content() }
                    }

                    Spacer(Modifier.height(Dimens.space16))
                    // This instruction line sits between the prompt card and the choices.
                    Text(
                        text = stringResource(R.string.find_same_picture),
                        style = KidsText.body,
                        color = KidsColors.ink,
                    )

                    // Answer cards side by side; each shows correct, wrong, hint or normal state.
                    Spacer(Modifier.height(Dimens.space12))
                    // The star burst is the second child of this Box, so it is drawn over the
                    // answer row instead of being placed below it.
                    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
                    // Every card gets weight(1f), so the choices split the row width equally after
                    // the fixed gaps.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(Dimens.answerCardGap),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // position is the card's slot in this question, while letterIndex is an
                        // index into the alphabet. Taps and the hint and correct checks use the
                        // slot; only the picture and label come from the letter.
                        question.choices.forEachIndexed { position, letterIndex ->
                            val choice = AlphabetData.at(letterIndex)
                            // The branches are checked in order. Once the phase is CORRECT, the
                            // correct slot shows CORRECT. Any slot in tappedWrong shows WRONG, and
                            // only after that is the hint applied.
                            val visualState = when {
                                // Both conditions are needed, so the other cards keep their own
                                // states after a correct answer.
                                state.value.phase == AnswerPhase.CORRECT &&
                                    position == question.correctPosition ->
                                    AnswerCardState.CORRECT

                                // tappedWrong can hold several slots, so every wrong card tapped
                                // so far stays marked, not just the most recent one.
                                position in state.value.tappedWrong -> AnswerCardState.WRONG
                                // A slot already in tappedWrong is caught by the branch above, so
                                // it never shows the hint here.
                                state.value.showHint && position == question.correctPosition ->
                                    AnswerCardState.HINT

                                else -> AnswerCardState.NORMAL
                            }
                            // Only the card whose slot equals wiggleCard wiggles. Locked choices
                            // disable every card at once.
                            AnswerCard(
                                imageRes = choice.imageRes,
                                word = stringResource(choice.wordRes),
                                state = visualState,
                                wiggle = state.value.wiggleCard == position,
                                onWiggleDone = viewModel::onWiggleShown,
                                enabled = !state.value.choicesLocked,
                                reduceMotion = reduceMotion,
                                onClick = { viewModel.onChoiceTapped(position) },
                                modifier = Modifier.weight(1f),
                            )
                        }
                    }
                    // Star burst drawn over the answer row.
                    StarBurst(trigger = burstTrigger.intValue, reduceMotion = reduceMotion)
                    }

                    // The feedback message sits below the answer row, separated by a fixed gap.
                    Spacer(Modifier.height(Dimens.space12))
                    // The minimum height keeps at least 56dp for the message even when it has
                    // little or no text, so the body's height changes less as feedback changes.
                    FeedbackMessage(
                        feedback = state.value.feedback,
                        modifier = Modifier.heightIn(min = 56.dp),
                    )
                }

                // Skip link at the end of the row, disabled while choices are locked.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End,
                    verticalAlignment = Alignment.Top,
                ) {
                    // This link is gated by the same choicesLocked flag as the answer cards, so
                    // skipping and answering are turned on and off together. The minimum height
                    // keeps it at least one touch target tall.
                    TextButton(
                        onClick = viewModel::onSkip,
                        enabled = !state.value.choicesLocked,
                        modifier = Modifier.heightIn(min = Dimens.minTouchTarget),
                    ) {
                        // The label uses the faded ink colour so the link stands out less than the
                        // answer cards.
                        Text(
                            text = stringResource(R.string.skip),
                            style = KidsText.caption,
                            color = KidsColors.inkFade,
                        )
                    }
                }
}
