package app.legal

import androidx.compose.material3.SnackbarHostState
import app.navigation.EventCollector
import kotlinx.coroutines.CoroutineScope

/** Shows each message of the shell's snackbar bus on hostState; runs as a LaunchedEffect block. */
internal class ShellSnackbarEmitter(
    val hostState: SnackbarHostState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = collect()

    /**
     * Suspends until messageFlow's collection ends, so call it from a coroutine.
     */
    suspend fun collect() {
        ShellSnackbarBus.messageFlow.collect(EventCollector(1, hostState))
    }
}
