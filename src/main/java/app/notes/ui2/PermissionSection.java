/*
 * Stores the arguments for one of two composable rows and draws that row when invoked with a
 * composer. Kind 0 calls RecordingUiKt.PermissionRow with a modifier and a no-argument click
 * callback. Kind 1 calls OptionRowKt.OptionRow with an extra string and a one-argument callback.
 * Both branches OR the change bits with 1 and pass them through s0.e_2.h0 before drawing.
 */
package app.notes.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import app.ui.components.RecordingUiKt;
import app.legal.AssistantIcon;
import app.ui.settings.OptionRowKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composable content; {@link #kind} selects the row that is drawn.
 */
public final class PermissionSection implements Function2 {
    public final int kind;
    public final AssistantIcon icon;
    public final String label;
    /**
     * Holds an Modifier for kind 0 and a String for kind 1, and invoke casts it according to kind.
     */
    public final Object extra;
    public final boolean enabled;
    /**
     * Typed as Function so one field can hold either the Function0 or the Function1 that the
     * constructor received.
     */
    public final Function callback;
    public final int changed;

    /**
     * Kind 1 overload: the String extra becomes the third argument of OptionRow.
     */
    public PermissionSection(AssistantIcon icon, String label, String extra, boolean enabled, Function1 callback, int changed) {
        kind = 1;
        this.icon = icon;
        this.label = label;
        this.extra = extra;
        this.enabled = enabled;
        this.callback = callback;
        this.changed = changed;
    }

    public PermissionSection(AssistantIcon icon, String label, boolean enabled, Modifier extra, Function0 callback, int changed) {
        kind = 0;
        this.icon = icon;
        this.label = label;
        this.enabled = enabled;
        this.extra = extra;
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    int updated = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    Modifier modifier = (Modifier) extra;
                    Function0 onClick = (Function0) this.callback;
                    RecordingUiKt.PermissionRow(icon, this.label, enabled, modifier, onClick, composer, updated);
                    return Unit.INSTANCE;
                }
            // Any kind other than 0 is treated as kind 1, so here extra must be a String and
            // callback a Function1.
            default:
                {
                    Composer composer = (Composer) obj;
                    int updated = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    OptionRowKt.OptionRow(icon, this.label, (String) extra, enabled, (Function1) this.callback, composer, updated);
                    return Unit.INSTANCE;
                }
        }
    }
}
