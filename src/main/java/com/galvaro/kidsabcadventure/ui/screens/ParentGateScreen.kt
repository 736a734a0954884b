/*
 * Shows a press-and-hold gate: holding a round target fills a progress ring over three seconds and
 * then reports unlock through a callback, while hardware back or the cancel button reports cancel.
 * A touch handler launches a coroutine that animates the shared progress value, and releasing
 * early cancels that job and rewinds the ring. The coroutine only sets an unlocked flag. A
 * LaunchedEffect watching that flag calls onUnlocked, so the callback runs from composition rather
 * than inside the gesture handler.
 */
package com.galvaro.kidsabcadventure.ui.screens

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.galvaro.kidsabcadventure.R
import com.galvaro.kidsabcadventure.ui.components.ContentColumn
import com.galvaro.kidsabcadventure.ui.components.SecondaryButton
import com.galvaro.kidsabcadventure.ui.theme.Dimens
import com.galvaro.kidsabcadventure.ui.theme.KidsColors
import com.galvaro.kidsabcadventure.ui.theme.KidsText

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Length of the linear fill in milliseconds, so progress rises by about 0.33 per second and a 1500
 * ms hold reaches 0.5.
 */
private const val HOLD_MS = 3000

@Composable
fun ParentGateScreen(
    onUnlocked: () -> Unit,
    onCancel: () -> Unit,
) {
    // Hardware back leaves the gate the same way as the cancel button.
    BackHandler { onCancel() }
    // The gesture handler writes this value and the ring reads it; it stays between 0f and 1f.
    val progress = remember { Animatable(0f) }
    val scope = rememberCoroutineScope()
    // Keeps the running fill so a fresh press or an early release can cancel it.
    var holdJob by remember { mutableStateOf<Job?>(null) }
    var holding by remember { mutableStateOf(false) }
    // Nothing here sets it back to false, so the effect below sees it turn true at most once while
    // this screen is remembered.
    var unlocked by remember { mutableStateOf(false) }

    // Restarts whenever unlocked changes; the initial false run does nothing.
    LaunchedEffect(unlocked) {
        if (unlocked) onUnlocked()
    }

    // Read during composition because the semantics block below cannot call stringResource.
    val holdDescription = stringResource(R.string.hold_button)

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(KidsColors.background),
    ) {
        ContentColumn(verticalArrangement = Arrangement.Center) {
            Text(
                text = stringResource(R.string.parent_gate_title),
                style = KidsText.title,
                color = KidsColors.ink,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(Dimens.space32))

            Box(
                modifier = Modifier
                    .size(160.dp)
                    .semantics {
                        // Accessibility services see the hold area as a button labelled with the
                        // same text shown while idle.
                        role = Role.Button
                        contentDescription = holdDescription
                    }
                    .pointerInput(Unit) {
                        // Pressing fills the ring over HOLD_MS; releasing early rewinds it.
                        detectTapGestures(
                            onPress = {
                                holding = true
                                holdJob?.cancel()
                                holdJob = scope.launch {
                                    // Starts from empty even if a previous rewind was still
                                    // running.
                                    progress.snapTo(0f)
                                    // Suspends for HOLD_MS; cancelling the job ends it here, so
                                    // the check below is skipped.
                                    progress.animateTo(1f, tween(HOLD_MS, easing = LinearEasing))
                                    // Only a fill that finished at full progress sets the flag.
                                    if (progress.value >= 1f) unlocked = true
                                }
                                val released = tryAwaitRelease()
                                holding = false
                                if (!unlocked || !released) {
                                    // Runs on an early lift or a cancelled gesture (released is
                                    // false): the fill stops and the ring winds back to zero over
                                    // 200 ms, e.g. from 0.5 after a 1500 ms hold. After a full
                                    // hold the ring stays full.
                                    holdJob?.cancel()
                                    scope.launch { progress.animateTo(0f, tween(200)) }
                                }
                            },
                        )
                    },
                contentAlignment = Alignment.Center,
            ) {
                // Draws the ring from the shared progress value.
                CircularProgressIndicator(
                    progress = { progress.value },
                    modifier = Modifier.size(160.dp),
                    color = KidsColors.primary,
                    strokeWidth = 10.dp,
                    trackColor = KidsColors.progressTrack,
                )
                // The inner disc switches to the primary color while a finger is down.
                Box(
                    modifier = Modifier
                        .size(120.dp)
                        .background(
                            if (holding) KidsColors.primary else KidsColors.surface,
                            CircleShape,
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    // Shows the hint while holding and the button label otherwise.
                    Text(
                        text = if (holding)
                            stringResource(R.string.hold_hint)
                        else
                            holdDescription,
                        style = KidsText.button,
                        color = if (holding) KidsColors.onPrimary else KidsColors.ink,
                        textAlign = TextAlign.Center,
                    )
                }
            }

            Spacer(Modifier.height(Dimens.space32))
            // Uses the same callback as the back handler.
            SecondaryButton(stringResource(R.string.cancel), onClick = onCancel)
        }
    }
}
