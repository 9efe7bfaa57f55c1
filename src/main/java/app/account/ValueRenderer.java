package app.account;

import ui.account.bind.AccountBindUi;

/**
 * Kind 0 renders the phone bind screen. Any other kind renders the email screen.
 */
public final class ValueRenderer implements f8.e_2 {
    public final int kind;
    public final f8.a action;
    public final BindViewModel viewModel;
    public final int changed;

    public ValueRenderer(f8.a action, BindViewModel bindViewModel, int i, int i2) {
        this.kind = i2;
        this.action = action;
        this.viewModel = bindViewModel;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        s0.q_2 composer = (s0.q_2) obj;
        ((Integer) obj2).getClass();
        // obj2 must be a non-null Integer, or the cast or getClass throws. Its value is unused.
        // Both branches OR changed with 1 before s0.e_2.h0.
        switch (i) {
            case 0: {
                int flags = s0.e_2.h0(changed | 1);
                AccountBindUi.BindPhoneScreen(action, this.viewModel, composer, flags);
                return S7.E_2.a;
            }
            default: {
                int flags = s0.e_2.h0(changed | 1);
                AccountBindUi.BindEmailScreen(action, this.viewModel, composer, flags);
                return S7.E_2.a;
            }
        }
    }
}
