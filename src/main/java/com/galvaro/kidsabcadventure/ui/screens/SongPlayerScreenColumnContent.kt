/*
 * Draws the ABC song player's content inside a parent column: a header row, then a scrolling area
 * with the big letter, a lyric card, progress and time, play controls, and voice and music
 * toggles. Everything reads `songState` and `settings` through `.value` during composition, so the
 * screen recomposes whenever either `State` changes. Restart, play and pause go straight to
 * `SongPlayer`, while setting changes leave through `onToggleVoice` and `onToggleMusic` with the
 * new value. The play button icon and the lyric card each pick what to show from the same
 * `SongState` flags in a fixed priority order, so both show a download sign while the song is not
 * installed.
 */
package com.galvaro.kidsabcadventure.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.HourglassEmpty
import androidx.compose.material.icons.rounded.MusicNote
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.RecordVoiceOver
import androidx.compose.material.icons.rounded.Replay
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.galvaro.kidsabcadventure.R
import com.galvaro.kidsabcadventure.audio.SongPlayer
import com.galvaro.kidsabcadventure.audio.SongState
import com.galvaro.kidsabcadventure.data.LyricLine
import com.galvaro.kidsabcadventure.data.SoundSettings
import com.galvaro.kidsabcadventure.ui.components.KidIconButton
import com.galvaro.kidsabcadventure.ui.components.LetterProgressBar
import com.galvaro.kidsabcadventure.ui.components.LetterDisplayStyle
import com.galvaro.kidsabcadventure.ui.theme.Dimens
import com.galvaro.kidsabcadventure.ui.theme.KidsColors
import com.galvaro.kidsabcadventure.ui.theme.KidsShapes
import com.galvaro.kidsabcadventure.ui.theme.KidsText

/**
 * Must be called from a `ColumnScope`, because the inner column uses `weight`. `maxWidth` is a
 * plain `Float` handed to `LetterDisplayStyle`, and `previous`, `current` and `next` may each be
 * null at the edges of the lyrics.
 */
