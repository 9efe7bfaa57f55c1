/*
 * Suspending pointer-input block: it runs detectTapGestures on the scope it is given and routes
 * each double tap through a CallbackInvoker wrapping onError.
 */
package app.ui.note

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import app.chat.CallbackInvoker

/** Pointer input block that hands double taps to [onError]. */
class LoadNoteSuspend(private val onError: () -> Unit) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(scope: PointerInputScope) {
        scope.detectTapGestures(onDoubleTap = CallbackInvoker(onError, 3) as (Offset) -> Unit)
    }
}
