/*
 * Wraps one of five context-bound actions as a no-argument Kotlin function: closing the activity,
 * or saving a theme mode or an auto-tag mode through AppSettings.
 */
package app.onboarding;

import android.app.Activity;
import android.content.Context;

import app.storage.AppSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ContextAction implements Function0 {
    // Selects which action invoke() performs.
    public final int kind;
    public final Context context;

    public ContextAction(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Context context = this.context;
        switch (this.kind) {
            case 0:
                // When the context is not an Activity, for example an application context, kind 0
                // does nothing.
                Activity activity = context instanceof Activity ? (Activity) context : null;
                if (activity != null) {
                    activity.finish();
                    break;
                }
                break;
            case 1:
                AppSettings.INSTANCE.setThemeMode(context, "system");
                break;
            case 2:
                AppSettings.INSTANCE.setThemeMode(context, "light");
                break;
            case 3:
                AppSettings.INSTANCE.setAutoTagMode(context, "create_new");
                break;
            // Any kind other than 0 to 3 stores the existing_only auto-tag mode.
            default:
                AppSettings.INSTANCE.setAutoTagMode(context, "existing_only");
                break;
        }
        // Returns Unit from every branch, so the object can serve as a Kotlin () -> Unit callback.
        return unit;
    }
}
