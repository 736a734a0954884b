package com.galvaro.kidsabcadventure.data

/**
 * One timestamped lyric line loaded from an LRC file.
 *
 * [letter] is the uppercase letter the line is about, derived from a leading "<Letter> is for …"
 * pattern. It is null for lines that don't match the pattern.
 */
data class LyricLine(
    val startMs: Long,
    val text: String,
    val letter: Char?,
)
