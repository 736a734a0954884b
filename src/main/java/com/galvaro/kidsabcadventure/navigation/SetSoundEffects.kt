/*
 * Passes the sound effects flag straight to the container's settings store, suspending meanwhile.
 */
package com.galvaro.kidsabcadventure.navigation

import com.galvaro.kidsabcadventure.AppContainer

internal suspend fun setSoundEffects(container: AppContainer, enabled: Boolean) {
  container.settingsStore.setSoundEffects(enabled)
}
