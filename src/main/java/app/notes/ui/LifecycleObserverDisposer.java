/*
 * Keeps a t_2 owner and an r_2 observer. When its DisposableEffectResult method a runs, it hands
 * the observer to n on the object returned by owner.g(). kind is stored, but both switch branches
 * make the same call.
 */
package app.notes.ui;

import androidx.compose.runtime.DisposableEffectResult;

public final class LifecycleObserverDisposer implements DisposableEffectResult {
    public final int kind;
    public final androidx.lifecycle.t_2 owner;
    public final androidx.lifecycle.r_2 observer;

    public LifecycleObserverDisposer(androidx.lifecycle.t_2 lifecycleOwner, androidx.lifecycle.r_2 lifecycleObserver, int i) {
        this.kind = i;
        this.owner = lifecycleOwner;
        this.observer = lifecycleObserver;
    }

    @Override
    public final void a() {
        switch (kind) {
            case 0:
                owner.g().n(observer);
                return;
            default:
                owner.g().n(observer);
                return;
        }
    }
}
