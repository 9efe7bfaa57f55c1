/*
 * Holds an activity and an orientation value, and when a() is called, asks the activity to use
 * that orientation.
 */
package app.notes.ui2;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;
import kotlin.ResultKt;

import android.app.Activity;

/**
 * Disposal callback that applies the stored orientation to the activity.
 */
public final class ScreenOrientationTask implements DisposableEffectResult {
    public final Activity activity;
    public final int requestedOrientation;

    public ScreenOrientationTask(DisposableEffectScope scope, Activity activity, int i) {
        this.activity = activity;
        this.requestedOrientation = i;
    }

    @Override
    public final void dispose() {
        try {
            Activity activity = this.activity;
            // With a null activity, a() does nothing.
            if (activity != null) {
                activity.setRequestedOrientation(this.requestedOrientation);
            }
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
    }
}
