/*
 * Runs as cleanup when the song player's effect leaves composition, releasing the player before
 * telling the audio coordinator it closed.
 */
package com.galvaro.kidsabcadventure.ui.screens

import androidx.compose.runtime.DisposableEffectResult
import com.galvaro.kidsabcadventure.audio.AudioCoordinator
import com.galvaro.kidsabcadventure.audio.SongPlayer

private class SongPlayerDisposeResult(
    private val player: SongPlayer,
    private val audio: AudioCoordinator,
) : DisposableEffectResult {

override fun dispose() {
    player.release()
    audio.onSongPlayerClosed()
}
}
