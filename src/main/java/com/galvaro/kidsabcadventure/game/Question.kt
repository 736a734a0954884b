/*
 * Stores a round's cards and derives the correct card's AlphabetData index.
 */
package com.galvaro.kidsabcadventure.game

/** One round's word-cards: their AlphabetData indices in on-screen order, and where the target sits. */
data class Question(
    val choices: List<Int>, // AlphabetData indices, in display order
    val correctPosition: Int // which card position holds the correct word
) {
    /**
     * Out-of-range correctPosition makes this throw.
     */
    val correctIndex: Int get() = choices[correctPosition]
}
