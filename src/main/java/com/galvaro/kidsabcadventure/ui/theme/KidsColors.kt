/*
 * Defines the app's fixed palette as opaque ARGB `Color` constants. Theme.kt maps a subset into
 * Material color roles. The success, try-again, Sky and SongBackground entries are not in that
 * scheme, so code must reference them directly.
 */
package com.galvaro.kidsabcadventure.ui.theme

import androidx.compose.ui.graphics.Color

object KidsColors {
    val Background     = Color(0xFFFFF8EC)
    val Surface        = Color(0xFFFFFFFF)
    val Ink            = Color(0xFF2B2D42)
    val InkSoft        = Color(0xFF5F5E5A)
    val Primary        = Color(0xFF1F7AE0)
    val OnPrimary      = Color(0xFFFFFFFF)
    val Sky            = Color(0xFF3DA5F5)
    val Sunny          = Color(0xFFFFC93C)
    val OnSunny        = Color(0xFF6B4E00)
    val SuccessBg      = Color(0xFFE3F6EC)
    val SuccessText    = Color(0xFF1B7A52)
    val SuccessBorder  = Color(0xFF2FB67C)
    val TryAgainBg     = Color(0xFFFFEDE4)
    val TryAgainText   = Color(0xFFB4461E)
    val SongPurple     = Color(0xFF8B6CF0)
    val SongBackground = Color(0xFFF3EFFF)
    val Border         = Color(0xFFD9CDB3)
    val ProgressTrack  = Color(0xFFEDE3CF)
}
