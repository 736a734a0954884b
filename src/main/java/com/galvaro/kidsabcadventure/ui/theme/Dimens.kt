/*
 * Gathers the app's fixed spacing and sizing values as `Dp` constants on one object that layouts
 * read directly, and nothing here is computed at runtime. `pressedScale` is the only plain Float
 * and the only `const`, because `const val` allows only primitives and strings, not `Dp`.
 */
package com.galvaro.kidsabcadventure.ui.theme

import androidx.compose.ui.unit.dp

/**
 * Spacing + sizing tokens. Keep all spatial values flowing from here instead
 * of scattering raw `.dp` literals across screens.
 *
 * Naming convention: `space*` for paddings/gaps, `*Size` for fixed sizes,
 * `*Min` for minimum sizes.
 */
object Dimens {
    // ── Spacing scale (4 / 8 / 12 / 16 / 24 / 32) ──────────────────────────
    val space4 = 4.dp
    val space8 = 8.dp
    val space12 = 12.dp
    val space16 = 16.dp
    val space24 = 24.dp
    val space32 = 32.dp

    /** Default horizontal padding around screen content. */
    val screenPadding = 16.dp

    /** Max width for content. */
    val contentMaxWidth = 600.dp

    /** Gap kept between the last tappable element and the bottom edge. */
    val bottomSafeGap = 24.dp

    // ── Touch targets ──────────────────────────────────────────────────────
    val primaryButtonHeight = 64.dp
    /**
     * Equal to minTouchTarget, so secondary buttons sit exactly at the minimum tap height.
     */
    val secondaryButtonHeight = 56.dp

    /** Icon-only buttons (Back, Settings, etc). */
    val iconButtonSize = 56.dp
    /**
     * Declared separately from iconButtonSize even though both are 56.dp, so editing one leaves
     * the other unchanged.
     */
    val minTouchTarget = 56.dp

    // ── Letter screen specifics ────────────────────────────────────────────
    /** Quiz answer cards. */
    val answerCardMin = 100.dp
    val answerCardGap = 12.dp

    /** The play button. */
    val playButtonSize = 76.dp
    /** Icons inside the play button and the song card. */
    val iconLg = 40.dp
    val iconXl = 56.dp

    // ── Card ────────────────────────────────────────────────────────────────
    val cardElevation = 2.dp

    // ── Misc ────────────────────────────────────────────────────────────────
    const val pressedScale = 0.96f
    /** Width threshold for narrow phones. */
    val narrowPhoneWidth = 360.dp
}
