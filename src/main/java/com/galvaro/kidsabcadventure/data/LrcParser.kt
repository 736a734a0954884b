/*
 * Turns LRC text into timestamped lyric lines sorted by start time, and finds which line is active
 * at a playback position by scanning that sorted list.
 */
package com.galvaro.kidsabcadventure.data

/**
 * Parses LRC-formatted lyrics into [LyricLine]s.
 *
 * Supports the standard `[mm:ss.xx]` (and `[mm:ss]`) timestamp tags and tolerates multiple tags
 * per line (each tag yields its own entry with the same text). Lines whose text starts with
 * `<Letter> is for …` yield a non-null [LyricLine.letter].
 */
object LrcParser {

    // A bracketed timestamp like [01:12.50] or [00:03] anywhere in the line.
    private val timeTag = Regex("\\[(\\d{1,2}):(\\d{2})(?:[.:](\\d{1,3}))?]")

    // "A is for …" identifies the letter a lyric line is about.
    private val letterPattern = Regex("^\\s*([A-Z])\\s+is\\s+for\\b")

    /** Parse raw [text] into lines sorted by ascending start time. Empty text ⇒ empty list. */
    fun parse(text: String): List<LyricLine> {
        val lines = mutableListOf<LyricLine>()
        for (raw in text.lineSequence()) {
            val tags = timeTag.findAll(raw).toList()
            if (tags.isEmpty()) continue
            // Strip all timestamp tags to isolate the lyric text.
            val content = raw.substring(tags.last().range.last + 1).trim()
            if (content.isEmpty()) continue
            for (m in tags) {
                val min = m.groupValues[1].toLong()
                val sec = m.groupValues[2].toLong()
                val frac = m.groupValues[3]
                // The fraction is scaled by its digit count: .5 gives 500 ms, .50 gives 500 ms and
                // .123 gives 123 ms.
                val fracMs = when (frac.length) {
                    0 -> 0L
                    1 -> frac.toLong() * 100L
                    2 -> frac.toLong() * 10L
                    else -> frac.take(3).toLong()
                }
                // For example, [01:12.50] gives (1*60+12)*1000+500 = 72500 ms.
                val startMs = (min * 60 + sec) * 1000 + fracMs
                val letter = letterPattern.find(content)?.groupValues?.get(1)?.first()
                lines += LyricLine(startMs, content, letter)
            }
        }
        return lines.sortedBy { it.startMs }
    }

    /** Index of the lyric line currently being sung at [positionMs], or -1 if none yet. */
    fun indexAt(lines: List<LyricLine>, positionMs: Long): Int {
        var idx = -1
        for (i in lines.indices) {
            // The scan stops at the first later line, which is correct only because parse returns
            // lines in ascending order; with starts of 0, 5000 and 9000 and a position of 6000,
            // the result is 1.
            if (lines[i].startMs <= positionMs) idx = i else break
        }
        return idx
    }
}
