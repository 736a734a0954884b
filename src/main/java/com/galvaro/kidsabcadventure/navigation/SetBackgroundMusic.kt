/*
 * Passes the background music flag straight to the container's settings store, suspending until
 * that call returns.
 */
package com.galvaro.kidsabcadventure.navigation

import com.galvaro.kidsabcadventure.AppContainer

internal suspend fun setBackgroundMusic(container: AppContainer, enabled: Boolean) {
  container.settingsStore.setBackgroundMusic(enabled)
}
