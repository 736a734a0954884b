/*
 * Connects SongPlayerScreen to the shared AudioCoordinator, the lyrics repository held by
 * AppContainer, and the settings store. Toggle changes are saved in coroutines launched on the
 * supplied scope, so the UI callbacks return at once.
 */
package com.galvaro.kidsabcadventure.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galvaro.kidsabcadventure.AppContainer
import com.galvaro.kidsabcadventure.audio.AudioCoordinator
import com.galvaro.kidsabcadventure.ui.screens.SongPlayerScreen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 *  Song player. The voice and music toggles are saved to the settings store.
 *  Back       → popBackStack
 */
internal class SongPlayerDestination(
    private val audio: AudioCoordinator,
    private val container: AppContainer,
    private val scope: CoroutineScope,
    private val controller: NavHostController
) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // Each toggle starts its own coroutine on the passed scope, and that scope's lifetime
        // decides whether the write completes.
        SongPlayerScreen(
            audio = audio,
            lyricsRepository = container.lyricsRepository,
            onToggleVoice = { on -> scope.launch { container.settingsStore.setSongVoice(on) } },
            onToggleMusic = { on -> scope.launch { container.settingsStore.setSongMusic(on) } },
            onBack = { controller.popBackStack() }
        )
    }
}
