/*
 * Wraps content in a MaterialTheme built from the app's own light colors, typography and shapes.
 * Material components inside it therefore pick up this palette and Baloo2 text.
 */
package com.galvaro.kidsabcadventure.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * Roles not listed here keep lightColorScheme defaults, and onPrimary also serves as onSecondary.
 */
private val KidsColorScheme = lightColorScheme(
    primary          = KidsColors.primary,
    onPrimary        = KidsColors.onPrimary,
    secondary        = KidsColors.songPurple,
    onSecondary      = KidsColors.onPrimary,
    tertiary         = KidsColors.sunny,
    onTertiary       = KidsColors.onSunny,
    background       = KidsColors.background,
    onBackground     = KidsColors.ink,
    surface          = KidsColors.surface,
    onSurface        = KidsColors.ink,
    surfaceVariant   = KidsColors.progressTrack,
    onSurfaceVariant = KidsColors.inkSoft,
    outline          = KidsColors.border,
)

/**
 * There is no dark variant, so the same light scheme applies whatever the system setting.
 */
@Composable
fun DsmeKidsTheme(content: @Composable () -> Unit) {
    MaterialTheme(
        colorScheme = KidsColorScheme,
        typography  = KidsTypography,
        shapes      = KidsMaterialShapes,
        content     = content,
    )
}
