/*
 * Checks how SoundSettings derives its five effective flags and that SettingsStore persists each
 * switch. The derived flags are each switched off by the master, and each one also follows its own
 * switch. The second half writes through one store and reads back through a new one.
 */
package com.galvaro.kidsabcadventure.data

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.galvaro.kidsabcadventure.appContext
import com.galvaro.kidsabcadventure.resetStores
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The sound switches: the master gates every sound; each switch is stored under its own key. */
@RunWith(AndroidJUnit4::class)
class SoundSettingsTest {
    /**
     * Fixed order of derived flags; index i here lines up with the i-th entry of subs below.
     */
    private fun SoundSettings.derived() =
        listOf(sfxEnabled, ttsEnabled, musicEnabled, songVoiceEnabled, songMusicEnabled)

    @Test
    fun masterMutesEachSoundAndSwitchesReadBack() = runBlocking {
        // Only backgroundMusic is set, so the remaining defaults are enough to turn all five
        // derived flags on.
        val allOn = SoundSettings(backgroundMusic = true)
        assertEquals(List(5) { true }, allOn.derived())
        assertEquals(List(5) { false }, allOn.copy(allSoundOn = false).derived())
        val subs = listOf<SoundSettings.() -> SoundSettings>(
            { copy(soundEffects = false) }, { copy(pronunciation = false) },
            { copy(backgroundMusic = false) }, { copy(songVoice = false) },
            { copy(songMusic = false) },
        )
        // Turning off sub-switch i must drop only derived flag i, so no flag reads another switch.
        subs.forEachIndexed { i, off ->
            assertEquals(List(5) { it != i }, allOn.off().derived())
        }

        resetStores()
        // Constructor order matches the setter order below; the alternating values make any two
        // switches sharing a key show up as a mismatch.
        val written = SoundSettings(false, true, false, true, false, true)
        SettingsStore(appContext).run {
            setAllSound(false)
            setBackgroundMusic(true)
            setSoundEffects(false)
            setPronunciation(true)
            setSongVoice(false)
            setSongMusic(true)
        }
        // A second store instance reads what the first wrote, not in-memory state.
        assertEquals(written, SettingsStore(appContext).settings.first())
    }
}
