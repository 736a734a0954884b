/*
 * Runs one round of the letter game as a state holder whose immutable snapshots flow out through
 * state. The entry points are continueOrStart or newGame: each resets the snapshot, then
 * asynchronously loads or clears saved progress and opens the first question. Taps go to
 * handleCorrect or handleWrong, which apply GameRules, save the result in the background and
 * trigger audio. A correct answer schedules advanceJob, which later commits the new progress and
 * calls openLetter again. Skipping, restarting and clearing cancel that job so a stale advance
 * cannot overwrite newer state.
 */
package com.galvaro.kidsabcadventure.game

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.galvaro.kidsabcadventure.audio.AudioCoordinator
import com.galvaro.kidsabcadventure.data.AlphabetData
import com.galvaro.kidsabcadventure.data.Letter
import com.galvaro.kidsabcadventure.data.ProgressStore
import kotlin.random.Random
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Runs one game: applies [GameRules], persists progress, drives audio and timing,
 * and exposes immutable snapshots as [GameUiState].
 */
class GameViewModel(
    private val progressStore: ProgressStore,
    private val audio: AudioCoordinator,
    /** Maps a letter to the word spoken with it. */
    private val wordOf: (Letter) -> String,
    private val random: Random = Random,
) : ViewModel() {

    private val _state = MutableStateFlow(GameUiState())
    val state: StateFlow<GameUiState> = _state.asStateFlow()

    /**
     * The pending delayed advance after a correct answer, or null. Every path that replaces the
     * current letter cancels it first.
     */
    private var advanceJob: Job? = null

    /** Continue an unfinished saved game, or start a new one. */
    fun continueOrStart() {
        // Resets to an unloaded snapshot before the coroutine runs, so saveNow writes nothing
        // until start sets loaded.
        startFresh()
        viewModelScope.launch {
            val saved = progressStore.load()
            // A saved game that is already complete is not resumed; a new one starts instead.
            val progress = if (saved != null && !saved.isComplete) saved else GameRules.newGame()
            start(progress)
        }
    }

    /** Clear saved progress and start a new game. */
    fun newGame() {
        startFresh()
        viewModelScope.launch {
            progressStore.clear()
            start(GameRules.newGame())
        }
    }

    private fun startFresh() {
        advanceJob?.cancel()
        _state.value = GameUiState()
    }

    private suspend fun start(progress: GameProgress) {
        // Cancels again because an advance may have been scheduled while this coroutine was
        // waiting.
        advanceJob?.cancel()
        _state.value = GameUiState(progress = progress, loaded = true)
        progressStore.save(progress)
        openLetter()
    }

    /** Build the question for the current letter and narrate it. */
    private fun openLetter() {
        val progress = _state.value.progress
        // The finished state has no question. Saved progress is cleared, so the next
        // continueOrStart begins a new game.
        if (progress.isComplete) {
            _state.update { it.copy(question = null, phase = AnswerPhase.COMPLETE, feedback = null) }
            viewModelScope.launch { progressStore.clear() } // finished — do not resume
            return
        }
        val question = ChoiceRandomizer.build(progress.letterIndex, AlphabetData.count, random)
        _state.update {
            it.copy(
                question = question,
                phase = AnswerPhase.ANSWERING,
                feedback = null,
                tappedWrong = emptySet(),
                wrongTaps = 0,
                wiggleCard = null,
            )
        }
        audio.speakInstruction()
    }

    /** Big "hear it" button: say the current letter again. */
    fun onHearIt() {
        val current = _state.value
        // The hear-it button is a no-op once the game is complete.
        if (current.phase == AnswerPhase.COMPLETE) return
        audio.speakLetter(letterPhrase(current.letter))
    }

    /** The child tapped an answer tile. */
    fun onChoiceTapped(position: Int) {
        val current = _state.value
        val question = current.question ?: return
        // Taps are ignored when the snapshot has no question or reports choicesLocked.
        if (current.choicesLocked) return

        if (position == question.correctPosition) {
            handleCorrect(current)
        } else {
            handleWrong(current, position)
        }
    }

    private fun handleCorrect(current: GameUiState) {
        val before = current.progress
        // The value is true only when no star for this letter was held yet. A repeat visit
        // therefore praises without announcing a new award.
        val awarded = before.hasStar(before.letterIndex).not() // record first award only
        val after = GameRules.onCorrect(before)
        // The store gets after immediately, so an interrupted session resumes on the next letter.
        // The screen keeps the old letterIndex until advanceJob commits after.
        _state.update {
            it.copy(
                // Lock the board behind CORRECT while we narrate; the letter advances at the end.
                progress = after.copy(letterIndex = before.letterIndex),
                phase = AnswerPhase.CORRECT,
                feedback = Feedback.Praise(random.nextInt(PRAISE_COUNT), awarded),
                wiggleCard = null,
            )
        }
        audio.playCorrect()
        viewModelScope.launch { progressStore.save(after) }

        // Advance after the narration finishes (waiting at most 4 s for it),
        // but never before a minimum delay has passed.
        advanceJob?.cancel()
        // The speech wait is capped at 4000 ms and the floor is 2500 ms. Speech ending at 1 s
        // advances at 2.5 s, ending at 3 s advances at 3 s, and running past 4 s advances at 4 s.
        advanceJob = viewModelScope.launch {
            val spoken = async {
                audio.speakLetterAndWait(letterPhrase(current.letter), GameRules.MAX_ADVANCE_DELAY_MS)
            }
            val floor = async { delay(GameRules.MIN_ADVANCE_DELAY_MS) }
            withTimeoutOrNull(GameRules.MAX_ADVANCE_DELAY_MS) { spoken.await() }
            floor.await()
            _state.update { it.copy(progress = after) }
            openLetter()
        }
    }

    private fun handleWrong(current: GameUiState, position: Int) {
        // Wrong answers leave the board unlocked. tappedWrong is a set, so tapping the same wrong
        // tile twice adds nothing to it, but wrongTaps still increments.
        val after = GameRules.onWrong(current.progress)
        _state.update {
            it.copy(
                progress = after,
                feedback = Feedback.TryAgain,
                tappedWrong = it.tappedWrong + position, // greyed out; board stays unlocked
                wrongTaps = it.wrongTaps + 1,
                wiggleCard = position, // triggers the wiggle
            )
        }
        audio.playTryAgain()
        viewModelScope.launch { progressStore.save(after) }
    }

    /** The Board finished the wiggle for a wrong tap; clear the transient trigger. */
    fun onWiggleShown() {
        // Clearing this trigger keeps the wiggle from replaying on the next snapshot.
        _state.update { it.copy(wiggleCard = null) }
    }

    /** Skip the current letter. */
    fun onSkip() {
        val current = _state.value
        // Skip is refused while choices are locked. Otherwise it cancels any pending advance and
        // cuts off current speech before narrating the next letter.
        if (current.choicesLocked) return
        advanceJob?.cancel()
        val after = GameRules.onSkip(current.progress)
        _state.update { it.copy(progress = after) }
        viewModelScope.launch { progressStore.save(after) }
        audio.stopSpeech()
        openLetter()
    }

    /** Persist the current unfinished progress right away. */
    fun saveNow() {
        val progress = _state.value.progress
        // Writes nothing before a game has loaded, so the default empty snapshot never overwrites
        // saved progress. It also skips completed games, whose saved progress openLetter clears,
        // and a held correct answer, whose next letter handleCorrect has already saved.
        if (_state.value.loaded && !progress.isComplete &&
            _state.value.phase != AnswerPhase.CORRECT
        ) {
            viewModelScope.launch { progressStore.save(progress) }
        }
    }

    private fun letterPhrase(letter: Letter): String =
        audio.letterPhrase(letter.upper, wordOf(letter))

    override fun onCleared() {
        // Cancels the pending advance explicitly before the scope is torn down.
        advanceJob?.cancel()
        super.onCleared()
    }

    companion object {
        /**
         * Praise variants are drawn with random.nextInt(PRAISE_COUNT), giving indexes 0 through 4.
         */
        const val PRAISE_COUNT = 5

        fun factory(
            progressStore: ProgressStore,
            audio: AudioCoordinator,
            wordOf: (Letter) -> String,
        ): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                // Builds a GameViewModel whatever modelClass is requested, using the default
                // Random.
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    GameViewModel(progressStore, audio, wordOf) as T
            }
    }
}
