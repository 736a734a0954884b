package com.galvaro.kidsabcadventure.data

/**
 * Two-level sound hierarchy. When the "All sound on/off" master is false every
 * sound function mutes regardless of the sub-toggles. The two song toggles are
 * nested under the master as well.
 */
data class SoundSettings(
    val allSoundOn: Boolean = true,
    /** Default OFF. */
    val backgroundMusic: Boolean = false,
    val soundEffects: Boolean = true,
    val pronunciation: Boolean = true,
    /** Default ON. */
    val songVoice: Boolean = true,
    /** Default ON. */
    val songMusic: Boolean = true,
) {
    /** Whether short SFX should actually play given the nested hierarchy. */
    val sfxEnabled: Boolean get() = allSoundOn && soundEffects

    /** Whether pronunciation should actually play given the nested hierarchy. */
    val ttsEnabled: Boolean get() = allSoundOn && pronunciation

    /** Whether background music should actually play given the nested hierarchy. */
    val musicEnabled: Boolean get() = allSoundOn && backgroundMusic

    /** Whether the song voice should actually play. Gated by the master too. */
    val songVoiceEnabled: Boolean get() = allSoundOn && songVoice

    /** Whether the song music should actually play. Gated by the master too. */
    val songMusicEnabled: Boolean get() = allSoundOn && songMusic
}
