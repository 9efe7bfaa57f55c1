package app.notes.ui;

/**
 * Three constructors set kind 0, 1 or 2. The only difference between the first two is where the
 * boolean and action sit. Kind decides which composable runs and how target and value are cast.
 */
public final class ActionContent implements f8.e_2 {
    public final int kind;
    public final java.lang.Object target;
    public final java.lang.Object value;
    public final f8.a callback;
    public final boolean enabled;
    public final int flags;
    public final int mask;

    /**
     * Action before boolean gives kind 1 (NoteDetailScreenKt.u); boolean before action gives kind
     * 0 (CaptureMenuKt.b). Swapping the argument order changes what renders.
     */
    public ActionContent(app.legal.AssistantIcon assistantIcon, java.lang.String str, f8.a function0, boolean z, int i, int i2) {
        this.kind = 1;
        this.target = assistantIcon;
        this.value = str;
        this.callback = function0;
        this.enabled = z;
        this.flags = i;
        this.mask = i2;
    }

    public ActionContent(app.legal.AssistantIcon assistantIcon, java.lang.String str, boolean z, f8.a function0, int i, int i2) {
        this.kind = 0;
        this.target = assistantIcon;
        this.value = str;
        this.enabled = z;
        this.callback = function0;
        this.flags = i;
        this.mask = i2;
    }

    public ActionContent(f8.a function0, f8.c_2 function1, boolean z, app.ask.AskViewModel askViewModel, int i, int i2) {
        this.kind = 2;
        this.callback = function0;
        this.target = function1;
        this.enabled = z;
        // In kind 2 target holds the f8.c_2 and value holds the AskViewModel, the reverse of the
        // other kinds' types.
        this.value = askViewModel;
        this.flags = i;
        this.mask = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int changed;
        int currentKind = this.kind;
        s0.q_2 composer = (s0.q_2) obj;
        ((Integer) obj2).intValue();
        switch (currentKind) {
            case 0:
                // The called functions take the changed flags and mask first and the boolean last,
                // unlike the field order.
                app.util2.CaptureMenuKt.b(s0.e_2.h0(this.flags | 1), this.mask, (app.legal.AssistantIcon) this.target, this.callback, (java.lang.String) this.value, composer, this.enabled);
                return S7.E_2.a;
            case 1:
                changed = s0.e_2.h0(this.flags | 1);
                java.lang.Object actionIcon = this.target;
                java.lang.String action = (java.lang.String) this.value;
                f8.a callback = this.callback;
                boolean computerText = this.enabled;
                app.ui.note.NoteDetailScreenKt.u(changed, this.mask, (app.legal.AssistantIcon) actionIcon, callback, action, composer, computerText);
                return S7.E_2.a;
            default:
                changed = s0.e_2.h0(this.flags | 1);
                app.util.AssistantPanelKt.f(this.callback, (f8.c_2) this.target, this.enabled, (app.ask.AskViewModel) this.value, composer, changed, this.mask);
                return S7.E_2.a;
        }
    }
}
