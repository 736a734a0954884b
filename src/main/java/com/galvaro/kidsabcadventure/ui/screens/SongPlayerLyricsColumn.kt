/*
 * Renders the song player's lyrics area as a centered column. It shows a status message when the
 * song is not installed, when both options are off, or when there are no lyrics. Otherwise it
 * shows a three-line window of previous, current and next lines. Song state is read through a
 * Compose State, so the column recomposes when it changes.
 */
package com.galvaro.kidsabcadventure.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.galvaro.kidsabcadventure.R
import com.galvaro.kidsabcadventure.audio.SongState
import com.galvaro.kidsabcadventure.data.LyricLine
import com.galvaro.kidsabcadventure.ui.theme.Dimens
import com.galvaro.kidsabcadventure.ui.theme.KidsColors
import com.galvaro.kidsabcadventure.ui.theme.KidsText

/**
 * Holds lines that are already chosen and picks none itself, so the caller must pass previous,
 * current and next for each playback position.
 */
private class SongPlayerLyricsColumn(
    private val bothOff: Boolean,
    private val lyrics: List<LyricLine>,
    private val previous: LyricLine?,
    private val current: LyricLine?,
    private val next: LyricLine?,
    private val songState: State<SongState>,
) : @Composable (ColumnScope) -> Unit {

@Composable
override fun invoke(columnScope: ColumnScope) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimens.space16),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // The checks run in order, so a missing install wins over both-off, and an empty lyric
        // list reuses the missing-song message.
        when {
            !songState.value.installed -> Message(stringResource(R.string.song_missing))
            bothOff -> Message(stringResource(R.string.song_both_off))
            lyrics.isEmpty() -> Message(stringResource(R.string.song_missing))
            else -> {
                LyricText(previous?.text, true)
                // Without a current line, the upcoming line is shown dimmed in the middle.
                Text(
                    text = current?.text ?: next?.text.orEmpty(),
                    modifier = Modifier.padding(vertical = Dimens.space8),
                    color = if (current != null) KidsColors.ink else KidsColors.inkSoft,
                    textAlign = TextAlign.Center,
                    style = KidsText.word,
                )
                LyricText(if (current != null) next?.text else lyrics.getOrNull(1)?.text, true)
            }
        }
    }
}
}
