/*
 * Tests the hold-to-open parent gate and the parent area behind it, through MainActivity.
 * resetStores runs before each test, so every test starts with no saved game and the default
 * switches. Most tests reach the area through openParentArea, which holds the gate for 3.1 s.
 * Stored values are read straight from the DataStores inside settleUntil, because a switch's write
 * lands on an IO thread some time after the click.
 */
package com.galvaro.kidsabcadventure

import androidx.compose.ui.semantics.SemanticsProperties.ProgressBarRangeInfo
import androidx.compose.ui.test.SemanticsMatcher.Companion.keyIsDefined
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.center
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.galvaro.kidsabcadventure.data.ProgressStore
import com.galvaro.kidsabcadventure.data.SoundSettings
import com.galvaro.kidsabcadventure.game.GameProgress
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Issue 6: the hold-to-open gate and the parent area behind it. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class ParentTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before fun setUp() = resetStores()

    @Test
    fun gateOpensOnlyAfterAFullHold() {
        // Compose's idle sync would otherwise run the 3 s fill to its end at once.
        rule.mainClock.autoAdvance = false
        val gate = rule.onNodeWithContentDescription("Grown-up settings")
        val hold = rule.onNodeWithContentDescription("Hold for 3 seconds")
        // Reads the current value of the single node that defines a progress range. onNode fails
        // if no node or more than one node has that key.
        fun ring() = rule.onNode(keyIsDefined(ProgressBarRangeInfo)).fetchSemanticsNode()
            .config[ProgressBarRangeInfo].current
        // Puts a finger down and moves only the paused clock, with no up. The hold continues until
        // the test lifts the finger.
        fun press(ms: Long) {
            hold.performTouchInput { down(center) }
            rule.mainClock.advanceTimeBy(ms)
        }
        fun expect(text: String) {
            // With autoAdvance off, nothing animates unless the clock is moved. The 500 ms lets
            // the screen change and recompose before the assertion.
            rule.mainClock.advanceTimeBy(500)
            rule.onNodeWithText(text).assertIsDisplayed()
        }
        gate.performClick()
        expect("For grown-ups")
        press(1500)
        rule.onNodeWithText("Keep holding…").assertIsDisplayed()
        // Halfway through the 3 s fill: 1500 / 3000 = 0.5. The 0.05 tolerance allows a frame of
        // drift either way.
        assertEquals(0.5f, ring(), 0.05f)
        hold.performTouchInput { up() }
        expect("Hold for 3 seconds")
        // Letting go early sends the ring back to exactly 0 and the prompt back to its start text.
        assertEquals(0f, ring())
        rule.click("Cancel")
        expect("Start Adventure")
        gate.performClick()
        expect("For grown-ups")
        // System Back closes the gate just as Cancel does.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        expect("Start Adventure")
        gate.performClick()
        expect("For grown-ups")
        // 3050 ms is just past the 3000 ms fill. The 500 ms in expect then gives the parent area
        // time to open.
        press(3050)
        expect("Grown-ups")
    }

    @Test
    fun switchesAreStoredAndReadBack() {
        rule.openParentArea()
        // Each entry pairs a row label with the change one click on it should make to the stored
        // settings. Flipping from defaults means background music starts off and the other four
        // start on.
        val flips = listOf<Pair<String, SoundSettings.() -> SoundSettings>>(
            "Background music" to { copy(backgroundMusic = true) },
            "Sound effects" to { copy(soundEffects = false) },
            "Say the letters out loud" to { copy(pronunciation = false) },
            "Song voice" to { copy(songVoice = false) },
            "Song music" to { copy(songMusic = false) },
        )
        var expected = SoundSettings()
        for ((label, flip) in flips) {
            rule.switch(label).performClick()
            expected = expected.flip()
            // The changes add up, so after each click the store must match every flip made so far.
            // That checks each write in turn.
            rule.settleUntil { storedSettings() == expected }
        }
        // Recreating the activity drops its state, so the switches can only come back from the
        // store.
        rule.activityRule.scenario.recreate()
        rule.settleUntil { rule.switch("Background music").isOn() }
        // drop(1) skips Background music, whose on state the settle above already waited for. The
        // four others must read off.
        for ((label) in flips.drop(1)) rule.switch(label).assertIsOff()
    }

    @Test
    fun soundEffectsOffSilencesACorrectTap() {
        rule.openParentArea()
        rule.switch("Sound effects").performClick()
        // Waits for the write before leaving, so the game screen reads the new value.
        rule.settleUntil { !storedSettings().soundEffects }
        rule.click("Back")
        // The speech engine is started here, after the parent area, so the game's first round has
        // a voice.
        val tts = shadowOf(initVoice())
        rule.startGame()
        rule.tap("Apple")
        // The tap still counts as correct and is spoken, but no effect sound plays.
        assertFalse(rule.played(R.raw.sfx_correct))
        assertEquals("A is for Apple", tts.lastSpokenText)
    }

    @Test
    fun noVoiceShowsBanner() {
        // No language is added, so init succeeds but no usable voice exists. The parent area must
        // then show the banner.
        initVoice(voice = false)
        rule.openParentArea()
        rule.onNodeWithText("No voice installed: letters can't be spoken").assertIsDisplayed()
    }

    @Test
    fun resetAsksFirst() {
        val store = ProgressStore(appContext)
        // letterIndex is zero-based, so 3 is D, matching the "Continue from D" text awaited next.
        runBlocking { store.save(GameProgress(letterIndex = 3)) }
        rule.settleUntil { rule.shows("Continue from D") }
        rule.openParentArea()
        rule.click("Reset progress")
        rule.click("Cancel")
        rule.waitForIdle()
        // Cancel closes the confirm dialog and leaves the saved game in place.
        assertFalse(rule.onAllNodes(isDialog()).fetchSemanticsNodes().any())
        assertNotNull(runBlocking { store.load() })
        rule.click("Reset progress")
        // The dialog's confirm button has the same text as the row. Limiting the match to a
        // clickable node inside a dialog picks the button.
        rule.onNode(hasText("Reset progress") and hasClickAction() and hasAnyAncestor(isDialog()))
            .performClick()
        // The store is cleared once load returns null.
        rule.settleUntil { runBlocking { store.load() } == null }
        rule.click("Back")
        rule.settleUntil { rule.shows("Start Adventure") }
        // With no saved game, Welcome no longer offers to continue.
        assertFalse(rule.shows("Continue from D"))
    }

    @Test
    fun showsAboutAndGoesBack() {
        rule.openParentArea()
        // The parent area shows the app name, version and credit lines.
        for (text in listOf(
            "Kids ABC Adventure", "Version 1.0", "Galvaro Learning",
            "Made with care by the Galvaro team",
        )) rule.onNodeWithText(text).assertIsDisplayed()
        rule.click("Back")
        rule.onNodeWithText("Start Adventure").assertIsDisplayed()
    }
}
