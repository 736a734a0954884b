package com.galvaro.kidsabcadventure

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import com.galvaro.kidsabcadventure.data.ProgressStore
import com.galvaro.kidsabcadventure.data.SettingsStore
import com.galvaro.kidsabcadventure.data.SoundSettings
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/** The app context of the running test. */
val appContext: Context get() = ApplicationProvider.getApplicationContext()

/**
 * The DataStores are process-wide, so each test starts from no saved game and default switches.
 */
fun resetStores() = runBlocking {
    ProgressStore(appContext).clear()
    val store = SettingsStore(appContext)
    val defaults = SoundSettings()
    store.setAllSound(defaults.allSoundOn)
    store.setBackgroundMusic(defaults.backgroundMusic)
    store.setSoundEffects(defaults.soundEffects)
    store.setPronunciation(defaults.pronunciation)
    store.setSongVoice(defaults.songVoice)
    store.setSongMusic(defaults.songMusic)
}

fun storedSettings(): SoundSettings = runBlocking { SettingsStore(appContext).settings.first() }

/**
 * Lets the main looper, Compose and the DataStore's IO thread run until [condition] holds;
 * Compose's own waitUntil does not give the DataStore's writes a chance to land.
 */
fun AndroidComposeTestRule<*, *>.settleUntil(timeoutMs: Long = 5000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        waitForIdle()
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
        Thread.sleep(20)
    }
}

// --- Screen helpers ---

/** True when a node with exactly [text] is in the tree. */
fun AndroidComposeTestRule<*, *>.shows(text: String) =
    onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()
