/*
 * Provides the app's reusable tappable controls: full-width filled and outlined pill buttons, a
 * round icon button, and a sound on/off toggle built on that round button. Each public button
 * remembers one MutableInteractionSource and hands the same instance to both the Material button
 * and pressScale, so the press the button detects is the press that drives the shrink animation.
 * The two pill buttons share ButtonContent for their icon-and-label row. SoundToggleButton only
 * picks a label, icon and tint from soundOn and leaves the rest to KidIconButton.
 */
package com.galvaro.kidsabcadventure.ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.automirrored.rounded.VolumeOff
import androidx.compose.material.icons.automirrored.rounded.VolumeUp
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.dp
import com.galvaro.kidsabcadventure.R
import com.galvaro.kidsabcadventure.ui.theme.Dimens
import com.galvaro.kidsabcadventure.ui.theme.KidsColors
import com.galvaro.kidsabcadventure.ui.theme.KidsShapes
import com.galvaro.kidsabcadventure.ui.theme.KidsText

/**
 * Primary pill button, filled with [containerColor] and scaled down while pressed.
 */
@Composable
fun PrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    containerColor: Color = KidsColors.primary,
    contentColor: Color = KidsColors.onPrimary,
) {
    // remember keeps one source across recompositions; a fresh source each time would drop a press
    // in progress and snap the scale back.
    val interactionSource = remember { MutableInteractionSource() }
    // The caller's modifier comes first, so any size it sets bounds the fillMaxWidth and fixed
    // height added after it; pressScale comes last and only changes drawing, so the button shrinks
    // visually without changing its layout size.
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(Dimens.primaryButtonHeight).pressScale(interactionSource),
        shape = KidsShapes.pill,
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = contentColor,
        ),
        elevation = ButtonDefaults.buttonElevation(
            defaultElevation = Dimens.cardElevation,
        ),
        interactionSource = interactionSource,
    ) { ButtonContent(text, icon) }
}

/**
 * Secondary outlined pill button on the surface color; [contentColor] sets the
 * text/icon color.
 */
@Composable
fun SecondaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    contentColor: Color = KidsColors.ink,
) {
    // Same shared source as in PrimaryButton, so the outlined button shrinks on the same presses
    // it reacts to.
    val interactionSource = remember { MutableInteractionSource() }
    // The border is always 2.dp in the theme border color, whatever contentColor is passed.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.fillMaxWidth().height(Dimens.secondaryButtonHeight).pressScale(interactionSource),
        shape = KidsShapes.pill,
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = KidsColors.surface,
            contentColor = contentColor,
        ),
        border = BorderStroke(2.dp, KidsColors.border),
        interactionSource = interactionSource,
    ) { ButtonContent(text, icon) }
}

/** Shared icon + label layout for primary/secondary buttons. */
@Composable
private fun ButtonContent(text: String, icon: ImageVector?) {
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        // With no icon, the spacer is skipped too, so the label has no leading gap.
        if (icon != null) {
            // The description is null because the text beside it already labels the button for
            // accessibility services.
            Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(28.dp))
            Spacer(Modifier.width(Dimens.space8))
        }
        // A single line keeps a long label from growing past the button's fixed height.
        Text(text = text, maxLines = 1, style = KidsText.button)
    }
}

/**
 * Round icon button on a circular [background], scaled down while pressed.
 */
@Composable
fun KidIconButton(
    icon: ImageVector,
    contentDescription: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    tint: Color = KidsColors.ink,
    background: Color = KidsColors.surface,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Order matters: size is fixed first, and background is placed after pressScale so the circle
    // is drawn inside the scaled layer and shrinks along with the icon.
    IconButton(
        onClick = onClick,
        modifier = modifier
            .size(Dimens.iconButtonSize)
            .pressScale(interactionSource)
            .background(background, CircleShape),
        colors = IconButtonDefaults.iconButtonColors(
            contentColor = tint,
        ),
        interactionSource = interactionSource,
    ) {
        // contentDescription is the only accessible label here, since the button has no text.
        Icon(icon, contentDescription, modifier = Modifier.size(30.dp))
    }
}

/**
 * Scales the composable down while the user holds it, giving buttons a tactile
 * feel. Pass the button's own [MutableInteractionSource].
 */
@Composable
private fun Modifier.pressScale(interactionSource: MutableInteractionSource): Modifier {
    // pressed stays true from the start of a press until it is released or cancelled.
    val pressed by interactionSource.collectIsPressedAsState()
    // Pressing targets 0.96, so a 100dp button appears 96dp wide. Releasing animates it back to
    // full size instead of jumping.
    val scale by animateFloatAsState(targetValue = if (pressed) Dimens.pressedScale else 1f, label = "press")
    return graphicsLayer { scaleX = scale; scaleY = scale }
}

/**
 * Voice/instruction on/off. The label and state change with [soundOn];
 * [Modifier.semantics] makes TalkBack announce it as a state, not just a tap.
 */
@Composable
fun SoundToggleButton(
    soundOn: Boolean,
    onToggle: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The same string serves as both the content description and the state description.
    val label = stringResource(
        if (soundOn) R.string.sound_on else R.string.sound_off
    )
    // The auto-mirrored icons flip in right-to-left layouts.
    val icon = if (soundOn) Icons.AutoMirrored.Rounded.VolumeUp
        else Icons.AutoMirrored.Rounded.VolumeOff
    // When sound is off, the tint drops to inkSoft, so the off state also looks dimmer.
    KidIconButton(
        icon = icon,
        contentDescription = label,
        onClick = onToggle,
        modifier = modifier.semantics { stateDescription = label },
        tint = if (soundOn) KidsColors.ink else KidsColors.inkSoft,
    )
}

/** Small outlined pill with a back arrow and the word Back, for the top of a page. */
@Composable
fun BackPill(onClick: () -> Unit) {
    SecondaryButton(
        text = stringResource(R.string.back),
        onClick = onClick,
        modifier = Modifier.widthIn(max = 160.dp),
        icon = Icons.AutoMirrored.Rounded.ArrowBack,
    )
}
