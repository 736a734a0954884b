/*
 * Plays every sound of the app and obeys the sound switches. Settings come from SettingsStore as a
 * StateFlow; short effects play through a SoundPool, speech goes through SpeechManager, and the
 * optional background loop plays through a MediaPlayer that is paused while the song player is
 * open and released when its switch turns it off.
 */
package com.galvaro.kidsabcadventure.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.SoundPool
import com.galvaro.kidsabcadventure.R
import com.galvaro.kidsabcadventure.data.SettingsStore
import com.galvaro.kidsabcadventure.data.SongAssets
import com.galvaro.kidsabcadventure.data.SoundSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class AudioCoordinator(
    private val context: Context,
    private val settingsStore: SettingsStore,
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** The stored switches; SoundSettings defaults until the store answers. */
    val settings: StateFlow<SoundSettings> =
        settingsStore.settings.stateIn(scope, SharingStarted.Eagerly, SoundSettings())

    val speech = SpeechManager(context)

    private val attributes = AudioAttributes.Builder()
        .setUsage(AudioAttributes.USAGE_GAME)
        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
        .build()
    private val soundPool =
        SoundPool.Builder().setMaxStreams(2).setAudioAttributes(attributes).build()
    private val sfxCorrect = soundPool.load(context, R.raw.sfx_correct, 1)
    private val sfxTryAgain = soundPool.load(context, R.raw.sfx_try_again, 1)
    private val sfxFanfare = soundPool.load(context, R.raw.sfx_fanfare, 1)

    private var music: MediaPlayer? = null
    private var songPlayerOpen = false
    private var screen: AudioScreen? = null

    init {
        settings.onEach { updateMusic() }.launchIn(scope)
    }

    /** Flips and stores the master switch. */
    fun toggleAllSound() {
        val on = !settings.value.allSoundOn
        scope.launch { settingsStore.setAllSound(on) }
    }

    /** Records the screen a route reports; leaving the game stops its speech. */
    fun onScreen(screen: AudioScreen) {
        if (this.screen == AudioScreen.GAME && screen != AudioScreen.GAME) speech.stop()
        this.screen = screen
    }

    fun playCorrect() = playSfx(sfxCorrect)

    fun playTryAgain() = playSfx(sfxTryAgain)

    fun playFanfare() = playSfx(sfxFanfare)

    private fun playSfx(soundId: Int) {
        if (settings.value.sfxEnabled) soundPool.play(soundId, 1f, 1f, 1, 0, 1f)
    }

    /** Says the round's instruction. */
    fun speakInstruction() {
        if (settings.value.ttsEnabled) speech.speak(context.getString(R.string.find_same_picture))
    }

    fun speakLetter(text: String) {
        if (settings.value.ttsEnabled) speech.speak(text)
    }

    /** Says [text] and waits for it, at most [timeoutMs]; returns at once with speech off. */
    suspend fun speakLetterAndWait(text: String, timeoutMs: Long) {
        if (settings.value.ttsEnabled) speech.speakAndAwait(text, timeoutMs)
    }

    fun stopSpeech() = speech.stop()

    /** "A is for Apple". */
    fun letterPhrase(upper: Char, word: String): String =
        context.getString(R.string.tts_letter_phrase, upper.toString(), word)

    fun onSongPlayerOpened() {
        songPlayerOpen = true
        updateMusic()
    }

    fun onSongPlayerClosed() {
        songPlayerOpen = false
        updateMusic()
    }

    /** Stops every sound and frees the players when the app closes; nothing plays after it. */
    fun release() {
        scope.cancel()
        music?.release()
        music = null
        soundPool.release()
        speech.release()
    }

    /** Starts, holds or stops the background loop to match the switches and the song player. */
    private fun updateMusic() {
        if (!settings.value.musicEnabled) {
            music?.release()
            music = null
            return
        }
        val player = music ?: openMusic() ?: return
        music = player
        if (songPlayerOpen) {
            if (player.isPlaying) player.pause()
        } else if (!player.isPlaying) {
            player.start()
        }
    }

    /** The looping background track, or null when it is not bundled or cannot be opened. */
    private fun openMusic(): MediaPlayer? {
        val path = SongAssets.resolveAudio(context, SongAssets.BACKGROUND_LOOP) ?: return null
        val player = MediaPlayer()
        return try {
            context.assets.openFd(path).use { player.setDataSource(it) }
            player.isLooping = true
            player.prepare()
            player
        } catch (e: Exception) {
            // A missing file (IOException) or a source the decoder rejects: no music.
            player.release()
            null
        }
    }
}
