/*
 * Replays one of two composable calls with the same four captured arguments: an AssistantIcon, a
 * string id, a Modifier and a Function0. Kind 0 calls CaptureMenuKt.e and any other kind calls
 * ClassifyScreen.a.
 */
package app.notes.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PanelContent implements Function2 {
    public final int kind;
    public final app.legal.AssistantIcon repo;
    public final java.lang.String id;
    public final Modifier modifier;
    public final Function0 callback;
    public final int flags;

    /**
     * Unlike ActionContent and DeferredSectionContent, kind here is not fixed by the constructor.
     * It comes from the last parameter and flags from the one before it, so the two ints must not
     * be swapped at a call site.
     */
    public PanelContent(app.legal.AssistantIcon assistantIcon, java.lang.String str, Modifier modifier, Function0 function0, int i, int i2) {
        this.kind = i2;
        this.repo = assistantIcon;
        this.id = str;
        this.modifier = modifier;
        this.callback = function0;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                app.util2.CaptureMenuKt.e(repo, id, modifier, callback, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                app.util2.ClassifyScreen.a(repo, id, modifier, callback, composer2, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
        }
    }
}
