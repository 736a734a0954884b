/*
 * Shows the game screen as a navigation destination. It passes the screen the shared view model,
 * the current sound setting and whether text-to-speech is missing. Home and completion go through
 * the navigation controller, and the audio coordinator is told when the screen appears.
 */
package com.galvaro.kidsabcadventure.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galvaro.kidsabcadventure.audio.AudioCoordinator
import com.galvaro.kidsabcadventure.audio.AudioScreen
import com.galvaro.kidsabcadventure.data.SoundSettings
import com.galvaro.kidsabcadventure.game.GameViewModel
import com.galvaro.kidsabcadventure.ui.screens.GameScreen

internal class GameRoute(
    private val gameViewModel: GameViewModel,
    private val ttsMissing: Boolean,
    private val audio: AudioCoordinator,
    private val navController: NavHostController,
    private val settings: State<SoundSettings>,
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        GameScreen(
            gameViewModel = gameViewModel,
            allSoundOn = settings.value.allSoundOn,
            ttsMissing = ttsMissing,
            onToggleSound = audio::toggleAllSound,
            onHome = { goHome(navController) },
            onCompletion = {
                navController.navigate(Routes.COMPLETION) {
                    // Pops back to the welcome entry but keeps it, so the game and anything above
                    // it leave the stack and going back from completion returns to welcome.
                    popUpTo(Routes.WELCOME) { inclusive = false }
                }
            },
            onScreenShown = { audio.onScreen(AudioScreen.GAME) },
        )
    }
}
