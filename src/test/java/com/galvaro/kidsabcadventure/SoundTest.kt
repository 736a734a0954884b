/*
 * Checks that the game speaks, plays its effect sounds and background music, and obeys the speaker
 * button, through MainActivity with Robolectric shadows. Speech is read from the TextToSpeech
 * shadow once initVoice has completed the engine's init. Effects are checked with played on the
 * coordinator's SoundPool, and the music loop is reached by reflection into the coordinator.
 * resetStores gives every test no saved game and default switches, so sound starts on and
 * background music starts off.
 */
package com.galvaro.kidsabcadventure

import android.media.MediaPlayer
import android.os.Looper
import android.speech.tts.TextToSpeech
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.galvaro.kidsabcadventure.R.raw.sfx_correct
import com.galvaro.kidsabcadventure.R.raw.sfx_fanfare
import com.galvaro.kidsabcadventure.R.raw.sfx_try_again
import com.galvaro.kidsabcadventure.data.ProgressStore
import com.galvaro.kidsabcadventure.game.GameProgress
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech

/** Issue 5: the game speaks, plays its effects and music, and obeys the speaker button. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SoundTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Before fun setUp() = resetStores()

    @Test
    fun newRoundSpeaksInstructionAndHearItSpeaksLetter() {
        // The voice is ready before the game starts, so the first round's instruction is spoken.
        val tts = shadowOf(initVoice())
        rule.startGame()
        assertEquals("Find the same picture!", tts.lastSpokenText)
        rule.click("Hear it")
        assertEquals("A is for Apple", tts.lastSpokenText)
    }

    @Test
    fun tapsAndCompletionPlayTheirSounds() {
        // Saving index 25 starts at Z, so one correct tap finishes the alphabet.
        runBlocking { ProgressStore(appContext).save(GameProgress(letterIndex = 25)) }
        val tts = shadowOf(initVoice())
        rule.startGame("Continue from Z")
        rule.tapWrong("Zebra")
        // A wrong tap plays only the try-again sound.
        assertTrue(rule.played(sfx_try_again) && !rule.played(sfx_correct))
        rule.tap("Zebra")
        assertTrue(rule.played(sfx_correct))
        assertEquals("Z is for Zebra", tts.lastSpokenText)
        // The fanfare waits for the hold that follows a right answer, so it has not played yet.
        assertFalse(rule.played(sfx_fanfare))
        // The game holds a right answer 2.5 s at least, 4 s at most.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        // Four seconds covers the longest hold, so the completion screen and its fanfare must be
        // there.
        rule.onNodeWithText("Superstar!").assertIsDisplayed()
        assertTrue(rule.played(sfx_fanfare))
    }

    @Test
    fun speakerButtonSilencesAllAndIsRemembered() {
        val tts = shadowOf(initVoice())
        rule.onNodeWithContentDescription("Sound on").performClick()
        // The speaker button flips allSoundOn. The test waits for the write before starting, so
        // the game reads the muted value.
        rule.settleUntil { !storedSettings().allSoundOn }
        rule.startGame()
        rule.click("Hear it")
        rule.tapWrong("Apple")
        // Muted, nothing is spoken: not the round's instruction, not Hear it, not the wrong
        // answer.
        assertEquals(emptyList<String>(), tts.spokenTextList)
        assertFalse(rule.played(sfx_try_again))

        rule.activityRule.scenario.recreate()
        // After recreation the button shows Sound off, read back from the store.
        rule.settleUntil {
            rule.onAllNodes(hasContentDescription("Sound off")).fetchSemanticsNodes().any()
        }
        rule.onNodeWithContentDescription("Sound off").performClick()
        rule.settleUntil {
            storedSettings().allSoundOn &&
                rule.onAllNodes(hasContentDescription("Sound on")).fetchSemanticsNodes().any()
        }
        rule.onNodeWithContentDescription("Sound on").assertIsDisplayed()
        rule.tap("Apple")
        // Only the answer's line is expected, so nothing said while muted may have been queued for
        // later.
        assertEquals(listOf("A is for Apple"), tts.spokenTextList)
        assertTrue(rule.played(sfx_correct))
    }

    @Test
    fun backgroundMusicFollowsItsSwitch() {
        var opened = 0
        // Counts calls to the info provider, one for each track a player loads.
        ShadowMediaPlayer.setMediaInfoProvider { opened++; ShadowMediaPlayer.MediaInfo(60_000, 0) }
        rule.openParentArea()
        // The coordinator's private loop player, which is null while no music plays.
        fun music() = rule.audio.field<MediaPlayer?>("music")
        fun flip(on: Boolean): ShadowMediaPlayer? {
            rule.switch("Background music").performClick()
            // Waits until the loop's presence matches the switch's new state.
            rule.settleUntil { (music() != null) == on }
            return music()?.let { shadowOf(it) }
        }
        val first = flip(on = true)!!
        assertEquals(ShadowMediaPlayer.State.STARTED, first.state)
        assertTrue(music()!!.isLooping)
        flip(on = false)
        // Turning the switch off releases the same player that was started.
        assertEquals(ShadowMediaPlayer.State.END, first.state)
        val second = flip(on = true)!!
        // A restart (e.g. a rotation) keeps the one loop: no second one starts beside it.
        rule.activityRule.scenario.recreate()
        rule.settleUntil { rule.switch("Background music").isOn() }
        // Two loads: one for each switch-on. Recreating the activity did not load a third.
        assertEquals(2, opened)
        // The loop that was already playing keeps playing after recreation.
        assertEquals(ShadowMediaPlayer.State.STARTED, second.state)
        // Leaving the app (Back, then Back on Welcome) stops it.
        repeat(2) {
            // The first Back leaves the parent area, the second on Welcome finishes the activity.
            rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
            rule.waitForIdle()
        }
        assertTrue(rule.activity.isFinishing)
        // Robolectric leaves the destruction of a finishing activity to the scenario.
        rule.activityRule.scenario.moveToState(Lifecycle.State.DESTROYED)
        // Destroying the activity releases the loop.
        assertEquals(ShadowMediaPlayer.State.END, second.state)
    }

    @Test
    fun noVoiceShowsBanner() {
        rule.startGame()
        val banner = "No voice installed: letters can't be spoken"
        // The banner is not shown before the engine has answered.
        assertFalse(rule.shows(banner))
        // The engine answers after the game is on screen, as a slow one does.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener
            .onInit(TextToSpeech.ERROR)
        // A failed init that arrives after the game is on screen still brings up the banner.
        rule.onNodeWithText(banner).assertIsDisplayed()
    }
}
