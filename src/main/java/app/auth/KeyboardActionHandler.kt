package app.auth

import J0.h_2
import androidx.compose.foundation.text.KeyboardActionScope

/** Keyboard action that clears focus and then runs the optional callback. */
class KeyboardActionHandler(
    private val focusController: h_2,
    private val onAction: (() -> Unit)?
) : (KeyboardActionScope) -> Unit {
    /**
     * h_2.a runs on the controller before the callback; with a null callback only that step
     * happens.
     */
    override fun invoke(scope: KeyboardActionScope) {
        h_2.a(focusController)
        onAction?.invoke()
    }
}
