/*
 * Wraps Android's TextToSpeech so each spoken sentence gets a CompletableDeferred. The deferred
 * completes when the engine reports done, error or stop for that utterance id, when the utterance
 * is replaced or stopped, or at once if the engine is not usable. onInit configures the engine,
 * sets ready and publishes voiceAvailable. speak always calls stop first, so at most one utterance
 * waits in current.
 */
package com.galvaro.kidsabcadventure.audio

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Wrapper around [TextToSpeech] that lets callers `await` a sentence's completion via a
 * [CompletableDeferred].
 *
 * If the default voice is unavailable the manager degrades gracefully: [speakAndAwait] completes
 * immediately and [voiceAvailable] reports false.
 */
class SpeechManager(context: Context) {

    // null = TTS engine still initialising; true = ready; false = unavailable.
    private val _voiceAvailable = MutableStateFlow<Boolean?>(null)
    val voiceAvailable: StateFlow<Boolean?> = _voiceAvailable.asStateFlow()

    private var tts: TextToSpeech? = null
    /**
     * Set only in onInit once the language is accepted, so speak calls made before init finishes,
     * or after release, complete immediately.
     */
    private var ready = false
    /**
     * Gives each utterance a unique id such as utt-1 or utt-2, so late callbacks for an earlier
     * utterance can be told apart.
     */
    private val counter = AtomicInteger()
    // Current pending utterance id + its completion.
    private var current: Pair<String, CompletableDeferred<Unit>>? = null
    // The engine reports progress on its own thread; its callbacks are handed to the main thread,
    // where speak and stop also run, so current and the listener are only touched there.
    private val main = Handler(Looper.getMainLooper())
    // Optional listener notified when speech starts (true) and ends (false).
    private var onSpeechStateChanged: ((Boolean) -> Unit)? = null

    fun setSpeechStateListener(listener: (Boolean) -> Unit) {
        onSpeechStateChanged = listener
    }

    val isSpeaking: Boolean get() = current != null

    init {
        try {
            // If the constructor throws, tts stays null, ready stays false and onInit never runs,
            // so voiceAvailable is set to false here.
            tts = TextToSpeech(context.applicationContext) { status -> onInit(status) }
        } catch (e: Exception) {
            _voiceAvailable.value = false
        }
    }

    private fun onInit(status: Int) {
        val engine = tts
        val ok = if (status == TextToSpeech.SUCCESS && engine != null) {
            val lang = try {
                engine.setLanguage(Locale.US)
            } catch (e: Exception) {
                TextToSpeech.LANG_NOT_SUPPORTED
            }
            // Only missing data and an unsupported language count as failure; other results, such
            // as LANG_AVAILABLE, are treated as usable.
            lang != TextToSpeech.LANG_MISSING_DATA && lang != TextToSpeech.LANG_NOT_SUPPORTED
        } else false
        if (ok && engine != null) {
            engine.setSpeechRate(SPEECH_RATE)
            engine.setPitch(PITCH) // slightly higher than the default pitch
            engine.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                override fun onStart(utteranceId: String?) = Unit
                override fun onDone(utteranceId: String?) { main.post { finish(utteranceId) } }
                @Deprecated("Deprecated in Java")
                override fun onError(utteranceId: String?) { main.post { finish(utteranceId) } }
                override fun onError(utteranceId: String?, errorCode: Int) { main.post { finish(utteranceId) } }
                override fun onStop(utteranceId: String?, interrupted: Boolean) { main.post { finish(utteranceId) } }
            })
            ready = true
        }
        _voiceAvailable.value = ok
    }

    private fun finish(utteranceId: String?) {
        val pending = current ?: return
        // A null id finishes whatever is pending; otherwise only a matching id does, so an onStop
        // for utt-1 that arrives after utt-2 started leaves utt-2 waiting.
        if (utteranceId == null || pending.first == utteranceId) {
            current = null
            pending.second.complete(Unit)
            onSpeechStateChanged?.invoke(false)
        }
    }

    /** Begin speaking [text]; the result completes immediately if voice is unavailable or speaking fails. */
    fun speak(text: String): CompletableDeferred<Unit> {
        val deferred = CompletableDeferred<Unit>()
        // Releases any earlier pending deferred and tells the listener false before the new
        // utterance begins.
        stop()
        val engine = tts
        if (!ready || engine == null) {
            deferred.complete(Unit)
            return deferred
        }
        val id = "utt-${counter.incrementAndGet()}"
        // Stored before engine.speak so a done callback that arrives quickly can still find and
        // match the id.
        current = id to deferred
        val result = try {
            engine.speak(text, TextToSpeech.QUEUE_FLUSH, null, id)
        } catch (e: Exception) {
            TextToSpeech.ERROR
        }
        if (result == TextToSpeech.SUCCESS) {
            onSpeechStateChanged?.invoke(true)
        } else {
            // The listener was never told true for a failed or throwing speak, so it is not told
            // false either.
            current = null
            deferred.complete(Unit)
        }
        return deferred
    }

    /** Speak and await completion, but no longer than [timeoutMs]. */
    suspend fun speakAndAwait(text: String, timeoutMs: Long) {
        val deferred = speak(text)
        // On timeout only the wait ends; speech keeps playing and its deferred stays pending until
        // a callback, stop or the next speak.
        withTimeoutOrNull(timeoutMs) { deferred.await() }
    }

    /** Stop anything currently playing and release the pending completion as done. */
    fun stop() {
        val pending = current
        // Cleared before tts.stop so the engine's resulting onStop finds nothing pending and the
        // listener is notified only once, below.
        current = null
        try {
            tts?.stop()
        } catch (e: Exception) {
        }
        pending?.second?.complete(Unit)
        if (pending != null) onSpeechStateChanged?.invoke(false)
    }

    fun release() {
        stop()
        try {
            tts?.shutdown()
        } catch (e: Exception) {
        }
        tts = null
        ready = false
    }

    private companion object {
        // Slightly slower than the default rate.
        const val SPEECH_RATE = 0.85f
        const val PITCH = 1.1f
    }
}
