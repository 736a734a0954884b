/*
 * Passes the pronunciation flag straight to the container's settings store, suspending meanwhile.
 */
package com.galvaro.kidsabcadventure.navigation

import com.galvaro.kidsabcadventure.AppContainer

internal suspend fun setPronunciation(container: AppContainer, enabled: Boolean) {
  container.settingsStore.setPronunciation(enabled)
}
