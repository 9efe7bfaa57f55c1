/*
 * Collects flow into a Compose produce-state scope only while the lifecycle is at least minState.
 * Collection restarts each time the lifecycle re-enters that state and is cancelled when it drops
 * below it.
 */
package app.lifecycle

import kotlin.coroutines.CoroutineContext

import androidx.compose.runtime.ProduceStateScope
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import kotlinx.coroutines.flow.Flow

suspend fun <T> Lifecycle.lifecycleRepeatBlock(
    minState: Lifecycle.State,
    context: CoroutineContext,
    flow: Flow<T>,
    state: ProduceStateScope<T>
) {
    require(minState != Lifecycle.State.INITIALIZED) {
        "repeatOnLifecycle cannot start work with the INITIALIZED lifecycle" +
                " state."
    }
    // A lifecycle that is already destroyed returns at once without collecting.
    if (currentState != Lifecycle.State.DESTROYED) {
        this.repeatOnLifecycle(minState) {
            lifecycleRepeater(
                context,
                flow,
                state
            )
        }
    }
}
