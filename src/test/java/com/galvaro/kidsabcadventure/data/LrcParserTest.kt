/*
 * Checks LrcParser.parse, which turns LRC text into LyricLine entries sorted by time, and indexAt,
 * which finds the line showing at a position.
 */
package com.galvaro.kidsabcadventure.data

import org.junit.Assert.assertEquals
import org.junit.Test

/** The lyric sheet's parser behind the song screen's lines and big letter. */
class LrcParserTest {
    @Test
    fun parsesTagsFractionsLettersAndOrder() {
        // Traced: "[00:01.5]" is 1 500 ms and "[01:12.50]" is 72 500 ms. The two-tag line yields
        // two entries. The untagged line and the blank one are dropped, and leading spaces are
        // trimmed. A letter is kept for "B is for" but not for "Xis for" or "Let's sing".
        val lines = LrcParser.parse(
            listOf(
                "[00:02.123] C is for Cat",
                "[00:01.5][01:12.50]B is for Ball",
                "no tag here",
                "[00:03.00]   ",
                "[00:00] Let's sing",
                "[00:04.25] Xis for nothing",
            ).joinToString("\n"),
        )
        assertEquals(
            listOf(
                LyricLine(0, "Let's sing", null),
                LyricLine(1_500, "B is for Ball", 'B'),
                LyricLine(2_123, "C is for Cat", 'C'),
                LyricLine(4_250, "Xis for nothing", null),
                LyricLine(72_500, "B is for Ball", 'B'),
            ),
            lines,
        )
    }

    @Test
    fun indexAtBeforeOnAndBetweenLines() {
        val lines = listOf(0L, 5_000L, 9_000L).map { LyricLine(it, "x", null) }
        // With the first line dropped, 4 999 comes before the earliest start of 5 000, so no line
        // is active.
        assertEquals(-1, LrcParser.indexAt(lines.drop(1), 4_999))
        assertEquals(0, LrcParser.indexAt(lines, 0))
        assertEquals(1, LrcParser.indexAt(lines, 6_000))
        // A time equal to a line's start selects that line rather than the one before.
        assertEquals(2, LrcParser.indexAt(lines, 9_000))
        assertEquals(-1, LrcParser.indexAt(emptyList(), 1_000))
    }
}
