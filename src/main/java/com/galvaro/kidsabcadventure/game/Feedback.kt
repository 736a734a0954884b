package com.galvaro.kidsabcadventure.game

/**
 * Immediate feedback returned by the engine after an input.
 */
sealed class Feedback {
    /** Correct. [praiseIndex] picks which praise phrase the UI shows. */
    data class Praise(val praiseIndex: Int, val starAwarded: Boolean) : Feedback()

    /** Wrong. */
    data object TryAgain : Feedback()
}
