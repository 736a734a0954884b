package com.galvaro.kidsabcadventure.ui.theme

import androidx.compose.material3.Shapes

// ── Material 3 Shapes ───────────────────────────────────────────────────────
val KidsMaterialShapes = Shapes(
    small  = KidsShapes.Pill,         // SM: 50% pill
    medium = KidsShapes.AnswerCard,   // MD: 20dp
    large  = KidsShapes.Card,         // LG: 24dp
)
