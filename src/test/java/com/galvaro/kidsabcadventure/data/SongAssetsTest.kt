package com.galvaro.kidsabcadventure.data

import android.content.ContextWrapper
import android.content.res.Resources
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.galvaro.kidsabcadventure.appContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The song's assets: the bundled song is found, missing files read as absent, not as errors. */
@RunWith(AndroidJUnit4::class)
class SongAssetsTest {
    @Test
    fun bundledSongFoundAndMissingAssetsAbsent() {
        // A context whose assets are the framework's: none of the song's files are there.
        val bare = object : ContextWrapper(appContext) {
            override fun getAssets() = Resources.getSystem().assets
        }
        assertEquals(emptyList<LyricLine>(), LyricsRepository(bare).load())
        assertFalse(SongAssets.songInstalled(bare))
        assertEquals(28, LyricsRepository(appContext).load().size)
        assertTrue(SongAssets.songInstalled(appContext))
        assertEquals("song/abc_song_full.ogg", SongAssets.resolveAudio(appContext, SongAssets.FULL))
        assertFalse(SongAssets.exists(appContext, "song/none.ogg"))
        assertNull(SongAssets.resolveAudio(appContext, "song/none"))
    }
}
