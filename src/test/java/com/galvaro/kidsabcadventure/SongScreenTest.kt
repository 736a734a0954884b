/*
 * Exercises the ABC song screen through MainActivity against Robolectric's MediaPlayer shadow.
 * setUp makes every track report 60 s and records each player the app creates, so tests read the
 * newest with last() and the oldest with first(). Song time moves only when play idles the main
 * looper for a set span. openSong waits until some player is prepared, checks the 0:00 / 1:00
 * label and presses Play before any timing starts.
 */
package com.galvaro.kidsabcadventure

import android.media.MediaPlayer
import android.os.Looper
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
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
import org.robolectric.shadows.ShadowMediaPlayer.State
import org.robolectric.shadows.util.DataSource

/** The ABC song screen through MainActivity: play, pause, restart, switches, lyrics, Back. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class SongScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /** Every MediaPlayer the app creates, oldest first. */
    private val players = mutableListOf<MediaPlayer>()

    @Before
    fun setUp() {
        resetStores()
        // A 60 000 ms duration is what the "1:00" in the time label comes from.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        // Appends in creation order. A player replaced by a new one stays in the list, so its end
        // state can still be checked.
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
    }

    private fun text(t: String) = rule.onNodeWithText(t)

    /** Lets [ms] of song time pass on the main looper. */
    private fun play(ms: Long) {
        // idleFor moves the looper clock, which advances the shadow player's position. waitForIdle
        // then lets Compose redraw the time label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        rule.waitForIdle()
    }

    private fun openSong(button: String = "ABC Song") {
        text(button).performClick()
        // The time label and Play are checked only after a player is prepared, so it has its
        // duration.
        rule.settleUntil { players.any { shadowOf(it).state == State.PREPARED } }
        text("0:00 / 1:00").assertIsDisplayed()
        rule.onNodeWithContentDescription("Play").performClick()
        rule.waitForIdle()
    }

    @Test
    fun playRunsTheTime() {
        openSong()
        play(3_500)
        // 3 500 ms shows as 0:03 because the label drops the partial second.
        text("0:03 / 1:00").assertIsDisplayed()
        rule.onNodeWithContentDescription("Pause").assertIsDisplayed()
        assertTrue(players.last().isPlaying)
    }

    @Test
    fun cIsForCatAtEightSeconds() {
        openSong()
        play(8_500)
        // At 8.5 s the song is on C.
        text("C").assertIsDisplayed()
        val tops = listOf("B is for Ball", "C is for Cat", "D is for Dolphin")
            .map { text(it).assertIsDisplayed().fetchSemanticsNode().boundsInRoot.top }
        // The lyric lines B, C and D must be laid out top to bottom: sorting their tops changes
        // nothing.
        assertEquals(tops.sorted(), tops)
        play(2_000)
        // Two more seconds, 10.5 s in all, moves the song on to D.
        text("D").assertIsDisplayed()
    }

    @Test
    fun pauseHoldsAndRestartReturnsToZero() {
        openSong()
        play(5_500)
        rule.onNodeWithContentDescription("Pause").performClick()
        play(3_000)
        // Paused at 5.5 s, three more seconds pass but the label stays at 0:05 and the player is
        // not playing.
        text("0:05 / 1:00").assertIsDisplayed()
        assertFalse(players.last().isPlaying)
        rule.onNodeWithContentDescription("Start over").performClick()
        rule.waitForIdle()
        text("0:00 / 1:00").assertIsDisplayed()
        // Start over sets both the label and the player's own position back to 0.
        assertEquals(0, players.last().currentPosition)
    }

    @Test
    fun voiceOffSwitchesToInstrumentalThenBothOffDisablesPlay() {
        openSong()
        play(10_500)
        text("Voice").performClick()
        // Turning Voice off opens a second player instead of changing the first, so the list grows
        // to two.
        rule.settleUntil { players.size == 2 && players.last().isPlaying }
        // Builds a DataSource from the same asset descriptor, so it compares equal to what the new
        // player was given.
        val instrumental = appContext.assets.openFd("song/abc_song_instrumental.ogg")
            .use { DataSource.toDataSource(it) }
        assertEquals(instrumental, shadowOf(players.last()).dataSource)
        assertEquals(State.END, shadowOf(players.first()).state)
        // The new player picks up where the old one stopped, 10 500 ms. The range allows up to 300
        // ms of drift while the settle loop runs.
        assertTrue(players.last().currentPosition in 10_500..10_800)
        text("0:10 / 1:00").assertIsDisplayed()

        text("Music").performClick()
        rule.settleUntil { !storedSettings().songMusic && rule.shows("Turn on Voice or Music to play") }
        text("Turn on Voice or Music to play").assertIsDisplayed()
        // With both Voice and Music off there is nothing to play: Play is disabled and the last
        // player is released.
        rule.onNodeWithContentDescription("Play").assertIsNotEnabled()
        assertEquals(State.END, shadowOf(players.last()).state)
    }

    @Test
    fun backReturnsToCompletionAndStopsTheSong() {
        // letterIndex 25 is Z, the last letter. Skipping it leads to the completion screen, which
        // offers the song.
        runBlocking { ProgressStore(appContext).save(GameProgress(letterIndex = 25)) }
        rule.settleUntil { rule.shows("Continue from Z") }
        text("Continue from Z").performClick()
        rule.settleUntil { rule.shows("Letter 26 of 26") }
        text("Skip").performClick()
        rule.settleUntil { rule.shows("Play the ABC Song") }
        openSong("Play the ABC Song")
        play(2_000)
        rule.onNodeWithContentDescription("Back").performClick()
        rule.waitForIdle()
        text("Play the ABC Song").assertIsDisplayed()
        // Back returns to the completion screen and releases the song's player.
        assertEquals(State.END, shadowOf(players.last()).state)
    }
}
