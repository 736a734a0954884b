/*
 * Drives SongPlayer under Robolectric's ShadowMediaPlayer and advances the main looper by hand, so
 * track loading and playback time move only when a test calls run. Every MediaPlayer the shadow
 * creates is recorded. The tests treat the last one as the track now in use and the list's size as
 * the number of loads. Each test builds its player through song(), which fixes the track length
 * and load delay before the first play.
 */
package com.galvaro.kidsabcadventure.audio

import android.media.MediaPlayer
import android.os.Looper
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.galvaro.kidsabcadventure.appContext
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo

/** SongPlayer's edges under the song screen: end of track, restart while loading, switches. */
@RunWith(AndroidJUnit4::class)
class SongPlayerTest {
    /**
     * Filled by the create listener in creation order; last() and size are read after mode
     * switches to see which track is loaded and how many were.
     */
    private val players = mutableListOf<MediaPlayer>()

    private fun song(prepareMs: Int): SongPlayer {
        // The provider is global to the shadow: every data source reports a 60 000 ms track that
        // takes prepareMs of looper time to prepare.
        ShadowMediaPlayer.setMediaInfoProvider { MediaInfo(60_000, prepareMs) }
        ShadowMediaPlayer.setCreateListener { p, _ -> players += p }
        return SongPlayer(appContext).also { it.setMode(voice = true, music = true) }
    }

    /**
     * Moves the looper clock forward by ms and runs what falls due, which is how preparation and
     * playback progress here.
     */
    private fun run(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun endOfTrackThenPlayStartsOver() {
        val song = song(0)
        // With a zero prepare delay, run(0) finishes loading, so play() below acts on a ready
        // track.
        run(0)
        song.play()
        // 61 000 ms passes the 60 000 ms end, so completion fires and both time fields settle on
        // the track length.
        run(61_000)
        assertEquals(SongState(true, false, false, true, 60_000, 60_000), song.state.value)
        song.play()
        run(1_000)
        assertTrue(song.state.value.isPlaying && !song.state.value.isEnded)
        // A position of about 1 000 after one second proves play() after the end rewound to 0
        // instead of resuming at 60 000; the upper bound leaves slack for looper steps.
        assertTrue(players.last().currentPosition in 1_000..1_200)
    }

    @Test
    fun switchesKeepPositionAndPlayStateAndRestartWinsOverLoading() {
        val song = song(300)
        song.play() // asked while loading: starts once prepared
        // 300 ms of loading plus 20 000 ms of playback leaves the position at exactly 20 000.
        run(20_300)
        song.pause()
        song.setMode(voice = false, music = true)
        // The music-only track needs its own 300 ms to prepare; it must come up paused at 20 000,
        // carrying the old position and pause over.
        run(300)
        assertFalse(players.last().isPlaying)
        assertEquals(20_000, players.last().currentPosition)
        song.setMode(voice = false, music = false)
        song.setMode(voice = true, music = false)
        song.restart() // while the vocals load
        run(300)
        assertEquals(0, players.last().currentPosition)
        assertEquals(0L, song.state.value.positionMs)
        // Counted loads: the first track, the music-only one and the voice-only one, with no
        // player for both off.
        assertEquals(3, players.size) // both off loads no track
    }
}
