/*
 * Holds the app's long-lived collaborators, built once by MainActivity and handed to the navigation
 * graph: the progress and settings stores, the lyrics repository and the audio coordinator.
 */
package com.galvaro.kidsabcadventure

import android.content.Context
import com.galvaro.kidsabcadventure.audio.AudioCoordinator
import com.galvaro.kidsabcadventure.data.LyricsRepository
import com.galvaro.kidsabcadventure.data.ProgressStore
import com.galvaro.kidsabcadventure.data.SettingsStore

class AppContainer(context: Context) {
    val progressStore = ProgressStore(context)
    val settingsStore = SettingsStore(context)
    val lyricsRepository = LyricsRepository(context)
    val audio = AudioCoordinator(context, settingsStore)
}
