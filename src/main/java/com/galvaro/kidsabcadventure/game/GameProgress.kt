/*
 * Holds one session's current letter, stars, streaks and per-letter results. GameRules makes each
 * new copy. The derived properties read a results list sized to AlphabetData.count.
 */
package com.galvaro.kidsabcadventure.game

import com.galvaro.kidsabcadventure.data.AlphabetData

/**
 * Immutable snapshot of one play session. The game is complete when
 * [letterIndex] reaches [AlphabetData.count].
 */
data class GameProgress(
    /** 0-based index of the letter currently being asked. == count when done. */
    val letterIndex: Int = 0,
    /** Banked stars. */
    val stars: Int = 0,
    /** Consecutive correct answers on the current run; break resets it. */
    val streak: Int = 0,
    /** Longest streak reached this session. */
    val bestStreak: Int = 0,
    /** Result for every letter, indexed by letter. */
    val results: List<LetterResult> = List(AlphabetData.count) { LetterResult.NOT_YET },
) {
    // Using >= means an index past count still reads as complete.
    val isComplete: Boolean get() = letterIndex >= AlphabetData.count

    /** How many letters have been answered so far (correct or skipped). */
    val lettersDone: Int get() = results.count { it != LetterResult.NOT_YET }

    // With getOrNull, an out-of-range index such as letterIndex after completion reads as no star
    // instead of throwing.
    fun hasStar(index: Int): Boolean = results.getOrNull(index) == LetterResult.STAR
}
