/*
 * Shows the welcome screen as a navigation destination and wires its callbacks to the game view
 * model, the navigation controller and the audio coordinator. Saved progress and sound settings
 * arrive as Compose State, so reading their values here makes the screen recompose when either
 * changes. Each game-starting callback updates the view model before navigating to the game route,
 * so that route finds the game already set.
 */
package com.galvaro.kidsabcadventure.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galvaro.kidsabcadventure.audio.AudioCoordinator
import com.galvaro.kidsabcadventure.audio.AudioScreen
import com.galvaro.kidsabcadventure.data.AlphabetData
import com.galvaro.kidsabcadventure.data.SoundSettings
import com.galvaro.kidsabcadventure.game.GameProgress
import com.galvaro.kidsabcadventure.game.GameViewModel
import com.galvaro.kidsabcadventure.ui.screens.WelcomeScreen

internal class WelcomeRoute(
    private val gameViewModel: GameViewModel,
    private val navController: NavHostController,
    private val audio: AudioCoordinator,
    private val savedGame: State<GameProgress?>,
    private val settings: State<SoundSettings>,
) {
    @Composable
    operator fun invoke(
        animatedContentScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        // Only an unfinished saved game can be resumed.
        val unfinishedGame = savedGame.value?.takeUnless { it.isComplete }
        WelcomeScreen(
            savedLetter = unfinishedGame?.let { AlphabetData.at(it.letterIndex).upper },
            soundOn = settings.value.allSoundOn,
            onStart = {
                gameViewModel.newGame()
                navController.navigate(Routes.GAME)
            },
            onContinue = {
                gameViewModel.continueOrStart()
                navController.navigate(Routes.GAME)
            },
            onNewGame = {
                gameViewModel.newGame()
                navController.navigate(Routes.GAME)
            },
            onSong = { navController.navigate(Routes.SONG) },
            onToggleSound = audio::toggleAllSound,
            onParentGate = { navController.navigate(Routes.PARENT_GATE) },
            onShown = { audio.onScreen(AudioScreen.WELCOME) },
        )
    }
}
