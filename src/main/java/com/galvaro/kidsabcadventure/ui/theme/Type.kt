/*
 * Builds the Baloo2 font family from four bundled font resources and maps KidsText styles onto the
 * Material typography slots that DsmeKidsTheme installs.
 */
package com.galvaro.kidsabcadventure.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.galvaro.kidsabcadventure.R

val Baloo2 = FontFamily(
    Font(R.font.baloo2_regular,  weight = FontWeight.Normal),
    Font(R.font.baloo2_medium,   weight = FontWeight.Medium),
    Font(R.font.baloo2_semibold, weight = FontWeight.SemiBold),
    Font(R.font.baloo2_bold,     weight = FontWeight.Bold),
)

/**
 * Slots left out keep Material defaults, so text in those slots does not use Baloo2.
 */
val KidsTypography = Typography(
    displayLarge   = KidsText.letterDisplay,
    headlineMedium = KidsText.title,
    titleLarge     = KidsText.word,
    bodyLarge      = KidsText.body,
    bodySmall      = KidsText.caption,
    labelLarge     = KidsText.button,
)
