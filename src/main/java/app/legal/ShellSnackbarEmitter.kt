package app.legal

import app.navigation.EventCollector

internal class ShellSnackbarEmitter(
    val hostState: o0.J2_2,
) {
    /**
     * Suspends until messageFlow.b returns, so call it from a coroutine.
     */
    suspend fun collect() {
        ShellSnackbarBus.messageFlow.b(EventCollector(1, hostState))
    }
}
