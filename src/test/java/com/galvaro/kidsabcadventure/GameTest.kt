/*
 * Runs the whole app through MainActivity under Robolectric on a fixed 411 by 891 dp screen. The
 * prompt picture and the answer cards share the "Picture of <word>" description, and only the
 * cards are clickable, so the prompt's word picks out the right card. hold advances main-looper
 * time by hand, so the view model's delayed move to the next letter runs when a test asks.
 * Progress is written to and read from ProgressStore directly, to start near the end or to check
 * what was stored.
 */
package com.galvaro.kidsabcadventure

import android.os.Looper
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsProperties.ContentDescription
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.galvaro.kidsabcadventure.data.ProgressStore
import com.galvaro.kidsabcadventure.game.GameProgress
import com.galvaro.kidsabcadventure.game.GameViewModel
import com.galvaro.kidsabcadventure.game.LetterResult
import com.galvaro.kidsabcadventure.game.LetterResult.NOT_YET
import com.galvaro.kidsabcadventure.game.LetterResult.SKIPPED
import com.galvaro.kidsabcadventure.game.LetterResult.STAR
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The letter game through MainActivity: rounds, answers, skip, completion and continue. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class GameTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before fun setUp() = resetStores()

    /**
     * The prompt picture has the same description but no click action, so only the answer cards
     * match.
     */
    private val card = hasClickAction() and hasContentDescription("Picture of ", substring = true)
    private val store = ProgressStore(appContext)

    private fun shows(vararg texts: String) =
        texts.forEach { rule.onNodeWithText(it).assertIsDisplayed() }

    private fun waitFor(text: String) = rule.settleUntil { rule.shows(text) }

    /** The word on the prompt card (its picture is the only "Picture of" that is not a card). */
    private fun word() = rule.onNode(hasContentDescription("Picture of ", substring = true) and
        !hasClickAction()).fetchSemanticsNode().config[ContentDescription][0].drop(11)

    /**
     * A substring match, so the card still matches after its description gains a suffix such as ",
     * Correct".
     */
    private fun right() =
        rule.onNode(card and hasContentDescription("Picture of ${word()}", substring = true))

    /**
     * With three cards on screen, the two that miss the prompt word are indices 0 and 1.
     */
    private fun wrong(i: Int) =
        rule.onAllNodes(card and !hasContentDescription("Picture of ${word()}", true))[i]

    /**
     * Matches the exact fraction the bar reports. For example, done 1 gives 1 / 26f, about 0.038.
     */
    private fun progressBar(done: Int) =
        rule.onNode(hasProgressBarRangeInfo(ProgressBarRangeInfo(done / 26f, 0f..1f)))

    /** Lets the view model's delayed advance run [ms] of main-looper time. */
    private fun hold(ms: Long) {
        // Moves the paused main looper's clock forward so that tasks posted with a delay of up to
        // ms run, then lets Compose finish recomposing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        rule.waitForIdle()
    }

    /**
     * Seeds the store, resumes through the Continue button and waits for the round label. For
     * example, letterIndex 25 expects "Letter 26 of 26".
     */
    private fun continueSaved(progress: GameProgress, letter: Char) {
        runBlocking { store.save(progress) }
        waitFor("Continue from $letter")
        rule.click("Continue from $letter")
        waitFor("Letter ${progress.letterIndex + 1} of 26")
    }

    /**
     * Pads to 26 entries, so results(STAR) is STAR followed by 25 NOT_YET.
     */
    private fun results(vararg first: LetterResult) =
        first.toList() + List(26 - first.size) { NOT_YET }

    @Test
    fun roundShowsLetterPicturesAndCounters() {
        rule.startGame()
        shows("Letter 1 of 26", "Aa", "Stars: 0", "Streak: 0", "Find the same picture!")
        assertEquals("Apple", word())
        rule.onNode(hasText("Apple") and !hasClickAction()).assertIsDisplayed()
        // One right card and two wrong ones.
        rule.onAllNodes(card).assertCountEquals(3)
        right().assertIsDisplayed()
        progressBar(0).assertIsDisplayed()
    }

    @Test
    fun rightCardEarnsAStarAndOpensTheNextLetter() {
        rule.startGame()
        right().performClick()
        right().assert(hasContentDescription("Picture of Apple, Correct"))
        val praises = listOf("Great job!", "Well done!", "Awesome!", "You got it!", "Super!")
        // The praise is any one of five, so a match on any of them is enough.
        rule.onNode(praises.map { hasText(it) }.reduce { a, b -> a or b }).assertIsDisplayed()
        shows("+1 star", "Stars: 1", "Streak: 1", "Letter 1 of 26")
        // 2400 ms after the right answer the round has not moved on, and 1600 ms more (4000 in
        // all) reaches letter B, so the advance falls between the two.
        hold(2400)
        shows("Letter 1 of 26")
        hold(1600)
        shows("Letter 2 of 26", "Bb")
        progressBar(1).assertIsDisplayed()
    }

    @Test
    fun wrongCardsBreakTheStreakThenHintAndLockAfterRight() {
        rule.startGame()
        right().performClick()
        hold(4000)
        // The same view model the activity holds, read directly to check showHint.
        val game = ViewModelProvider(rule.activity)[GameViewModel::class.java]
        wrong(0).performClick()
        wrong(0).assert(hasContentDescription("Not this one", substring = true))
        shows("Try again", "Streak: 0")
        assertEquals(false, game.state.value.showHint)
        // The hint comes on only with the second wrong answer, not the first.
        wrong(1).performClick()
        assertEquals(true, game.state.value.showHint)
        right().performClick()
        shows("Streak: 1", "Stars: 2")
        // Once the right card is chosen the round is locked: neither another right tap nor a wrong
        // one changes the counters or shows Try again.
        right().performClick()
        wrong(0).performClick()
        shows("Streak: 1", "Stars: 2")
        rule.onNodeWithText("Try again").assertDoesNotExist()
    }

    @Test
    fun skipMarksTheLetterAndKeepsAnEarnedStar() {
        // Resumes on A with a star already in results. Skipping clears the streak but keeps that
        // star.
        continueSaved(GameProgress(0, 1, 1, 1, results(STAR)), 'A')
        rule.click("Skip")
        shows("Letter 2 of 26", "Stars: 1", "Streak: 0")
        rule.click("Skip")
        shows("Letter 3 of 26")
        progressBar(2).assertIsDisplayed()
        // Polled, because the stored results may trail what the screen shows.
        rule.settleUntil { runBlocking { store.load() }?.results == results(STAR, SKIPPED) }
    }

    @Test
    fun lastLetterOpensCompletionThenPlayAgainAndHome() {
        // Twenty stars, five skips and one open letter make 26 in all. The right answer on Z
        // raises the total shown to 21 / 26.
        val done = List(20) { STAR } + List(5) { SKIPPED } + NOT_YET
        continueSaved(GameProgress(25, 20, 3, 7, done), 'Z')
        right().performClick()
        hold(4000)
        waitFor("Superstar!")
        shows("21 / 26", "Best streak: 7", "A to Z Complete!")
        rule.click("Play again")
        waitFor("Letter 1 of 26")
        shows("Stars: 0")
        // Skipping all 26 letters still reaches completion, with no stars and a best streak of 0.
        repeat(26) { rule.click("Skip") }
        waitFor("Superstar!")
        shows("0 / 26", "Best streak: 0")
        rule.click("Home")
        waitFor("Start Adventure")
        // A finished game leaves nothing to continue.
        rule.onNodeWithText("Continue from", substring = true).assertDoesNotExist()
    }

    @Test
    fun continueRestoresAfterRecreateAndNewGameClears() {
        rule.startGame()
        right().performClick()
        // Leaves while the right answer is still held.
        rule.onNodeWithContentDescription("Home").performClick()
        waitFor("Continue from B")
        shows("New game")
        // After the activity is recreated, the saved game is still offered and restores both stars
        // and streak.
        rule.activityRule.scenario.recreate()
        hold(4000)
        waitFor("Continue from B")
        rule.click("Continue from B")
        waitFor("Letter 2 of 26")
        shows("Stars: 1", "Streak: 1")
        rule.onNodeWithContentDescription("Home").performClick()
        waitFor("New game")
        // New game starts at letter 1 with both counters at zero.
        rule.click("New game")
        waitFor("Letter 1 of 26")
        shows("Stars: 0", "Streak: 0")
    }
}
