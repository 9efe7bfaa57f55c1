package app.account;

import app.ui3.SettingsUiKt;

import android.app.Activity;
import android.content.Context;

/**
 * Kind 0 switches to "zh". Every other kind, not just 1, switches to "en".
 */
public final class LanguageSwitchAction implements f8.a {
    public final int kind;
    public final Context context;
    public final Activity activity;
    public final s0.W_2 languageState;

    public LanguageSwitchAction(Context context, Activity activity, s0.W_2 languageState, int kind) {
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
                // Only the language code differs between branches. Context, activity and state
                // pass through unchanged.
                SettingsUiKt.applyLanguage(this.context, this.activity, this.languageState, "zh");
                break;
            default:
                SettingsUiKt.applyLanguage(this.context, this.activity, this.languageState, "en");
                break;
        }
        return S7.E_2.a;
    }
}
