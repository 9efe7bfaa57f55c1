/*
 * Click handler that applies a language through SettingsUiKt.applyLanguage. kind 0 picks "zh" and
 * every other kind picks "en", and the captured context, activity and language state are passed
 * along unchanged.
 */
package app.account;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ui3.SettingsUiKt;

import android.app.Activity;
import android.content.Context;

public final class LanguageSwitchAction implements Function0 {
    public final int kind;
    public final Context context;
    public final Activity activity;
    public final MutableState languageState;

    public LanguageSwitchAction(Context context, Activity activity, MutableState languageState, int kind) {
        this.kind = kind;
        this.context = context;
        this.activity = activity;
        this.languageState = languageState;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        switch (i) {
            case 0:
                SettingsUiKt.applyLanguage(this.context, this.activity, this.languageState, "zh");
                break;
            default:
                SettingsUiKt.applyLanguage(this.context, this.activity, this.languageState, "en");
                break;
        }
        return Unit.INSTANCE;
    }
}
