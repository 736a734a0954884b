/*
 * Reads the game state flow from GameViewModel and hands the finished run's progress to
 * CompletionScreen. It turns each of the screen's callbacks into a navigation call on the
 * NavHostController or an AudioCoordinator call.
 */
package com.galvaro.kidsabcadventure.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galvaro.kidsabcadventure.audio.AudioCoordinator
import com.galvaro.kidsabcadventure.audio.AudioScreen
import com.galvaro.kidsabcadventure.game.GameViewModel
import com.galvaro.kidsabcadventure.ui.screens.CompletionScreen

/**
 *  Shows the stars and best streak of the finished run.
 *
 *  Song Chain → song
 *  New Game   → GameViewModel.newGame() then game, popping back to welcome
 *  Home       → goHome
 *  Marks the completion screen for audio and plays the fanfare.
 */
internal class CompletionDestination(
    private val gameViewModel: GameViewModel,
    private val navController: NavHostController,
    private val audio: AudioCoordinator
) {
    /**
     * As an operator extension on AnimatedContentScope, this can only be called where that scope
     * is the receiver; backStackEntry is not read.
     */
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // Collection follows the lifecycle, and each new state value recomposes the screen with
        // the current stars and streak.
        val state by gameViewModel.state.collectAsStateWithLifecycle()
        // Play Again resets the game before navigating, so the game screen opens on fresh state.
        // popUpTo("welcome") with inclusive false removes everything above welcome. The fanfare
        // callback reports the screen to the coordinator before requesting the fanfare.
        CompletionScreen(
            stars = state.progress.stars,
            bestStreak = state.progress.bestStreak,
            onPlaySong = { navController.navigate(Routes.SONG) },
            onPlayAgain = {
                gameViewModel.newGame()
                navController.navigate(Routes.GAME) { popUpTo(Routes.WELCOME) { inclusive = false } }
            },
            onHome = { goHome(navController) },
            onShown = {
                audio.onScreen(AudioScreen.COMPLETION)
                audio.playFanfare()
            }
        )
    }
}
