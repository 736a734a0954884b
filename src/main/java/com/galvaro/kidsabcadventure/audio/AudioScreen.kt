package com.galvaro.kidsabcadventure.audio

/** The screen the routes report to [AudioCoordinator.onScreen]. */
enum class AudioScreen { WELCOME, GAME, COMPLETION, PARENT }
