/*
 * Calls clear on the container's progress store, suspending until that call returns.
 */
package com.galvaro.kidsabcadventure.navigation

import com.galvaro.kidsabcadventure.AppContainer

internal suspend fun clearProgress(container: AppContainer) {
  container.progressStore.clear()
}
