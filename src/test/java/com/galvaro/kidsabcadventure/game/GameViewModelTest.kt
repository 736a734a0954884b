/*
 * Runs GameViewModel on real stores under Robolectric, where DataStore writes finish on another
 * thread and the main looper is driven by hand. After a right answer the model sits in the CORRECT
 * phase until a delayed advance fires. The test starts or resumes a game during that hold, then
 * lets the delay pass. It checks that the advance did not touch the new game's progress or phase.
 */
package com.galvaro.kidsabcadventure.game

import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.galvaro.kidsabcadventure.appContext
import com.galvaro.kidsabcadventure.audio.AudioCoordinator
import com.galvaro.kidsabcadventure.data.ProgressStore
import com.galvaro.kidsabcadventure.data.SettingsStore
import com.galvaro.kidsabcadventure.resetStores
import java.time.Duration
import kotlin.random.Random
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The delayed advance after a right answer never overwrites a game started meanwhile. */
@RunWith(AndroidJUnit4::class)
class GameViewModelTest {
    private val store = ProgressStore(appContext)
    private val audio = AudioCoordinator(appContext, SettingsStore(appContext))
    private val game = GameViewModel(store, audio, { it.upper.toString() }, Random(7))
    private val looper = shadowOf(Looper.getMainLooper())

    /**
     * Clears saved progress and settings before each test, so a save from an earlier test cannot
     * be resumed here.
     */
    @Before fun setUp() = resetStores()

    /** Runs the main looper until [condition] holds (DataStore work lands on its own thread). */
    private fun settle(condition: () -> Boolean) {
        // Five seconds of wall-clock time, after which check fails the test.
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "condition not met" }
            looper.idle()
            // The short sleep gives the DataStore thread time to deliver before the looper runs
            // again.
            Thread.sleep(10)
        }
    }

    private fun opened() = settle { game.state.value.run { loaded && question != null } }

    private fun answerRight() {
        opened()
        // Tapping the correct slot moves the phase to CORRECT, which holds the delayed advance
        // pending.
        game.onChoiceTapped(game.state.value.question!!.correctPosition)
        assertEquals(AnswerPhase.CORRECT, game.state.value.phase)
    }

    @Test
    fun newGameOrContinueDuringAHeldAnswerIsKept() {
        game.newGame()
        answerRight()
        game.newGame()
        opened()
        // Five seconds is enough for the pending advance to fire; the fresh game must stay at
        // default progress.
        looper.idleFor(Duration.ofSeconds(5))
        assertEquals(GameProgress(), game.state.value.progress)
        assertEquals(AnswerPhase.ANSWERING, game.state.value.phase)

        answerRight()
        // Waits until the answer's save of letter 1 is on disk, so the save below is not
        // overwritten by it.
        settle { runBlocking { store.load() }?.letterIndex == 1 }
        runBlocking { store.save(GameProgress(letterIndex = 5, stars = 2)) }
        game.continueOrStart()
        opened()
        looper.idleFor(Duration.ofSeconds(5))
        assertEquals(GameProgress(letterIndex = 5, stars = 2), game.state.value.progress)
        // The question follows the resumed letter index 5.
        assertEquals(5, game.state.value.question!!.correctIndex)
        assertEquals(AnswerPhase.ANSWERING, game.state.value.phase)
    }
}
