/*
 * Moves a session forward by returning new GameProgress copies. onCorrect marks the current letter
 * STAR and moves on. onSkip marks it SKIPPED unless it already has a star, then moves on. onWrong
 * only resets the streak. Callers must replace their snapshot with the returned value.
 */
package com.galvaro.kidsabcadventure.game

/**
 * Pure, stateless game rules. Given an immutable [GameProgress] and an input,
 * it returns the next snapshot — no Android/Compose dependency, so the whole
 * engine is unit-testable on the JVM.
 */
object GameRules {

    /** Consecutive wrong taps on one question before a hint is offered. */
    const val HINT_AFTER_WRONG_TAPS = 2

    /** Hard cap on banked stars; repeats must never climb past it. */
    const val MAX_STARS = 26

    /** Shortest hold of the correct-answer state before auto-advancing. */
    const val MIN_ADVANCE_DELAY_MS = 2_500L

    /** Longest hold of the correct-answer state before auto-advancing. */
    const val MAX_ADVANCE_DELAY_MS = 4_000L

    /** A correct tap while on [GameProgress.letterIndex]. Banks a star and advances. */
    fun onCorrect(p: GameProgress): GameProgress {
        // Once complete, letterIndex equals count, so writing results[letterIndex] below would
        // throw; returning p unchanged avoids that.
        if (p.isComplete) return p
        val alreadyHadStar = p.hasStar(p.letterIndex)
        // A letter that already has a star earns nothing again. Otherwise stars rise by one but
        // stop at MAX_STARS, so 26 stays 26.
        val stars = if (alreadyHadStar) p.stars else (p.stars + 1).coerceAtMost(MAX_STARS)
        val streak = p.streak + 1
        val results = p.results.toMutableList().also {
            it[p.letterIndex] = LetterResult.STAR
        }
        return p.copy(
            letterIndex = p.letterIndex + 1,
            stars = stars,
            streak = streak,
            bestStreak = maxOf(p.bestStreak, streak),
            results = results,
        )
    }

    /** A wrong tap — break the streak, advance nothing. */
    fun onWrong(p: GameProgress): GameProgress = p.copy(streak = 0)

    /**
     * Done with this letter, got no star. A letter that already has a star
     * keeps it.
     */
    fun onSkip(p: GameProgress): GameProgress {
        // The same completion guard as onCorrect keeps the results write below in range.
        if (p.isComplete) return p
        val results = p.results.toMutableList().also {
            // Skipping never downgrades an earned STAR, but the streak still resets below.
            if (it[p.letterIndex] != LetterResult.STAR) it[p.letterIndex] = LetterResult.SKIPPED
        }
        return p.copy(letterIndex = p.letterIndex + 1, streak = 0, results = results)
    }

    fun newGame(): GameProgress = GameProgress()
}