@Composable
internal fun ColumnScope.SongPlayerContent(
    onBack: () -> Unit,
    maxWidth: Float,
    bigLetter: String,
    bothOff: Boolean,
    lyrics: List<LyricLine>,
    previous: LyricLine?,
    current: LyricLine?,
    next: LyricLine?,
    songState: State<SongState>,
    player: SongPlayer,
    onToggleVoice: (Boolean) -> Unit,
    settings: State<SoundSettings>,
    onToggleMusic: (Boolean) -> Unit,
) {
    // Header
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.space8),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        KidIconButton(Icons.AutoMirrored.Rounded.ArrowBack, stringResource(R.string.back), onBack)
        Spacer(Modifier.width(Dimens.space12))
        Text(stringResource(R.string.abc_song), color = KidsColors.ink, style = KidsText.title)
    }

    // `weight(1f)` gives this column the height left below the header, and `verticalScroll` lets
    // its content scroll when it is taller than that space.
    Column(
        modifier = Modifier
            .weight(1f)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // `maxLines = 1` keeps the letter to a single line, while its size comes from
        // `LetterDisplayStyle` based on the available width.
        Text(
            text = bigLetter,
            color = KidsColors.songPurple,
            style = LetterDisplayStyle(maxWidth),
            maxLines = 1,
        )
        Spacer(Modifier.height(Dimens.space12))

        // The minimum height keeps the card at least 170.dp tall whether it holds a one-line
        // message or three lyric lines.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 170.dp),
            shape = KidsShapes.card,
            colors = CardDefaults.cardColors(containerColor = KidsColors.surface),
            elevation = CardDefaults.cardElevation(defaultElevation = Dimens.cardElevation),
        ) {
            LyricCardContent(
                bothOff = bothOff,
                lyrics = lyrics,
                previous = previous,
                current = current,
                next = next,
                songState = songState,
            )
        }

        Spacer(Modifier.height(Dimens.space16))

        // Position is clamped to at least 0 and duration to at least 1. For example, a song whose
        // duration is still 0 is passed as 1, and a position of -20 is passed as 0.
        LetterProgressBar(
            songState.value.positionMs.toInt().coerceAtLeast(0),
            songState.value.durationMs.toInt().coerceAtLeast(1),
        )
        Text(
            text = stringResource(
                R.string.time_elapsed_total,
                formatTime(songState.value.positionMs),
                formatTime(songState.value.durationMs),
            ),
            modifier = Modifier.padding(top = Dimens.space4),
            color = KidsColors.inkSoft,
            style = KidsText.caption,
        )

        Spacer(Modifier.height(Dimens.space16))

        Row(
            horizontalArrangement = Arrangement.spacedBy(Dimens.space24),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Restart is always enabled, unlike the play button, so it is not gated on `installed`
            // or `bothOff`.
            KidIconButton(Icons.Rounded.Replay, stringResource(R.string.restart), { player.restart() })
            // Playing needs the song installed and at least one of voice or music on. For example,
            // installed=true with `bothOff`=true gives `canPlay`=false.
            val canPlay = songState.value.installed && !bothOff
            // The click reads `isPlaying` at the moment of the tap, so one button alternates
            // between `pause()` and `play()`. The disabled content color matches the enabled one,
            // so the icon stays visible on the grey border background.
            IconButton(
                onClick = { if (songState.value.isPlaying) player.pause() else player.play() },
                modifier = Modifier
                    .size(Dimens.playButtonSize)
                    .background(
                        if (canPlay) KidsColors.songPurple else KidsColors.border,
                        CircleShape,
                    ),
                enabled = canPlay,
                colors = IconButtonDefaults.iconButtonColors(
                    contentColor = KidsColors.onPrimary,
                    disabledContentColor = KidsColors.onPrimary,
                ),
            ) {
                PlayButtonIcon(songState)
            }
            // Adds an empty slot of `Dimens.iconButtonSize` to the right of the play button,
            // balancing the restart button on its left.
            Spacer(Modifier.size(Dimens.iconButtonSize))
        }

        Spacer(Modifier.height(Dimens.space16))

        Row(
            horizontalArrangement = Arrangement.spacedBy(Dimens.space12),
            verticalAlignment = Alignment.Top,
        ) {
            // Each chip sends the negation of the setting read at tap time. For example,
            // `songVoice`=true makes a tap call `onToggleVoice(false)`.
            ToggleChip(
                stringResource(R.string.voice),
                Icons.Rounded.RecordVoiceOver,
                settings.value.songVoice,
                { onToggleVoice(!settings.value.songVoice) },
            )
            ToggleChip(
                stringResource(R.string.music),
                Icons.Rounded.MusicNote,
                settings.value.songMusic,
                { onToggleMusic(!settings.value.songMusic) },
            )
        }
    }
}

/**
 * Checks the flags in order, and the first match wins. Not installed shows Download, then loading
 * shows an hourglass, playing shows Pause, ended shows Replay, and anything else shows Play. For
 * example, a state that is both loading and playing shows the hourglass.
 */
@Composable
private fun PlayButtonIcon(songState: State<SongState>) {
    when {
        !songState.value.installed ->
            Icon(Icons.Rounded.Download, stringResource(R.string.download), modifier = Modifier.size(Dimens.iconLg))
        songState.value.isLoading ->
            Icon(Icons.Rounded.HourglassEmpty, stringResource(R.string.loading), modifier = Modifier.size(Dimens.iconLg))
        songState.value.isPlaying ->
            Icon(Icons.Rounded.Pause, stringResource(R.string.pause), modifier = Modifier.size(Dimens.iconLg))
        songState.value.isEnded ->
            Icon(Icons.Rounded.Replay, stringResource(R.string.replay), modifier = Modifier.size(Dimens.iconLg))
        else ->
            Icon(Icons.Rounded.PlayArrow, stringResource(R.string.play), modifier = Modifier.size(Dimens.iconLg))
    }
}

/**
 * Picks the card body in priority order: download needed, then loading, then both audio channels
 * off, then an empty lyric list as "ready", and otherwise the three-line lyric view. `bothOff` is
 * checked only after install and loading, so a song that is not installed always asks for a
 * download first.
 */
