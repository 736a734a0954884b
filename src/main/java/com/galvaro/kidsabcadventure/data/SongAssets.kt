/*
 * Checks the app's bundled assets to decide whether the optional song can be played. exists opens
 * and closes an asset and treats an IOException as absent. resolveAudio tries each base name with
 * .ogg before .wav and returns the first path that opens. songInstalled needs all three voice
 * tracks to resolve and the lyric file to exist.
 */
package com.galvaro.kidsabcadventure.data

import android.content.Context
import java.io.IOException

/**
 * Helpers for the optional song assets.
 *
 * [songInstalled] returns false until all three voice variants AND the lyric
 * sheet are present.
 */
object SongAssets {

    /** Full mix. */
    const val FULL = "song/abc_song_full"

    /** Music-only track. */
    const val INSTRUMENTAL = "song/abc_song_instrumental"

    /** Vocals-only track. */
    const val VOCALS = "song/abc_song_vocals"

    /** Timing + text for the lyric sheet. */
    const val LRC = "song/abc_song.lrc"

    /** Background music loop. */
    const val BACKGROUND_LOOP = "music/bg_loop"

    /** Preferred → fallback. */
    private val audioExtensions = listOf(".ogg", ".wav")

    /** Checks an asset by path. Never throws. */
    fun exists(context: Context, path: String): Boolean = try {
        // Opening is the only existence test here; the stream is closed at once because only
        // success matters.
        context.assets.open(path).close()
        true
    } catch (e: IOException) {
        // A missing asset shows up as an IOException, which maps to false.
        false
    }

    /** Full path of the first audio variant that exists for [baseName], else null. */
    fun resolveAudio(context: Context, baseName: String): String? =
        audioExtensions.map { "$baseName$it" }.firstOrNull { exists(context, it) }

    /**
     * True only when every song voice AND the lyric sheet are installed. The
     * background music loop is not required.
     */
    fun songInstalled(context: Context): Boolean =
        listOf(FULL, INSTRUMENTAL, VOCALS).all { resolveAudio(context, it) != null } &&
            exists(context, LRC)
}
