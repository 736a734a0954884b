/*
 * Passes the song music flag straight to the container's settings store, suspending meanwhile.
 */
package com.galvaro.kidsabcadventure.navigation

import com.galvaro.kidsabcadventure.AppContainer

internal suspend fun setSongMusic(container: AppContainer, enabled: Boolean) {
  container.settingsStore.setSongMusic(enabled)
}