@Composable
private fun LyricCardContent(
    bothOff: Boolean,
    lyrics: List<LyricLine>,
    previous: LyricLine?,
    current: LyricLine?,
    next: LyricLine?,
    songState: State<SongState>,
) {
    when {
        !songState.value.installed -> Message(Icons.Rounded.Download, stringResource(R.string.song_download_needed))
        songState.value.isLoading -> Message(Icons.Rounded.HourglassEmpty, stringResource(R.string.loading))
        bothOff -> Message(Icons.Rounded.PlayArrow, stringResource(R.string.both_audio_disabled))
        lyrics.isEmpty() -> Message(Icons.Rounded.MusicNote, stringResource(R.string.song_ready))
        else -> Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = Dimens.space16, horizontal = Dimens.space12),
        ) {
            PreviousLyricLine(previous, onClick = {})
            Spacer(Modifier.height(Dimens.space12))
            CurrentLyricLine(current, onClick = {})
            Spacer(Modifier.height(Dimens.space12))
            NextLyricLine(next, onClick = {})
        }
    }
}

/**
 * The icon has a null content description because the text below it carries the same meaning for
 * accessibility.
 */
@Composable
private fun Message(icon: ImageVector, text: String) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = Dimens.space32),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(icon, null, tint = KidsColors.songPurple, modifier = Modifier.size(Dimens.iconXl))
        Spacer(Modifier.height(Dimens.space12))
        Text(
            text = text,
            color = KidsColors.inkSoft,
            style = KidsText.body,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Draws the line before the current one in the softer neighbour style. `clip` comes before
 * `clickable` so the press ripple stays inside the button shape, and `padding` comes after it so
 * the padded area is also touchable.
 */
@Composable
private fun PreviousLyricLine(line: LyricLine?, onClick: () -> Unit) {
    if (line != null) {
        Text(
            text = line.text,
            color = KidsColors.inkSoft,
            style = KidsText.lyricNeighbor,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .clip(KidsShapes.button)
                .clickable(onClick = onClick)
                .padding(Dimens.space4),
        )
    } else {
        // With no previous line, such as at the first lyric, a fixed 28.dp gap holds the space so
        // the current line does not move up.
        Spacer(Modifier.height(28.dp))
    }
}

/**
 * The box keeps a minimum height of 72.dp even when `line` is null and the text is empty, so the
 * highlighted band never collapses.
 */
@Composable
private fun CurrentLyricLine(line: LyricLine?, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 72.dp)
            .background(KidsColors.songPurpleSoft, KidsShapes.button)
            .clickable(onClick = onClick)
            .padding(Dimens.space8),
        contentAlignment = Alignment.Center,
    ) {
        BoxWithConstraints(Modifier.fillMaxWidth(), Alignment.Center) {
            // `maxWidth` here is the width from `BoxWithConstraints`, not the outer parameter.
            // Below 320.dp the font is 21.sp with a line height of about 28.35sp, and otherwise it
            // is 23.sp with about 31.05sp.
            val activeSize = if (maxWidth < 320.dp) 21.sp else 23.sp
            Text(
                text = line?.text ?: "",
                color = KidsColors.ink,
                style = KidsText.lyricActive.copy(fontSize = activeSize, lineHeight = activeSize * 1.35f),
                textAlign = TextAlign.Center,
                softWrap = true,
            )
        }
    }
}

/**
 * Mirrors `PreviousLyricLine` for the line after the current one, using the same style, clipping,
 * touch area and fixed gap.
 */
@Composable
private fun NextLyricLine(line: LyricLine?, onClick: () -> Unit) {
    if (line != null) {
        Text(
            text = line.text,
            color = KidsColors.inkSoft,
            style = KidsText.lyricNeighbor,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .fillMaxWidth()
                .clip(KidsShapes.button)
                .clickable(onClick = onClick)
                .padding(Dimens.space4),
        )
    } else {
        // Reserves the same 28.dp after the last lyric, so the card keeps its shape at the end of
        // the song.
        Spacer(Modifier.height(28.dp))
    }
}
