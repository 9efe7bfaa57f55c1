/*
 * Copies every value emitted by flow into the produce-state value, switching to context only when
 * one is given.
 */
package app.lifecycle

import androidx.compose.runtime.ProduceStateScope

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

suspend fun <T> lifecycleRepeater(
            context: CoroutineContext,
            flow: Flow<T>,
            state: ProduceStateScope<T>
            ) {
    if (context ==
                EmptyCoroutineContext) {
                flow.collect { state.value = it }
            } else {
        withContext(context) {
            flow.collect { state.value = it }
        }
    }
}
