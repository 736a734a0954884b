/*
 * Wraps a GameViewModel as a no-argument callback that calls its onSkip.
 */
package com.galvaro.kidsabcadventure.ui.screens

import com.galvaro.kidsabcadventure.game.GameViewModel

/** Function reference to [GameViewModel.onSkip]. */
internal class SkipReference(private val receiver: GameViewModel) : () -> Unit {
    override fun invoke() = receiver.onSkip()
}
