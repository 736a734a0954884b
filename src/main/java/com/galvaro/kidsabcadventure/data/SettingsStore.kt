/*
 * Persists six on/off sound switches in a preferences DataStore and exposes them as a stream of
 * SoundSettings. Each setter writes one key in its own suspending edit, after which collectors of
 * settings receive a newly built SoundSettings.
 */
package com.galvaro.kidsabcadventure.data

import android.content.Context
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/**
 * Preferences DataStore file for the app settings.
 *
 * The corruption handler means a corrupted file is treated as empty defaults and replaced.
 */
internal val Context.settingsDataStore by preferencesDataStore(
    name = "settings",
    corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() },
)

class SettingsStore(private val context: Context) {

    // A read IOException becomes empty preferences, so every field takes its default instead of
    // the flow failing; any other error is rethrown to the collector.
    val settings: Flow<SoundSettings> = context.settingsDataStore.data
        .catch { e -> if (e is IOException) emit(emptyPreferences()) else throw e }
        .map { p ->
            // Missing keys fall back to SoundSettings' own defaults.
            val defaults = SoundSettings()
            // Arguments are positional, so their order must match SoundSettings' constructor
            // parameters.
            SoundSettings(
                p[Keys.ALL_SOUND] ?: defaults.allSoundOn,
                p[Keys.BG_MUSIC] ?: defaults.backgroundMusic,
                p[Keys.SFX] ?: defaults.soundEffects,
                p[Keys.TTS] ?: defaults.pronunciation,
                p[Keys.SONG_VOICE] ?: defaults.songVoice,
                p[Keys.SONG_MUSIC] ?: defaults.songMusic,
            )
        }

    // Each setter is a separate atomic edit, so turning off all sound leaves the other five stored
    // switches unchanged.
    suspend fun setAllSound(on: Boolean) {
        context.settingsDataStore.edit { it[Keys.ALL_SOUND] = on }
    }
    suspend fun setBackgroundMusic(on: Boolean) {
        context.settingsDataStore.edit { it[Keys.BG_MUSIC] = on }
    }
    suspend fun setSoundEffects(on: Boolean) {
        context.settingsDataStore.edit { it[Keys.SFX] = on }
    }
    suspend fun setPronunciation(on: Boolean) {
        context.settingsDataStore.edit { it[Keys.TTS] = on }
    }
    suspend fun setSongVoice(on: Boolean) {
        context.settingsDataStore.edit { it[Keys.SONG_VOICE] = on }
    }
    suspend fun setSongMusic(on: Boolean) {
        context.settingsDataStore.edit { it[Keys.SONG_MUSIC] = on }
    }

    // These names are the stored identifiers; renaming one orphans previously saved values, and
    // that field falls back to its default.
    private object Keys {
        val ALL_SOUND = booleanPreferencesKey("all_sound_on")
        val BG_MUSIC = booleanPreferencesKey("background_music")
        val SFX = booleanPreferencesKey("sound_effects")
        val TTS = booleanPreferencesKey("pronunciation")
        val SONG_VOICE = booleanPreferencesKey("song_voice")
        val SONG_MUSIC = booleanPreferencesKey("song_music")
    }
}
