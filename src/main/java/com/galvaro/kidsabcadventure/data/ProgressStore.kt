/*
 * Saves and restores one in-progress quest as a flat set of preference keys in the "progress"
 * DataStore. save writes every field in one edit, and clear removes every key. savedGame turns
 * each snapshot of the file into a GameProgress or null through ProgressCodec.decode, and a read
 * IOException counts as empty preferences. A save is returned only if its in-progress flag is set,
 * its results string decodes, and its index is in range.
 */
package com.galvaro.kidsabcadventure.data

import android.content.Context
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.galvaro.kidsabcadventure.game.GameProgress
import com.galvaro.kidsabcadventure.game.LetterResult
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * Preferences DataStore file holding an in-progress quest.
 *
 * A corrupted file is replaced with empty preferences, so a missing, empty or corrupt file all
 * read as "no saved game". Results are decoded strictly — if any letter marker is unknown the
 * whole save is treated as absent ([ProgressStore.ProgressCodec]).
 */
internal val Context.progressDataStore by preferencesDataStore(
    name = "progress",
    corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() },
)

/** Persists the single in-progress quest. */
class ProgressStore(private val context: Context) {

    /** The saved quest, or null when none is saved (or the file cannot be read). */
    val savedGame: Flow<GameProgress?> =
        context.progressDataStore.data
            .catch { e -> if (e is IOException) emit(emptyPreferences()) else throw e }
            .map { prefs -> ProgressCodec.decode(prefs) }

    /** One-shot read of the saved quest. */
    suspend fun load(): GameProgress? = savedGame.first()

    /** Persist the current quest (overwrites any earlier save). */
    suspend fun save(progress: GameProgress) {
        // The DataStore edit block is applied as a single transaction, so a reader of savedGame
        // never sees a half-written quest.
        context.progressDataStore.edit { prefs ->
            prefs[Keys.IN_PROGRESS] = true
            // save does not validate anything; an index outside 0 until AlphabetData.count is
            // stored, but on the next read decode discards the whole save.
            prefs[Keys.INDEX] = progress.letterIndex
            prefs[Keys.STARS] = progress.stars
            prefs[Keys.STREAK] = progress.streak
            prefs[Keys.BEST_STREAK] = progress.bestStreak
            // If the list length differs from AlphabetData.count, decodeResults rejects the string
            // and the entire save reads as null.
            prefs[Keys.RESULTS] = ProgressCodec.encodeResults(progress.results)
        }
    }

    /** Forget any saved quest. */
    suspend fun clear() {
        // Removing IN_PROGRESS along with everything else is what makes decode return null
        // afterwards.
        context.progressDataStore.edit { it.clear() }
    }

    // These names are the stored identifiers, so renaming a key makes existing saves read as
    // absent or as default counters.
    private object Keys {
        val IN_PROGRESS = booleanPreferencesKey("in_progress")
        val INDEX = intPreferencesKey("letter_index")
        val STARS = intPreferencesKey("stars")
        val STREAK = intPreferencesKey("streak")
        val BEST_STREAK = intPreferencesKey("best_streak")
        val RESULTS = stringPreferencesKey("results")
    }

    /** Encode/validate of a [GameProgress] stored in preferences. */
    object ProgressCodec {

        /** One marker char per letter: `S` star, `K` skipped, `-` not yet answered. */
        fun encodeResults(results: List<LetterResult>): String =
            results.joinToString("") { result ->
                when (result) {
                    // Each marker must match a branch in decodeResults, or saved games will fail
                    // to decode.
                    LetterResult.STAR -> "S"
                    LetterResult.SKIPPED -> "K"
                    LetterResult.NOT_YET -> "-"
                }
            }

        /**
         * Strict decode: every character must be a known marker and the length must match
         * [AlphabetData.count]. Returns null — never crashes / never guesses — if anything is off.
         */
        fun decodeResults(text: String?): List<LetterResult>? {
            // With a count of 26, the three-character text "SK-" returns null here.
            if (text == null || text.length != AlphabetData.count) return null
            // Because map is inline, the return null in the else branch exits decodeResults, so
            // one unknown character discards the whole list.
            return text.map { ch ->
                when (ch) {
                    'S' -> LetterResult.STAR
                    'K' -> LetterResult.SKIPPED
                    '-' -> LetterResult.NOT_YET
                    else -> return null
                }
            }
        }

        /**
         * Decode a saved quest, or null if nothing valid is saved. Coerces the counters into a
         * safe range so no negative or out-of-range values are restored.
         */
        fun decode(prefs: Preferences): GameProgress? {
            // A missing flag counts the same as false.
            if (prefs[Keys.IN_PROGRESS] != true) return null
            val results = decodeResults(prefs[Keys.RESULTS]) ?: return null
            val index = prefs[Keys.INDEX] ?: return null
            // With a count of 26, index 26 makes decode return null.
            if (index !in 0 until AlphabetData.count) return null
            // A missing counter defaults to 0 instead of rejecting the save. Stars of -3 become 0,
            // and stars above AlphabetData.count become the count.
            return GameProgress(
                letterIndex = index,
                stars = (prefs[Keys.STARS] ?: 0).coerceIn(0, AlphabetData.count),
                streak = (prefs[Keys.STREAK] ?: 0).coerceAtLeast(0),
                bestStreak = (prefs[Keys.BEST_STREAK] ?: 0).coerceAtLeast(0),
                results = results,
            )
        }
    }
}
