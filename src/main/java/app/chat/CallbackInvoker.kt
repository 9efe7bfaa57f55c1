package app.chat

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.geometry.Offset

// Runs the action for one of several callback shapes, chosen by kind.
class CallbackInvoker(val action: () -> Unit, val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            // Kind 0 runs action only for a nonzero Int.
            0 -> if (value as Int != 0) action()
            // Other kinds always run action, but a wrongly typed value throws first.
            1 -> { value as KeyboardActionScope; action() }
            2 -> { value as Boolean; action() }
            3 -> { value as Offset?; action() }
            else -> { value as Boolean; action() }
        }
        return Unit
    }
}
