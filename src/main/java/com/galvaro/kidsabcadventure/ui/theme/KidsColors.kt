/*
 * Defines the app's fixed palette as opaque ARGB `Color` constants. Theme.kt maps a subset into
 * Material color roles. The success, try-again, sky and songBackground entries are not in that
 * scheme, so code must reference them directly.
 */
package com.galvaro.kidsabcadventure.ui.theme

import androidx.compose.ui.graphics.Color

object KidsColors {
    val background     = Color(0xFFFFF8EC)
    val surface        = Color(0xFFFFFFFF)
    val ink            = Color(0xFF2B2D42)
    val inkSoft        = Color(0xFF5F5E5A)
    val primary        = Color(0xFF1F7AE0)
    val onPrimary      = Color(0xFFFFFFFF)
    val sky            = Color(0xFF3DA5F5)
    val sunny          = Color(0xFFFFC93C)
    val onSunny        = Color(0xFF6B4E00)
    val successBg      = Color(0xFFE3F6EC)
    val successText    = Color(0xFF1B7A52)
    val successBorder  = Color(0xFF2FB67C)
    val tryAgainBg     = Color(0xFFFFEDE4)
    val tryAgainText   = Color(0xFFB4461E)
    val songPurple     = Color(0xFF8B6CF0)
    val songBackground = Color(0xFFF3EFFF)
    val border         = Color(0xFFD9CDB3)
    val progressTrack  = Color(0xFFEDE3CF)
    val inkFade        = Color(0xFF6E6F7E)
    val pageHero       = Color(0xFFEAF4FF)
    val songPurpleSoft = Color(0xFFE6DEFF)
}
