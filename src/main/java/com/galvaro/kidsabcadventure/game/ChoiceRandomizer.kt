/*
 * Turns a correct letter index into a three-tile question. It draws two distinct wrong indices
 * from the shuffled remaining letters and puts the correct one at a random slot.
 */
package com.galvaro.kidsabcadventure.game

import kotlin.random.Random

/**
 * Builds the three tiles for a question. Pure (RNG injected) so it is
 * unit-testable.
 */
object ChoiceRandomizer {
    const val CHOICE_COUNT = 3

    /**
     * @param correctIndex index into the caller's collection of the right letter
     * @param letterCount  size of that collection (must be >= [CHOICE_COUNT])
     * @return a [Question] whose [Question.correctPosition] points into [Question.choices]
     */
    fun build(correctIndex: Int, letterCount: Int, random: Random = Random.Default): Question {
        require(letterCount >= CHOICE_COUNT) { "Need at least $CHOICE_COUNT letters" }
        require(correctIndex in 0 until letterCount) { "correctIndex out of range" }

        // Taking correctIndex out before shuffling keeps all three tiles distinct.
        val others = (0 until letterCount).filter { it != correctIndex }.shuffled(random)
        val wrong = others.take(CHOICE_COUNT - 1)

        // For example, answerPos 1, wrong [7, 3] and correctIndex 0 give choices [7, 0, 3] and a
        // Question.correctPosition of 1, which is a slot position, not a letter index.
        val answerPos = random.nextInt(CHOICE_COUNT)
        var w = 0
        val choices = (0 until CHOICE_COUNT).map { pos ->
            if (pos == answerPos) correctIndex else wrong[w++]
        }
        return Question(choices = choices, correctPosition = answerPos)
    }
}
