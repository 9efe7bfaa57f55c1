/*
 * Suspend function object for an effect: when the flag is true it waits 1400 ms and then clears
 * it; a false flag returns at once.
 */
package app.chat

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class ResetFlagAfterDelay(
    val flagState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (flagState.value) {
            delay(1400L)
            flagState.value = false
        }
    }
}
