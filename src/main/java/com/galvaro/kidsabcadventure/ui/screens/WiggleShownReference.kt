/*
 * Wraps a GameViewModel as a no-argument callback that calls its onWiggleShown when invoked.
 */
package com.galvaro.kidsabcadventure.ui.screens

import com.galvaro.kidsabcadventure.game.GameViewModel

/** Function reference to [GameViewModel.onWiggleShown]. */
internal class WiggleShownReference(private val receiver: GameViewModel) : () -> Unit {
    override fun invoke() = receiver.onWiggleShown()
}
