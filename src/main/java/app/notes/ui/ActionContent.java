/*
 * Adapts three different composable calls to Compose's two-argument content shape, a Composer and
 * a changed-bits Integer. Each constructor fixes kind, so the overload used decides which function
 * invoke calls later: kind 0 calls CaptureMenuKt.b, kind 1 calls NoteDetailScreenKt.u and kind 2
 * calls AssistantPanelKt.f. The captured fields are stored once and passed unchanged on every
 * invoke. Only the changed word is recomputed on each call.
 */
package app.notes.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActionContent implements Function2 {
    public final int kind;
    public final java.lang.Object target;
    public final java.lang.Object value;
    public final Function0 callback;
    public final boolean enabled;
    public final int flags;
    public final int mask;

    /**
     * Kind 1. It differs from the kind 0 constructor only in the order of its boolean and
     * Function0 parameters, so swapping them at a call site selects the other kind without any
     * compile error.
     */
    public ActionContent(app.legal.AssistantIcon assistantIcon, java.lang.String str, Function0 function0, boolean z, int i, int i2) {
        this.kind = 1;
        this.target = assistantIcon;
        this.value = str;
        this.callback = function0;
        this.enabled = z;
        this.flags = i;
        this.mask = i2;
    }

    public ActionContent(app.legal.AssistantIcon assistantIcon, java.lang.String str, boolean z, Function0 function0, int i, int i2) {
        this.kind = 0;
        this.target = assistantIcon;
        this.value = str;
        this.enabled = z;
        this.callback = function0;
        this.flags = i;
        this.mask = i2;
    }

    public ActionContent(Function0 function0, Function1 function1, boolean z, app.ask.AskViewModel askViewModel, int i, int i2) {
        this.kind = 2;
        this.callback = function0;
        this.target = function1;
        this.enabled = z;
        // In kind 2 target holds the Function1 and value holds the AskViewModel, the reverse of the
        // other kinds' types.
        this.value = askViewModel;
        this.flags = i;
        this.mask = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int changed;
        int currentKind = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Cases 0 and 1 pass the same arguments in the same order: changed, mask, icon, callback,
        // text, composer, enabled. Only the target function differs. The default case covers kind
        // 2 and moves changed and mask to the end of the argument list.
        switch (currentKind) {
            case 0:
                app.util2.CaptureMenuKt.b(RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.mask, (app.legal.AssistantIcon) this.target, this.callback, (java.lang.String) this.value, composer, this.enabled);
                return Unit.INSTANCE;
            case 1:
                changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                java.lang.Object actionIcon = this.target;
                java.lang.String action = (java.lang.String) this.value;
                Function0 callback = this.callback;
                boolean computerText = this.enabled;
                app.ui.note.NoteDetailScreenKt.u(changed, this.mask, (app.legal.AssistantIcon) actionIcon, callback, action, composer, computerText);
                return Unit.INSTANCE;
            default:
                changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                app.util.AssistantPanelKt.f(this.callback, (Function1) this.target, this.enabled, (app.ask.AskViewModel) this.value, composer, changed, this.mask);
                return Unit.INSTANCE;
        }
    }
}
