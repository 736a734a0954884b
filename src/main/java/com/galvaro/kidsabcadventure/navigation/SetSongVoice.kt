/*
 * Passes the song voice flag straight to the container's settings store, suspending meanwhile.
 */
package com.galvaro.kidsabcadventure.navigation

import com.galvaro.kidsabcadventure.AppContainer

internal suspend fun setSongVoice(container: AppContainer, enabled: Boolean) {
  container.settingsStore.setSongVoice(enabled)
}
