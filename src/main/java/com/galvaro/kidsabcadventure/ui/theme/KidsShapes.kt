/*
 * Rounded-corner shapes that Shape.kt maps into Material shapes.
 */
package com.galvaro.kidsabcadventure.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object KidsShapes {
    val Card        = RoundedCornerShape(24.dp)
    val AnswerCard  = RoundedCornerShape(20.dp)
    /**
     * Percent radius: 50 turns each short end into a semicircle at any height.
     */
    val Pill        = RoundedCornerShape(50)
}
