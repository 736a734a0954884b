/*
 * Builds the app's navigation host with six string routes, starting at "welcome", and hands each
 * one to its own route composable. Audio settings, the saved game and voice availability are
 * collected once here and passed down, so every screen reads the same current values. The song and
 * parent area screens share one coroutine scope owned by this composable. Moving forward fades and
 * slides the new screen in, and going back fades and slides the old screen out. goHome clears the
 * stack down to the welcome screen.
 */
package com.galvaro.kidsabcadventure.navigation

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import com.galvaro.kidsabcadventure.AppContainer
import com.galvaro.kidsabcadventure.game.GameViewModel

/**
 * All four transitions use this duration in milliseconds, so enter and exit animations finish
 * together.
 */
private const val TRANSITION_MS = 250

@Composable
fun KidsNavGraph(
    container: AppContainer,
    gameViewModel: GameViewModel,
    versionName: String,
    navController: NavHostController = rememberNavController(),
) {
    val audio = container.audio
    // This scope lives as long as the navigation host, not a single screen, so work launched
    // through it keeps running when a screen leaves the stack.
    val scope = rememberCoroutineScope()
    val settings = audio.settings.collectAsStateWithLifecycle()
    // The saved game reads as null until the store's flow first emits.
    val savedGame = container.progressStore.savedGame.collectAsStateWithLifecycle(initialValue = null)
    val voice by audio.speech.voiceAvailable.collectAsStateWithLifecycle()
    // Comparing with false, rather than negating, means only an explicit false counts as missing
    // speech.
    val ttsMissing = voice == false

    NavHost(
        navController = navController,
        startDestination = Routes.WELCOME,
        enterTransition = {
            fadeIn(tween(TRANSITION_MS)) + slideInHorizontally(tween(TRANSITION_MS)) { it / 10 }
        },
        exitTransition = { fadeOut(tween(TRANSITION_MS)) },
        popEnterTransition = { fadeIn(tween(TRANSITION_MS)) },
        popExitTransition = {
            fadeOut(tween(TRANSITION_MS)) + slideOutHorizontally(tween(TRANSITION_MS)) { it / 10 }
        },
    ) {
        composable(Routes.WELCOME) {
            WelcomeRoute(gameViewModel, navController, audio, savedGame, settings)(this, it)
        }
        composable(Routes.GAME) {
            GameRoute(gameViewModel, ttsMissing, audio, navController, settings)(this, it)
        }
        composable(Routes.COMPLETION) {
            with(CompletionDestination(gameViewModel, navController, audio)) { invoke(it) }
        }
        composable(Routes.SONG) {
            with(SongPlayerDestination(audio, container, scope, navController)) { invoke(it) }
        }
        composable(Routes.PARENT_GATE) {
            with(ParentGateDestination(navController)) { invoke(it) }
        }
        composable(Routes.PARENT_AREA) {
            KidsNavGraphParentArea(versionName, ttsMissing, scope, container, navController, audio, settings)(this, it)
        }
    }
}

/** Pops back to the welcome screen. */
internal fun goHome(navController: NavHostController) {
    // With inclusive set to false, the welcome entry stays on the stack and only the screens above
    // it are removed.
    navController.popBackStack(Routes.WELCOME, inclusive = false)
}
