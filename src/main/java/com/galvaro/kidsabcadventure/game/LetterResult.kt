package com.galvaro.kidsabcadventure.game

/** Per-letter outcome. */
enum class LetterResult { NOT_YET, STAR, SKIPPED }
