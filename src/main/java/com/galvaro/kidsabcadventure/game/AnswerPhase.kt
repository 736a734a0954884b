package com.galvaro.kidsabcadventure.game

/**
 * Where we are inside a single letter's round.
 */
enum class AnswerPhase {
    /** Waiting for the child to pick a tile. */
    ANSWERING,

    /** The right tile was found. */
    CORRECT,

    /** Every letter done. */
    COMPLETE,
}
