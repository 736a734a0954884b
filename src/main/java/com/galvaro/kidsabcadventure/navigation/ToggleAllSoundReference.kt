/*
 * Wraps the audio coordinator's sound toggle as a plain no-argument function object.
 */
package com.galvaro.kidsabcadventure.navigation

import com.galvaro.kidsabcadventure.audio.AudioCoordinator

private class ToggleAllSoundReference(private val receiver: AudioCoordinator) : () -> Unit {
    override fun invoke() = receiver.toggleAllSound()
}
