/*
 * Draws the 44 dp play/pause icon from the shared song state, showing pause while playing and play
 * otherwise, with a matching accessibility label.
 */
package com.galvaro.kidsabcadventure.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.galvaro.kidsabcadventure.R
import com.galvaro.kidsabcadventure.audio.SongState

private class PlayPauseIconContent(
    private val songState: State<SongState>,
) : @Composable () -> Unit {

@Composable
override fun invoke() {
    // Reading songState.value here subscribes the icon to the state, so icon and label recompose
    // and swap together whenever isPlaying flips.
    Icon(
        imageVector = if (songState.value.isPlaying) Icons.Rounded.Pause else Icons.Rounded.PlayArrow,
        contentDescription = stringResource(if (songState.value.isPlaying) R.string.pause else R.string.play),
        modifier = Modifier.size(44.dp),
    )
}
}
