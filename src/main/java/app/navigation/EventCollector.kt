/*
 * Implements a single FlowCollector whose handling of each emitted value is fixed by a case index
 * given at construction. The untyped owner is cast to whatever that case needs: a NavController,
 * SnackbarHostState, MutableFloatState, callback, View or Ref holder. If the index and the owner
 * type do not match, the first emit throws ClassCastException.
 */
package app.navigation

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.MutableFloatState
import androidx.navigation.NavController

import app.data.local.ConfigLambda

import app.legal.ShellSnackbarBus
import app.legal.ShellSnackbarMessage

import app.ui.note.Dismiss
import app.ui.note.NoteEvent as NoteUiEvent
import app.ui.note.Snack

import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.cancellation.CancellationException

/** Shared flow collectors; [caseIndex] selects what happens with each emitted value. */
class EventCollector(
    private val caseIndex: Int,
    private val owner: Any,
) : FlowCollector<Any?> {

    /**
     * Case 0 ignores the emitted value, so every event starts a new navigation to login.
     */
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> (owner as NavController).navigate("login", ConfigLambda(29) as androidx.navigation.NavOptionsBuilder.() -> Unit)
            1 -> showSnackbar(value as ShellSnackbarMessage)
            // Any Number is accepted; an Int 3, for example, is stored as 3.0f.
            2 -> (owner as MutableFloatState).floatValue = (value as Number).toFloat()
            3 -> {
            when (val event = value as NoteUiEvent) {
                is Snack -> ShellSnackbarBus.showMessage(event.message)
                Dismiss -> (owner as () -> Any).invoke()
            }
        }
            4 -> {
            val view = owner as View
            // Stylus handwriting needs API 34, so on older devices this case does nothing.
            if (Build.VERSION.SDK_INT >= 34) {
                view.context.getSystemService(InputMethodManager::class.java)?.startStylusHandwriting(view)
            }
        }
            else -> {
            // Keep the first value and stop the flow.
            (owner as kotlin.jvm.internal.Ref.ObjectRef<Any?>).element = value
            // Throwing ends the collect call right after the value is stored, and the exception
            // propagates to whoever called collect.
            throw CancellationException("first value received")
        }
        }
    }

    internal suspend fun showSnackbar(message: ShellSnackbarMessage) {
        // The dismiss button is shown only when the message has no action label, and the call
        // suspends until the snackbar closes.
        val result = (owner as SnackbarHostState).showSnackbar(message.text, message.actionLabel, message.actionLabel == null, message.duration)
        if (result == SnackbarResult.ActionPerformed) {
            message.onAction?.invoke()
        }
    }
}
