/*
 * Default factory that throws IllegalStateException when LocalLifecycleOwner is read with no
 * provider; DEFAULT is one shared instance.
 */
package app.lifecycle

import androidx.lifecycle.LifecycleOwner

class LocalLifecycleOwnerMissing : () -> LifecycleOwner {
    override fun invoke(): LifecycleOwner {
        throw IllegalStateException("CompositionLocal LocalLifecycleOwner not present")
    }

    companion object {
        val DEFAULT = LocalLifecycleOwnerMissing()
    }
}
