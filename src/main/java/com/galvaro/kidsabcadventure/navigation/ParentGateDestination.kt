/*
 * Maps the parent gate's two outcomes to navigation, using only the NavHostController.
 */
package com.galvaro.kidsabcadventure.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.galvaro.kidsabcadventure.ui.screens.ParentGateScreen

/**
 *  Adult check in front of the parent area.
 *  Solve  → parentArea, popping back to welcome (welcome is kept)
 *  Cancel → goHome
 */
internal class ParentGateDestination(private val navController: NavHostController) {
    @Composable
    operator fun AnimatedContentScope.invoke(backStackEntry: NavBackStackEntry) {
        // popUpTo("welcome") removes the gate itself, so Back from the parent area lands on
        // welcome and not on the gate.
        ParentGateScreen(
            onUnlocked = { navController.navigate(Routes.PARENT_AREA) { popUpTo(Routes.WELCOME) { inclusive = false } } },
            onCancel = { goHome(navController) }
        )
    }
}
