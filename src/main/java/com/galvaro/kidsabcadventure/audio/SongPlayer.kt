/*
 * Plays the ABC song from the app's assets with a MediaPlayer and publishes a SongState. setMode
 * picks the full mix, the vocals or the instrumental track and keeps the position when it
 * switches; with neither voice nor music nothing is loaded. While playing, the position is
 * published every TICK_MS on the main looper.
 */
package com.galvaro.kidsabcadventure.audio

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import com.galvaro.kidsabcadventure.data.SongAssets
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class SongPlayer(private val context: Context) {

    private val _state = MutableStateFlow(SongState(installed = SongAssets.songInstalled(context)))
    val state: StateFlow<SongState> = _state.asStateFlow()

    private var player: MediaPlayer? = null
    private var track: String? = null
    private var prepared = false
    /** Play was asked for while the track was still loading. */
    private var playWhenPrepared = false
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            publishPosition()
            if (player?.isPlaying == true) handler.postDelayed(this, TICK_MS)
        }
    }

    /** Chooses the track for the [voice] and [music] switches, keeping position and play state. */
    fun setMode(voice: Boolean, music: Boolean) {
        val base = when {
            voice && music -> SongAssets.FULL
            voice -> SongAssets.VOCALS
            music -> SongAssets.INSTRUMENTAL
            else -> null
        }
        val path = base?.let { SongAssets.resolveAudio(context, it) }
        if (path == track && player != null) return
        val resume = player?.isPlaying == true || playWhenPrepared
        val position =
            player?.takeIf { prepared }?.currentPosition?.toLong() ?: _state.value.positionMs
        closePlayer()
        track = path
        if (path == null) {
            _state.update { it.copy(isPlaying = false, isLoading = false) }
            return
        }
        open(path, position, resume)
    }

    fun play() {
        val p = player ?: return
        if (!prepared) {
            playWhenPrepared = true
            return
        }
        // After the end, play starts the song again.
        if (_state.value.isEnded) p.seekTo(0)
        p.start()
        _state.update { it.copy(isPlaying = true, isEnded = false) }
        handler.removeCallbacks(tick)
        handler.post(tick)
    }

    fun pause() {
        playWhenPrepared = false
        val p = player ?: return
        if (prepared && p.isPlaying) p.pause()
        _state.update { it.copy(isPlaying = false) }
        publishPosition()
    }

    /** Back to 0:00; a playing song goes on playing from there. */
    fun restart() {
        if (prepared) player?.seekTo(0)
        _state.update { it.copy(positionMs = 0L, isEnded = false) }
    }

    fun release() {
        closePlayer()
        track = null
        _state.update { it.copy(isPlaying = false, isLoading = false) }
    }

    private fun open(path: String, positionMs: Long, playWhenReady: Boolean) {
        val p = MediaPlayer()
        try {
            context.assets.openFd(path).use { p.setDataSource(it) }
        } catch (e: IOException) {
            p.release()
            return
        }
        player = p
        playWhenPrepared = playWhenReady
        _state.update { it.copy(isLoading = true, isPlaying = false, positionMs = positionMs) }
        p.setOnPreparedListener {
            prepared = true
            _state.update { it.copy(isLoading = false, durationMs = p.duration.toLong()) }
            // Read back from the state: a restart while loading has set it to 0.
            val start = _state.value.positionMs
            if (start > 0) p.seekTo(start.toInt())
            if (playWhenPrepared) {
                playWhenPrepared = false
                play()
            }
        }
        p.setOnCompletionListener {
            handler.removeCallbacks(tick)
            _state.update {
                it.copy(isPlaying = false, isEnded = true, positionMs = p.duration.toLong())
            }
        }
        p.prepareAsync()
    }

    private fun publishPosition() {
        val p = player ?: return
        if (prepared) _state.update { it.copy(positionMs = p.currentPosition.toLong()) }
    }

    private fun closePlayer() {
        handler.removeCallbacks(tick)
        playWhenPrepared = false
        prepared = false
        player?.release()
        player = null
    }

    private companion object {
        const val TICK_MS = 200L
    }
}
