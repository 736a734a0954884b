/*
 * Reads the lyrics asset as one string and passes it to LrcParser.parse, returning an empty list
 * when opening or reading throws an IOException.
 */
package com.galvaro.kidsabcadventure.data

import android.content.Context
import java.io.IOException

/**
 * Loads and parses the bundled LRC lyrics file from the APK assets.
 */
class LyricsRepository(private val context: Context) {

    /** Returns the parsed lines, or an empty list if the asset is missing/unreadable. */
    fun load(): List<LyricLine> = try {
        // Both use blocks close the reader and the stream even if reading fails.
        context.assets.open(ASSET_PATH).use { stream ->
            stream.bufferedReader().use { it.readText() }.let(LrcParser::parse)
        }
    } catch (e: IOException) {
        emptyList()
    }

    private companion object {
        const val ASSET_PATH = "song/abc_song.lrc"
    }
}
