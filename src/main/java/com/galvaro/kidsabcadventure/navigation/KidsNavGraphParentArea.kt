/*
 * Supplies the composable body of the parent-area navigation destination as a composable
 * invoke over the animated scope and back-stack entry. On every composition it reads the
 * current SoundSettings and builds eight callbacks. Each callback is cached in the composition
 * through rememberedValue and updateRememberedValue inside its own replace group. It then hands
 * the callbacks, the version name and the TTS flag to ParentAreaScreen. The toggle and reset
 * callbacks launch coroutines on scope against container, home navigates through navController,
 * and the shown callback reports AudioScreen.PARENT to the AudioCoordinator.
 */
package com.galvaro.kidsabcadventure.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galvaro.kidsabcadventure.AppContainer
import com.galvaro.kidsabcadventure.audio.AudioCoordinator
import com.galvaro.kidsabcadventure.audio.AudioScreen
import com.galvaro.kidsabcadventure.data.SoundSettings
import com.galvaro.kidsabcadventure.ui.screens.ParentAreaScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Content of the parent area destination; every callback is remembered per key set.
internal class KidsNavGraphParentArea(
    private val versionName: String,
    private val ttsMissing: Boolean,
    private val scope: CoroutineScope,
    private val container: AppContainer,
    private val navController: NavHostController,
    private val audio: AudioCoordinator,
    private val settings: State<SoundSettings>
) {
    /**
     * The casts from the Any? slot value to function types cannot be checked at runtime because of
     * erasure, so the warning is silenced for the whole body.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        val composer = currentComposer
        // Records source positions for tooling only; it does not change what is composed.
        sourceInformation(
            composer,
            "C133@5885L73,134@5993L70,135@6099L71,136@6202L67,137@6301L67,138@6404L52,139@6483L12,140@6523L38,129@5705L871:NavGraph.kt#yifsxf"
        )
        // The start and end trace calls are both guarded by the same check, so an event is only
        // closed when one was opened.
        if (isTraceInProgress()) {
            traceEventStart(
                -140311576,
                0,
                -1,
                "com.galvaro.kidsabcadventure.navigation.KidsNavGraph.<anonymous>.<anonymous>.<anonymous> (NavGraph.kt:129)"
            )
        }
        // Reading value during composition subscribes this content to the State, so a new
        // SoundSettings recomposes the screen with fresh values.
        val currentSettings = settings.value
        // The callbacks are matched to their stored slots by position, so each replace group must
        // be started and ended in the same order on every composition, or a callback would receive
        // another group's cached lambda.
        composer.startReplaceGroup(237415871)
        sourceInformation(composer, "CC(remember):NavGraph.kt#9igjgp")
        // Both changedInstance checks compare by identity, and the non-short-circuit or makes sure
        // both calls run every time, even when the first already reports a change.
        val changed =
            composer.changedInstance(scope) or composer.changedInstance(container)
        var rememberedValue = composer.rememberedValue()
        // On the first composition the slot holds Empty, so the lambda is created and stored. On a
        // later composition with the same scope and container, the stored instance is reused, so
        // ParentAreaScreen keeps receiving an identical callback.
        if (changed || rememberedValue == Composer.Companion.Empty) {
            // The lambda returns as soon as the coroutine is launched and does not wait for
            // setSoundEffects to finish.
            rememberedValue = { enabled: Boolean ->
                scope.launch { setSoundEffects(container, enabled) }
                Unit
            }
            composer.updateRememberedValue(rememberedValue)
        }
        // The same cast pattern follows every remember block; the lambda stored in the slot always
        // has this shape, because this group is the only place that writes to it.
        val onSoundEffectsChange: Function1<Boolean, Unit> = rememberedValue as Function1<Boolean, Unit>
        composer.endReplaceGroup()
        composer.startReplaceGroup(237419324)
        sourceInformation(composer, "CC(remember):NavGraph.kt#9igjgp")
        val changed2 =
            composer.changedInstance(scope) or composer.changedInstance(container)
        var rememberedValue2 = composer.rememberedValue()
        if (changed2 || rememberedValue2 == Composer.Companion.Empty) {
            rememberedValue2 = { enabled: Boolean ->
                scope.launch { setBackgroundMusic(container, enabled) }
                Unit
            }
            composer.updateRememberedValue(rememberedValue2)
        }
        val onMusicChange: Function1<Boolean, Unit> =
            rememberedValue2 as Function1<Boolean, Unit>
        composer.endReplaceGroup()
        composer.startReplaceGroup(237422717)
        sourceInformation(composer, "CC(remember):NavGraph.kt#9igjgp")
        val changed3 =
            composer.changedInstance(scope) or composer.changedInstance(container)
        var rememberedValue3 = composer.rememberedValue()
        if (changed3 || rememberedValue3 == Composer.Companion.Empty) {
            rememberedValue3 = { enabled: Boolean ->
                scope.launch { setPronunciation(container, enabled) }
                Unit
            }
            composer.updateRememberedValue(rememberedValue3)
        }
        val onNarrationChange: Function1<Boolean, Unit> =
            rememberedValue3 as Function1<Boolean, Unit>
        composer.endReplaceGroup()
        composer.startReplaceGroup(237426009)
        sourceInformation(composer, "CC(remember):NavGraph.kt#9igjgp")
        val changed4 =
            composer.changedInstance(scope) or composer.changedInstance(container)
        var rememberedValue4 = composer.rememberedValue()
        if (changed4 || rememberedValue4 == Composer.Companion.Empty) {
            rememberedValue4 = { enabled: Boolean ->
                scope.launch { setSongVoice(container, enabled) }
                Unit
            }
            composer.updateRememberedValue(rememberedValue4)
        }
        val onSongVoiceChange: Function1<Boolean, Unit> =
            rememberedValue4 as Function1<Boolean, Unit>
        composer.endReplaceGroup()
        composer.startReplaceGroup(237429177)
        sourceInformation(composer, "CC(remember):NavGraph.kt#9igjgp")
        val changed5 =
            composer.changedInstance(scope) or composer.changedInstance(container)
        var rememberedValue5 = composer.rememberedValue()
        if (changed5 || rememberedValue5 == Composer.Companion.Empty) {
            rememberedValue5 = { enabled: Boolean ->
                scope.launch { setSongMusic(container, enabled) }
                Unit
            }
            composer.updateRememberedValue(rememberedValue5)
        }
        val onSongMusicChange: Function1<Boolean, Unit> =
            rememberedValue5 as Function1<Boolean, Unit>
        composer.endReplaceGroup()
        composer.startReplaceGroup(237432458)
        sourceInformation(composer, "CC(remember):NavGraph.kt#9igjgp")
        val changed6 =
            composer.changedInstance(scope) or composer.changedInstance(container)
        var rememberedValue6 = composer.rememberedValue()
        if (changed6 || rememberedValue6 == Composer.Companion.Empty) {
            // Reset takes no argument, so it is stored and cast as a Function0 rather than a
            // Boolean handler.
            rememberedValue6 = {
                scope.launch { clearProgress(container) }
                Unit
            }
            composer.updateRememberedValue(rememberedValue6)
        }
        val onResetProgress: Function0<Unit> = rememberedValue6 as Function0<Unit>
        composer.endReplaceGroup()
        composer.startReplaceGroup(237434946)
        sourceInformation(composer, "CC(remember):NavGraph.kt#9igjgp")
        // Only navController keys this callback, because the lambda captures nothing else.
        val changedInstance = composer.changedInstance(navController)
        var rememberedValue7 = composer.rememberedValue()
        if (changedInstance || rememberedValue7 == Composer.Companion.Empty) {
            // goHome runs directly on the calling thread, with no coroutine, unlike the settings
            // callbacks.
            rememberedValue7 = {
                goHome(navController)
                Unit
            }
            composer.updateRememberedValue(rememberedValue7)
        }
        val onHome: Function0<Unit> = rememberedValue7 as Function0<Unit>
        composer.endReplaceGroup()
        composer.startReplaceGroup(237436252)
        sourceInformation(composer, "CC(remember):NavGraph.kt#9igjgp")
        // The coordinator is the only key, so a new AudioCoordinator instance yields a fresh
        // callback bound to it.
        val changedInstance2 = composer.changedInstance(audio)
        var rememberedValue8 = composer.rememberedValue()
        if (changedInstance2 || rememberedValue8 == Composer.Companion.Empty) {
            // Tells the coordinator that the parent screen is the active audio context.
            rememberedValue8 = {
                audio.onScreen(AudioScreen.PARENT)
                Unit
            }
            composer.updateRememberedValue(rememberedValue8)
        }
        val onParentScreenShown: Function0<Unit> = rememberedValue8 as Function0<Unit>
        composer.endReplaceGroup()
        // The arguments are named, so each callback reaches the switch of the same name.
        ParentAreaScreen(
            settings = currentSettings,
            versionName = versionName,
            ttsVoiceMissing = ttsMissing,
            onBackgroundMusic = onMusicChange,
            onSoundEffects = onSoundEffectsChange,
            onPronunciation = onNarrationChange,
            onSongVoice = onSongVoiceChange,
            onSongMusic = onSongMusicChange,
            onBack = onHome,
            onShown = onParentScreenShown,
            onConfirmReset = onResetProgress,
        )
        // Closes the trace event opened at the start when tracing is active.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
