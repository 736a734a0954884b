package com.galvaro.kidsabcadventure.ui.components

/** How an [AnswerCard] is drawn. */
enum class AnswerCardState { NORMAL, CORRECT, WRONG, HINT }
