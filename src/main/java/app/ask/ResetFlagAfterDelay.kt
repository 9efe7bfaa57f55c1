/*
 * Clears a shared save flag 1400 ms after finding it set. If the flag is already false, it returns
 * at once.
 */
package app.ask

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class ResetFlagAfterDelay(
    private val startedSave: MutableState<Boolean>,
) {
    suspend fun resetAfterDelay() {
        if (startedSave.value) {
            delay(1400L)
            startedSave.value = false
        }
    }
}
