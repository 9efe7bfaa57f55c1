/*
 * Recomposition entry that redraws one account binding screen. kind 0 shows
 * AccountBindUi.BindPhoneScreen and any other kind shows BindEmailScreen, each given the captured
 * action and view model.
 */
package app.account;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ui.account.bind.AccountBindUi;

public final class ValueRenderer implements Function2 {
    public final int kind;
    public final Function0 action;
    public final BindViewModel viewModel;
    public final int changed;

    /**
     * The constructor takes changed before kind: i is the changed mask and i2 is the kind.
     */
    public ValueRenderer(Function0 action, BindViewModel bindViewModel, int i, int i2) {
        this.kind = i2;
        this.action = action;
        this.viewModel = bindViewModel;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        switch (i) {
            case 0: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                AccountBindUi.BindPhoneScreen(action, this.viewModel, composer, flags, 0);
                return Unit.INSTANCE;
            }
            default: {
                int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                AccountBindUi.BindEmailScreen(action, this.viewModel, composer, flags, 0);
                return Unit.INSTANCE;
            }
        }
    }
}
