/*
 * Checks ProgressStore.ProgressCodec. decode turns raw DataStore preferences into a GameProgress
 * or null, and encodeResults writes the per-letter results as text. A save counts only with the
 * in-progress flag set, a letter index in 0..25 and a results string of exactly 26 known
 * characters. Otherwise decode gives null, not a partial game. The star and streak counters may be
 * absent or out of range. They are then clamped rather than rejected.
 */
package com.galvaro.kidsabcadventure.data

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.mutablePreferencesOf
import androidx.datastore.preferences.core.stringPreferencesKey
import com.galvaro.kidsabcadventure.data.ProgressStore.ProgressCodec.decode
import com.galvaro.kidsabcadventure.data.ProgressStore.ProgressCodec.encodeResults
import com.galvaro.kidsabcadventure.game.GameProgress
import com.galvaro.kidsabcadventure.game.LetterResult.NOT_YET
import com.galvaro.kidsabcadventure.game.LetterResult.SKIPPED
import com.galvaro.kidsabcadventure.game.LetterResult.STAR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Reading a saved game back: what counts as no save, and how counters are kept in range. */
class ProgressCodecTest {
    /**
     * Key names must match the ones decode reads, or every read below would look like a missing
     * field.
     */
    private val flag = booleanPreferencesKey("in_progress")
    private val index = intPreferencesKey("letter_index")
    private val results = stringPreferencesKey("results")
    private val stars = intPreferencesKey("stars")
    private val streak = intPreferencesKey("streak")
    private val best = intPreferencesKey("best_streak")
    /**
     * Encoded one character per letter: STAR as 'S', SKIPPED as 'K', NOT_YET as '-', giving 26
     * characters.
     */
    private val list = listOf(STAR, SKIPPED) + List(24) { NOT_YET }
    private val text = "SK" + "-".repeat(24)

    private fun read(vararg pairs: Preferences.Pair<*>) = decode(mutablePreferencesOf(*pairs))

    @Test
    fun brokenSavesReadAsNoSave() {
        assertEquals(text, encodeResults(list))
        val good = read(flag to true, index to 2, results to text)
        assertEquals(GameProgress(2, results = list), good)
        // Cases in order: no flag, flag false, 3 and 27 result characters, an unknown 'X', no
        // index, no results, and index 26 and -1 outside 0..25.
        for (bad in listOf(
            arrayOf(index to 2, results to text),
            arrayOf(flag to false, index to 2, results to text),
            arrayOf(flag to true, index to 2, results to "SK-"),
            arrayOf(flag to true, index to 2, results to "$text-"),
            arrayOf(flag to true, index to 2, results to "SX" + text.drop(2)),
            arrayOf(flag to true, index to 2),
            arrayOf(flag to true, results to text),
            arrayOf(flag to true, index to 26, results to text),
            arrayOf(flag to true, index to -1, results to text),
        )) assertNull(bad.joinToString(), read(*bad))
    }

    @Test
    fun countersAreClamped() {
        val high = read(flag to true, index to 3, results to text, stars to 40, streak to -2,
            best to -1)
        // Stars 40 clamps to 26; negative streak and best streak become 0.
        assertEquals(GameProgress(3, 26, 0, 0, list), high)
        val low = read(flag to true, index to 0, results to text, stars to -3, streak to 4,
            best to 6)
        // Stars -3 becomes 0, while streak 4 and best 6 pass through unchanged.
        assertEquals(GameProgress(0, 0, 4, 6, list), low)
    }
}
