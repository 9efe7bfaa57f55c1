/*
 * Counts countdownSeconds down once per second until it reaches zero or the coroutine is
 * cancelled, so a value of 3 ends after three ticks.
 */
package app.account

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive

internal suspend fun BindViewModel.tickCountdown() {
  while (currentCoroutineContext().isActive && state.value.countdownSeconds > 0) {
    delay(1000)
    state.update { it.copy(countdownSeconds = (it.countdownSeconds - 1).coerceAtLeast(0)) }
  }
}
