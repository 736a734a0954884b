package com.galvaro.kidsabcadventure.ui.theme

import androidx.compose.material3.Shapes

// ── Material 3 Shapes ───────────────────────────────────────────────────────
val KidsMaterialShapes = Shapes(
    small  = KidsShapes.pill,         // SM: 50% pill
    medium = KidsShapes.answerCard,   // MD: 20dp
    large  = KidsShapes.card,         // LG: 24dp
)
