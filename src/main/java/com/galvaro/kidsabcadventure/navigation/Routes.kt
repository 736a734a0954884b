/*
 * Defines the string route names used to register and reach each destination.
 */
package com.galvaro.kidsabcadventure.navigation

object Routes {
    const val WELCOME = "welcome"
    const val PARENT_GATE = "parentGate"
    const val PARENT_AREA = "parentArea"
    const val GAME = "game"
    const val COMPLETION = "completion"
    const val SONG = "song"
}
