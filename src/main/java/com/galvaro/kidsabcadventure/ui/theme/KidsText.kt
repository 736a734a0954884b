/*
 * Declares the app's text styles, all in the Baloo2 family from Type.kt. Type.kt assigns most of
 * them to Material typography slots, and the rest must be referenced directly.
 */
package com.galvaro.kidsabcadventure.ui.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object KidsText {
    /**
     * Line height equals font size, so no extra leading is added. The smaller styles below add 4
     * to 6sp instead.
     */
    val letterDisplay = TextStyle(
        fontSize   = 120.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = Baloo2,
        lineHeight = 120.sp,
    )
    /**
     * Not mapped into KidsTypography, so it is reachable only through KidsText.
     */
    val letterDisplaySmall = TextStyle(
        fontSize   = 96.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = Baloo2,
        lineHeight = 96.sp,
    )
    val title = TextStyle(
        fontSize   = 28.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = Baloo2,
        lineHeight = 34.sp,
    )
    val word = TextStyle(
        fontSize   = 32.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = Baloo2,
        lineHeight = 38.sp,
    )
    val button = TextStyle(
        fontSize   = 22.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = Baloo2,
        lineHeight = 26.sp,
    )
    val body = TextStyle(
        fontSize   = 18.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = Baloo2,
        lineHeight = 24.sp,
    )
    val subtitle = TextStyle(
        fontSize   = 20.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = Baloo2,
        lineHeight = 26.sp,
    )
    val lyricNeighbor = TextStyle(
        fontSize   = 17.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = Baloo2,
        lineHeight = 22.sp,
    )
    val lyricActive = TextStyle(
        fontSize   = 23.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = Baloo2,
        lineHeight = 31.sp,
    )
    val caption = TextStyle(
        fontSize   = 13.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = Baloo2,
        lineHeight = 18.sp,
    )
}
