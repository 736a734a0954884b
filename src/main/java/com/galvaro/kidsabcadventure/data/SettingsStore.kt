package com.galvaro.kidsabcadventure.data

import android.content.Context
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * Preferences DataStore file for the app settings.
 *
 * The corruption handler means a corrupted file is treated as empty defaults and replaced.
 */
internal val Context.settingsDataStore by preferencesDataStore(
    name = "settings",
    corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() },
)
