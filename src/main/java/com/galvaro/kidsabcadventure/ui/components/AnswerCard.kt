/*
 * Renders one tappable answer option as a square picture card with its word underneath, and styles
 * it from an AnswerCardState. Two one-shot animations (a wiggle rotation and a hint bounce) and an
 * endless glow alpha feed a graphicsLayer and the border. The caller starts the wiggle by setting
 * the wiggle flag, and onWiggleDone tells it when the wiggle has finished so it can clear the
 * flag. With reduceMotion set, both one-shot animations are skipped, but onWiggleDone still fires.
 * StatusBadge overlays a check or retry icon for the CORRECT and WRONG states.
 */
package com.galvaro.kidsabcadventure.ui.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.galvaro.kidsabcadventure.R
import com.galvaro.kidsabcadventure.ui.theme.Dimens
import com.galvaro.kidsabcadventure.ui.theme.KidsColors
import com.galvaro.kidsabcadventure.ui.theme.KidsShapes
import com.galvaro.kidsabcadventure.ui.theme.KidsText

/**
 * A single answer option: a large picture card with the picture name beneath it.
 *
 * The card itself carries the picture description plus its state as its
 * accessibility label.
 */
@Composable
fun AnswerCard(
    imageRes: Int,
    word: String,
    state: AnswerCardState,
    wiggle: Boolean,
    onWiggleDone: () -> Unit,
    enabled: Boolean,
    reduceMotion: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Wiggle when requested; skipped when motion is reduced.
    val rotation = remember { Animatable(0f) }
    // The effect is keyed on the flag, so it restarts only when wiggle changes value. Setting it
    // true again while it is already true replays nothing, which is why the caller relies on
    // onWiggleDone to reset it.
    LaunchedEffect(wiggle) {
        if (!wiggle) return@LaunchedEffect
        // Under reduced motion, the callback is still invoked right away so the caller's flag is
        // cleared just as it would be after the animation.
        if (reduceMotion) {
            onWiggleDone()
        } else {
            // The target is 0f, but the keyframes swing the card to -6 degrees at 50 ms, +6 at 150
            // ms and -4 at 225 ms, then back to level at 300 ms. The result is a decaying rock
            // that ends where it started.
            rotation.animateTo(
                0f,
                keyframes {
                    durationMillis = 300
                    -6f at 50
                    6f at 150
                    -4f at 225
                    0f at 300
                },
            )
            // This runs only after animateTo returns, once the full 300 ms sequence has completed.
            onWiggleDone()
        }
    }

    // Gentle scale pulse when this card becomes the hinted option.
    val bounce = remember { Animatable(1f) }
    // The effect reruns on every state change but animates only on entering HINT. The scale goes 1
    // to 1.08 in 180 ms, then back to 1 in 220 ms, for about 400 ms in total.
    LaunchedEffect(state) {
        if (state == AnswerCardState.HINT && !reduceMotion) {
            bounce.animateTo(1.08f, tween(180))
            bounce.animateTo(1f, tween(220))
        }
    }

    // This transition runs for every card whatever its state. glowAlpha swings between 0.35 and 1
    // over 900 ms each way, and only the HINT border reads it.
    val infinite = rememberInfiniteTransition(label = "glow")
    val glowAlpha by infinite.animateFloat(
        initialValue = 0.35f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(900), RepeatMode.Reverse),
        label = "glowAlpha",
    )

    // Border width rises with emphasis: 2dp for NORMAL, 3dp for WRONG and 4dp for CORRECT or HINT.
    // Under reduced motion the hint border is held at full alpha instead of pulsing.
    val border: BorderStroke = when (state) {
        AnswerCardState.CORRECT -> BorderStroke(4.dp, KidsColors.successBorder)
        AnswerCardState.WRONG -> BorderStroke(3.dp, KidsColors.border)
        AnswerCardState.HINT -> BorderStroke(
            4.dp,
            KidsColors.sunny.copy(alpha = if (reduceMotion) 1f else glowAlpha),
        )
        AnswerCardState.NORMAL -> BorderStroke(2.dp, KidsColors.border)
    }

    // State suffix for the accessibility label.
    val stateLabel = when (state) {
        // HINT and NORMAL yield null, so those cards announce only the picture description and the
        // hint is not spoken.
        AnswerCardState.CORRECT -> stringResource(R.string.correct_card)
        AnswerCardState.WRONG -> stringResource(R.string.wrong_card)
        else -> null
    }
    // The word is passed as the format argument of the picture_description string resource.
    val pictureLabel = stringResource(R.string.picture_description, word)

    // Disabled colors and elevation match the enabled ones, so disabling the card stops clicks
    // without changing its look.
    Card(
        onClick = onClick,
        enabled = enabled,
        shape = KidsShapes.answerCard,
        colors = CardDefaults.cardColors(
            containerColor = KidsColors.surface,
            contentColor = KidsColors.ink,
            disabledContainerColor = KidsColors.surface,
            disabledContentColor = KidsColors.ink,
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = Dimens.cardElevation,
            disabledElevation = Dimens.cardElevation,
        ),
        border = border,
        modifier = modifier
            .sizeIn(minWidth = Dimens.answerCardMin, minHeight = Dimens.answerCardMin)
            .graphicsLayer {
                // The Animatable values are read inside the layer block, so each animation frame
                // updates the layer. The rotation and scale do not change layout size, so
                // neighbouring cards never shift.
                rotationZ = rotation.value
                scaleX = bounce.value
                scaleY = bounce.value
            }
            .semantics(mergeDescendants = false) {
                // When a state label exists, it is appended after a comma and a space. Otherwise
                // the picture description is used alone.
                contentDescription = if (stateLabel != null) {
                    "$pictureLabel, $stateLabel"
                } else {
                    pictureLabel
                }
            },
    ) {
        Column(
            modifier = Modifier.padding(Dimens.space8),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            // This square box is as wide as the card and holds the picture, with the badge
            // overlaid in the top-end corner.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f),
                contentAlignment = Alignment.TopStart,
            ) {
                Image(
                    painter = painterResource(imageRes),
                    contentDescription = null, // described by the card's label above
                    contentScale = ContentScale.Fit,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1f),
                )
                // Only settled outcomes get a badge. HINT and NORMAL show the picture alone.
                when (state) {
                    AnswerCardState.CORRECT -> StatusBadge(
                        icon = Icons.Rounded.Check,
                        tint = KidsColors.successBorder,
                        modifier = Modifier.align(Alignment.TopEnd),
                    )
                    AnswerCardState.WRONG -> StatusBadge(
                        icon = Icons.Rounded.Refresh,
                        tint = KidsColors.tryAgainText,
                        modifier = Modifier.align(Alignment.TopEnd),
                    )
                    else -> Unit
                }
            }
            // maxLines = 1 keeps a long word on one line, so the card height stays fixed.
            Text(
                text = word,
                style = KidsText.body,
                color = KidsColors.ink,
                textAlign = TextAlign.Center,
                maxLines = 1,
                modifier = Modifier.padding(top = Dimens.space4),
            )
        }
    }
}

/**
 * A 28dp surface-colored circle sits behind a 22dp icon, leaving a 3dp ring that keeps the icon
 * readable over the picture. The icon has no description because the card's own label already
 * states the outcome.
 */
@Composable
private fun StatusBadge(icon: ImageVector, tint: Color, modifier: Modifier) {
    Box(
        modifier = modifier
            .size(28.dp)
            .background(KidsColors.surface, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            tint = tint,
            modifier = Modifier.size(22.dp),
        )
    }
}
