/*
 * Turns a future that exposes isDone, get and cancel into a suspend call. A finished future is
 * read at once. Otherwise the coroutine suspends until the callback handed to a resumes it.
 */
package app.util

import androidx.compose.ui.graphics.vector.ImageVector
import java.util.concurrent.ExecutionException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

@JvmField
var cachedFutureIcon: ImageVector? = null

/** Suspends until the future completes; cancelling the coroutine cancels the future. */
suspend fun <T> l7.b_2<T>.awaitFuture(): T {
    try {
        if (this.isDone) {
            return this.get()
        }
    } catch (e: ExecutionException) {
        // Rethrows the real failure rather than the ExecutionException wrapper, which is the same
        // unwrapping the suspended path does.
        throw e.cause!!
    }

    return suspendCancellableCoroutine { continuation ->
        this.a(
            {
                try {
                    continuation.resume(this.get())
                } catch (executionException: ExecutionException) {
                    continuation.resumeWithException(executionException.cause ?: executionException)
                } catch (cancellationException: java.util.concurrent.CancellationException) {
                    // A cancelled future cancels the waiting coroutine instead of resuming it with
                    // an error.
                    continuation.cancel(cancellationException)
                }
            },
            { runnable -> runnable.run() }
        )
        continuation.invokeOnCancellation {
            this.cancel(false)
        }
    }
}
