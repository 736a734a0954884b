/*
 * Rounded-corner shapes that Shape.kt maps into Material shapes.
 */
package com.galvaro.kidsabcadventure.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

object KidsShapes {
    val card        = RoundedCornerShape(24.dp)
    val answerCard  = RoundedCornerShape(20.dp)
    /**
     * Percent radius: 50 turns each short end into a semicircle at any height.
     */
    val pill        = RoundedCornerShape(50)
    val button      = RoundedCornerShape(16.dp)
}
