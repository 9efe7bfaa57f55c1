package app.auth

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

/** Keyboard action that clears focus and then runs the optional callback. */
class KeyboardActionHandler(
    private val focusController: FocusManager,
    private val onAction: (() -> Unit)?
) : (KeyboardActionScope) -> Unit {
    /**
     * clearFocus runs on the controller before the callback; with a null callback only that step
     * happens.
     */
    override fun invoke(scope: KeyboardActionScope) {
        focusController.clearFocus()
        onAction?.invoke()
    }
}
