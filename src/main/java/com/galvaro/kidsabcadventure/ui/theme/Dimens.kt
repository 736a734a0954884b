/*
 * Gathers the app's fixed spacing and sizing values as `Dp` constants on one object that layouts
 * read directly, and nothing here is computed at runtime. `PressedScale` is the only plain Float
 * and the only `const`, because `const val` allows only primitives and strings, not `Dp`.
 */
package com.galvaro.kidsabcadventure.ui.theme

import androidx.compose.ui.unit.dp

/**
 * Spacing + sizing tokens. Keep all spatial values flowing from here instead
 * of scattering raw `.dp` literals across screens.
 *
 * Naming convention: `Space*` for paddings/gaps, `*Size` for fixed sizes,
 * `*Min` for minimum sizes.
 */
object Dimens {
    // ── Spacing scale (4 / 8 / 12 / 16 / 24 / 32) ──────────────────────────
    val Space4 = 4.dp
    val Space8 = 8.dp
    val Space12 = 12.dp
    val Space16 = 16.dp
    val Space24 = 24.dp
    val Space32 = 32.dp

    /** Default horizontal padding around screen content. */
    val ScreenPadding = 16.dp

    /** Max width for content. */
    val ContentMaxWidth = 600.dp

    /** Gap kept between the last tappable element and the bottom edge. */
    val BottomSafeGap = 24.dp

    // ── Touch targets ──────────────────────────────────────────────────────
    val PrimaryButtonHeight = 64.dp
    /**
     * Equal to MinTouchTarget, so secondary buttons sit exactly at the minimum tap height.
     */
    val SecondaryButtonHeight = 56.dp

    /** Icon-only buttons (Back, Settings, etc). */
    val IconButtonSize = 56.dp
    /**
     * Declared separately from IconButtonSize even though both are 56.dp, so editing one leaves
     * the other unchanged.
     */
    val MinTouchTarget = 56.dp

    // ── Letter screen specifics ────────────────────────────────────────────
    /** Quiz answer cards. */
    val AnswerCardMin = 100.dp
    val AnswerCardGap = 12.dp

    /** The play button. */
    val PlayButtonSize = 76.dp

    // ── Card ────────────────────────────────────────────────────────────────
    val CardElevation = 2.dp

    // ── Misc ────────────────────────────────────────────────────────────────
    const val PressedScale = 0.96f
    /** Width threshold for narrow phones. */
    val NarrowPhoneWidth = 360.dp
}
