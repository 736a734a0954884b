package com.galvaro.kidsabcadventure.audio

/** What the song screen shows of [SongPlayer]. */
data class SongState(
    /** All song tracks and the lyric sheet are bundled. */
    val installed: Boolean = false,
    /** A track is being prepared. */
    val isLoading: Boolean = false,
    val isPlaying: Boolean = false,
    /** The track played to its end. */
    val isEnded: Boolean = false,
    val positionMs: Long = 0L,
    val durationMs: Long = 0L,
)
