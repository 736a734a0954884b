/*
 * Wraps content in a MaterialTheme built from the app's own light colors, typography and shapes.
 * Material components inside it therefore pick up this palette and Baloo2 text.
 */
package com.galvaro.kidsabcadventure.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

/**
 * Roles not listed here keep lightColorScheme defaults, and OnPrimary also serves as onSecondary.
 */
private val KidsColorScheme = lightColorScheme(
    primary          = KidsColors.Primary,
    onPrimary        = KidsColors.OnPrimary,
    secondary        = KidsColors.SongPurple,
    onSecondary      = KidsColors.OnPrimary,
    tertiary         = KidsColors.Sunny,
    onTertiary       = KidsColors.OnSunny,
    background       = KidsColors.Background,
    onBackground     = KidsColors.Ink,
    surface          = KidsColors.Surface,
    onSurface        = KidsColors.Ink,
    surfaceVariant   = KidsColors.ProgressTrack,
    onSurfaceVariant = KidsColors.InkSoft,
    outline          = KidsColors.Border,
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
