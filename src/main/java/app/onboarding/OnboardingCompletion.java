/*
 * Chooses one of three paths from its captured state each time it is invoked. When enabled is
 * false, it only launches a coroutine on scope that passes the pager state to updatePageCount.
 * When enabled is true and firstLaunch holds true, it saves the chosen persona and marks setup
 * ready and onboarding done. It then either sets doneState or calls onComplete, depending on the
 * stored auth token. Otherwise it just sets completedState to true and leaves the rest to whatever
 * observes that state.
 */
package app.onboarding;

import android.content.Context;

import androidx.compose.foundation.pager.PagerState;

import androidx.compose.runtime.MutableState;

import app.storage.AppSettings;
import app.storage.NoteSupportKt;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class OnboardingCompletion implements Function0 {
    public final boolean enabled;
    public final CoroutineScope scope;
    public final Context context;
    public final Function0 onComplete;
    public final PagerState preferences;
    public final MutableState firstLaunch;
    public final MutableState completedState;
    public final MutableState themeNameState;
    public final MutableState doneState;

    public OnboardingCompletion(boolean enabled, CoroutineScope scope, Context context, Function0 onComplete, PagerState preferences, MutableState firstLaunch, MutableState completedState, MutableState themeNameState, MutableState doneState) {
        this.enabled = enabled;
        this.scope = scope;
        this.context = context;
        this.onComplete = onComplete;
        this.preferences = preferences;
        this.firstLaunch = firstLaunch;
        this.completedState = completedState;
        this.themeNameState = themeNameState;
        this.doneState = doneState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        if (!this.enabled) {
            // The coroutine is launched and not awaited, so invoke() returns before
            // updatePageCount finishes.
            BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> PageCountUpdateCoroutineKt.updatePageCount(this.preferences, continuation));
        } else if (((Boolean) this.firstLaunch.getValue()).booleanValue()) {
            // The value of themeNameState is cast to String, so it must hold a String or null;
            // that value is saved as the primary persona.
            String themeName = (String) this.themeNameState.getValue();
            Context context = this.context;
            AppSettings.INSTANCE.setPrimaryPersona(context, themeName);
            NoteSupportKt.setReady(true);
            // Mode 0 is Context.MODE_PRIVATE; apply() updates the in-memory preferences at once
            // and writes to disk in the background, so later reads see the flag before onComplete
            // runs.
            context.getSharedPreferences("first_launch_prefs", 0).edit().putBoolean("onboarding_done", true).apply();
            String authToken = NoteSupportKt.getAuthToken();
            // A null or blank token sets doneState. Any other value calls onComplete
            // directly.
            if (!(!(authToken == null || StringsKt.isBlank(authToken)))) {
                this.doneState.setValue(Boolean.TRUE);
            } else {
                this.onComplete.invoke();
            }
        } else {
            this.completedState.setValue(Boolean.TRUE);
        }
        return Unit.INSTANCE;
    }
}
