/*
 * Calls ReferencesSection for kind 0, PickerList for kind 1 and PickerOptions for any other value.
 * Each call gets the captured list, a Function1 callback, the Composer, and flags computed as
 * updateChangedFlags(mask | 1). The Integer passed to invoke is unboxed and discarded, so passing
 * null throws.
 */
package app.assistant;

import app.util.ChatComponentsKt;
import app.util2.ImportPickerKt;

import java.util.List;

public final class ListActionLambda implements kotlin.jvm.functions.Function2 {
    public final int kind;
    /**
     * Passed to the target as is; this class makes no copy and no emptiness check.
     */
    public final List items;
    /**
     * One-argument callback, passed as the target's second argument.
     */
    public final kotlin.jvm.functions.Function1 action;
    public final int mask;

    public ListActionLambda(List list, kotlin.jvm.functions.Function1 function1, int i, int kind) {
        this.kind = kind;
        this.items = list;
        this.action = function1;
        this.mask = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        ((Integer) obj2).intValue();
        switch (kind) {
            case 0:
                {
                    // Bit 0 is set before adjustment: mask 4 becomes 5, and mask 1 stays 1.
                    int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(mask | 1);
                    ChatComponentsKt.ReferencesSection(items, action, composer, changedFlags);
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(mask | 1);
                    ImportPickerKt.PickerList(items, action, composer, changedFlags);
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(mask | 1);
                    ImportPickerKt.PickerOptions(items, action, composer, changedFlags);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
