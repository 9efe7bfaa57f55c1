/*
 * Registers an always-enabled back-press callback whose handler runs the given lambda with that
 * callback as receiver.
 */
package app.util2

import androidx.activity.OnBackPressedCallback
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.LifecycleOwner

fun OnBackPressedDispatcher.observeWithOptionalOwner(
    owner: LifecycleOwner?,
    observer: OnBackPressedCallback.() -> Unit,
) {
    val wrapper = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            observer()
        }
    }
    // With an owner, the dispatcher ties the callback to that owner's lifecycle.
    if (owner != null) {
        addCallback(owner, wrapper)
    } else {
        addCallback(wrapper)
    }
}
