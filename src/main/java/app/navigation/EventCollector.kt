package app.navigation

import E3.I_2

import app.data.local.ConfigLambda

import app.legal.ShellSnackbarBus
import app.legal.ShellSnackbarMessage

import app.ui.note.Dismiss
import app.ui.note.NoteUiEvent
import app.ui.note.Snack

import d1.B0_2

import o0.H2_2
import o0.J2_2
import o0.Q2_2

import android.os.Build
import android.view.View

/** Shared flow collectors; [caseIndex] selects what happens with each emitted value. */
class EventCollector(
    private val caseIndex: Int,
    private val owner: Any,
) : t8.i<Any?> {

    /**
     * Each case expects one value type, and a different type throws ClassCastException.
     */
    override suspend fun c(value: Any?) {
        when (caseIndex) {
            0 -> (owner as I_2).l(ConfigLambda(29), "login")
            1 -> showSnackbar(value as ShellSnackbarMessage)
            2 -> (owner as B0_2).a.k((value as Number).toFloat())
            3 -> {
            when (val event = value as NoteUiEvent) {
                is Snack -> ShellSnackbarBus.showMessage(event.message)
                // Snack messages go to the shared bus, while Dismiss calls the owner callback.
                Dismiss -> (owner as () -> Any).invoke()
            }
        }
            4 -> {
            val activity = owner as j0.s_2
            if (Build.VERSION.SDK_INT >= 34) {
                j0.h_2.a.a(activity.i(), activity.b as View)
            }
        }
            else -> {
            // Keep the first value and stop the flow.
            (owner as kotlin.jvm.internal.E_2<Any?>).a = value
            throw u8.a(this)
        }
        }
    }

    suspend fun showSnackbar(message: ShellSnackbarMessage) {
        val result = (owner as J2_2).a(H2_2(message.duration, message.text, message.actionLabel, message.actionLabel == null))
        // onAction runs only when the snackbar reports ActionPerformed. Any other result does
        // nothing.
        if (result == Q2_2.ActionPerformed) {
            message.onAction?.invoke()
        }
    }
}
