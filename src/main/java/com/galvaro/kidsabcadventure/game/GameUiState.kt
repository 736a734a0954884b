/*
 * Immutable snapshot of the Game screen; the current letter, hint visibility and card locking are
 * computed from stored fields on each read.
 */
package com.galvaro.kidsabcadventure.game

import com.galvaro.kidsabcadventure.data.AlphabetData
import com.galvaro.kidsabcadventure.data.Letter

/** Everything the Game screen needs to render; derived state lives here. */
data class GameUiState(
    val progress: GameProgress = GameProgress(),
    val question: Question? = null,
    val phase: AnswerPhase = AnswerPhase.ANSWERING,
    val feedback: Feedback? = null,
    val tappedWrong: Set<Int> = emptySet(),
    val wrongTaps: Int = 0,
    val wiggleCard: Int? = null,
    val loaded: Boolean = false
) {
    val letter: Letter get() = AlphabetData.at(progress.letterIndex)
    /**
     * Two wrong taps while still answering show the hint; any other phase hides it.
     */
    val showHint: Boolean get() = wrongTaps >= GameRules.HINT_AFTER_WRONG_TAPS && phase == AnswerPhase.ANSWERING
    val choicesLocked: Boolean get() = phase != AnswerPhase.ANSWERING
}
