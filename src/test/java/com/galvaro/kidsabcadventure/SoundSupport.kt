package com.galvaro.kidsabcadventure

import android.media.SoundPool
import android.speech.tts.TextToSpeech
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.center
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import com.galvaro.kidsabcadventure.audio.AudioCoordinator
import com.galvaro.kidsabcadventure.game.GameViewModel
import java.util.Locale
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSoundPool
import org.robolectric.shadows.ShadowTextToSpeech

// Helpers of the sound and parent-area tests (SoundTest, ParentTest).

typealias AppRule = AndroidComposeTestRule<*, MainActivity>

/** Runs the app's speech engine init: a usable US voice when [voice], else none. */
fun initVoice(voice: Boolean = true): TextToSpeech {
    if (voice) ShadowTextToSpeech.addLanguageAvailability(Locale.US)
    val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
    shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
    return tts
}

/** A private field of [this], read by reflection (the app exposes no handle on its players). */
@Suppress("UNCHECKED_CAST")
fun <T> Any.field(name: String): T =
    javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this) as T

/** The AudioCoordinator the game plays through. */
val AppRule.audio: AudioCoordinator
    get() = activity.field<GameViewModel>("gameViewModel").field("audio")

/** Whether the coordinator's effects pool played the raw resource [sound]. */
fun AppRule.played(sound: Int): Boolean =
    shadowOf(audio.field<SoundPool>("soundPool")).wasResourcePlayed(sound)

fun AppRule.click(text: String) = onNodeWithText(text).performClick()

/** Presses [button] on Welcome and waits for the first question. */
fun AppRule.startGame(button: String = "Start Adventure") {
    settleUntil { shows(button) }
    click(button)
    settleUntil { shows("Hear it") }
}

/** Taps the answer card showing [word]. */
fun AppRule.tap(word: String) =
    onNode(hasClickAction() and hasContentDescription("Picture of $word")).performClick()

/** Taps an answer card that does not show [word]. */
fun AppRule.tapWrong(word: String) = onAllNodes(
    hasClickAction() and hasContentDescription("Picture of", substring = true) and
        !hasContentDescription(word, substring = true),
)[0].performClick()

/** The switch of the parent-area row labelled [label]. */
fun AppRule.switch(label: String) =
    onNode(isToggleable() and hasAnyAncestor(hasTestTag("setting_$label")))

fun SemanticsNodeInteraction.isOn() = runCatching { assertIsOn() }.isSuccess

/** From Welcome through the gate (held 3 s) into the parent area. */
fun AppRule.openParentArea() {
    onNodeWithContentDescription("Grown-up settings").performClick()
    onNodeWithContentDescription("Hold for 3 seconds").performTouchInput {
        down(center)
        advanceEventTime(3100)
        up()
    }
    waitForIdle()
}
