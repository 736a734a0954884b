package com.galvaro.kidsabcadventure.data

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** A single letter of the alphabet. */
data class Letter(
    val upper: Char,
    @StringRes val wordRes: Int,
    @DrawableRes val imageRes: Int,
) {
    /** Lowercase form. */
    val lower: Char get() = upper.lowercaseChar()

    /** Index 0..25. */
    val index: Int get() = upper - 'A'
}
