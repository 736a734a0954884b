/*
 * Covers two pure game pieces. GameRules moves a GameProgress forward on a right answer or a skip,
 * changing the letter index, stars, streaks and per-letter results together. ChoiceRandomizer
 * builds the three-card question for one letter. Progress at letterIndex 26 is finished, and both
 * rules return it untouched. The randomizer rejects fewer than three letters or an answer index
 * outside the letter range with fixed messages.
 */
package com.galvaro.kidsabcadventure.game

import com.galvaro.kidsabcadventure.game.LetterResult.NOT_YET
import com.galvaro.kidsabcadventure.game.LetterResult.SKIPPED
import com.galvaro.kidsabcadventure.game.LetterResult.STAR
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlin.random.Random
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith

/** The rules behind answering and skipping letters: stars, streaks, skips and the end. */
class GameRulesTest {
    /**
     * Results with letter A starred and the other 25 untouched, matching what a first right answer
     * writes.
     */
    private val starOnA = listOf(STAR) + List(25) { NOT_YET }

    @Test
    fun starsAreCappedAndEarnedOncePerLetter() {
        // From a fresh game with streak 2: index 1, stars 1, streak 3, best 3, and A marked STAR.
        val first = GameRules.onCorrect(GameProgress(streak = 2, bestStreak = 2))
        assertEquals(GameProgress(1, 1, 3, 3, starOnA), first)
        // At 26 stars a further right answer adds none.
        assertEquals(26, GameRules.onCorrect(GameProgress(stars = 26)).stars)
        // A is already STAR, so the index still advances but stars stay at 4; streak goes 0 to 1
        // and best stays 5.
        val again = GameRules.onCorrect(GameProgress(stars = 4, bestStreak = 5, results = starOnA))
        assertEquals(GameProgress(1, 4, 1, 5, starOnA), again)
    }

    @Test
    fun skipKeepsAStarAndTheEndIsGuarded() {
        // Skipping zeroes the streak, keeps best at 3, marks A SKIPPED and awards nothing.
        val skipped = GameRules.onSkip(GameProgress(streak = 3, bestStreak = 3))
        assertEquals(GameProgress(1, 0, 0, 3, listOf(SKIPPED) + List(25) { NOT_YET }), skipped)
        // Skipping an already starred letter leaves its STAR and the star count in place.
        val kept = GameRules.onSkip(GameProgress(stars = 1, streak = 1, results = starOnA))
        assertEquals(GameProgress(1, 1, 0, 0, starOnA), kept)
        val done = GameProgress(letterIndex = 26, stars = 9)
        // assertSame: at index 26 the very same object comes back, not a copy.
        assertSame(done, GameRules.onCorrect(done))
        assertSame(done, GameRules.onSkip(done))
    }
}

/**
 * The three picture cards of a round. Under Robolectric: kotlin.random.Random reads
 * android.os.Build when android-all is on the class path, which fails on a plain JVM.
 */
@RunWith(AndroidJUnit4::class)
class ChoiceRandomizerTest {
    @Test
    fun buildsThreeDistinctChoicesWithTheAnswerInPlace() {
        // Sixty seeds cycle the answer through all 26 letters while each question is checked for
        // three distinct, in-range cards.
        val positions = (0 until 60).map { seed ->
            val q = ChoiceRandomizer.build(seed % 26, 26, Random(seed))
            assertEquals(3, q.choices.toSet().size)
            assertEquals(true, q.choices.all { it in 0 until 26 })
            assertEquals(seed % 26, q.choices[q.correctPosition])
            q.correctPosition
        }
        // Across the seeds the answer lands in each of the three slots.
        assertEquals(setOf(0, 1, 2), positions.toSet())
        // With only three letters the cards must be exactly all of them.
        assertEquals(setOf(0, 1, 2), ChoiceRandomizer.build(2, 3, Random(1)).choices.toSet())
    }

    @Test
    fun rejectsTooFewLettersAndAnIndexOutOfRange() {
        for ((index, count, message) in listOf(
            Triple(0, 2, "Need at least 3 letters"),
            Triple(26, 26, "correctIndex out of range"),
            Triple(-1, 26, "correctIndex out of range"),
        )) {
            val e = assertThrows(IllegalArgumentException::class.java) {
                ChoiceRandomizer.build(index, count, Random(0))
            }
            // Messages are compared exactly, so rewording the requirement text breaks this test.
            assertEquals(message, e.message)
        }
    }
}
