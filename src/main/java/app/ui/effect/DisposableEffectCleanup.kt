package app.ui.effect

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** What a DisposableEffect returns: takes [observer] off [owner]'s lifecycle when disposed. */
class DisposableEffectCleanup(val owner: LifecycleOwner, val observer: LifecycleObserver, val kind: Int) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
