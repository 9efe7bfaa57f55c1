/*
 * Calls AssistantTabs.TabbedContent when the selector is 0 and AssistantTabs.TopBar for any other
 * value. Both calls pass a Function0, a Function1, another Function0, the Composer, and flags
 * computed as updateChangedFlags(mask | 1). The selector is stored in the field named fifth, and
 * the boxed Integer given to invoke is dereferenced but unused.
 */
package app.assistant;

import app.util.AssistantTabs;

public final class ToolbarActionLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Filled from the constructor's kind parameter: 0 means TabbedContent, and anything else means
     * TopBar.
     */
    public final int fifth;
    public final kotlin.jvm.functions.Function0 first;
    /**
     * One-argument callback, passed as the middle argument to both targets.
     */
    public final kotlin.jvm.functions.Function1 second;
    public final kotlin.jvm.functions.Function0 third;
    public final int mask;

    public ToolbarActionLambda(kotlin.jvm.functions.Function0 function0, kotlin.jvm.functions.Function1 function1, kotlin.jvm.functions.Function0 function02, int i, int kind) {
        this.fifth = kind;
        this.first = function0;
        this.second = function1;
        this.third = function02;
        this.mask = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // The cases have no braces and share one scope, so the default case names its variable
        // changedFlags2.
        switch (fifth) {
            case 0:
                ((Integer) obj2).getClass();
                // Bit 0 is set before adjustment: mask 2 gives 3, and mask 3 stays 3.
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(mask | 1);
                AssistantTabs.TabbedContent(first, second, third, composer, changedFlags);
                return kotlin.Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                int changedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(mask | 1);
                AssistantTabs.TopBar(first, second, third, composer, changedFlags2);
                return kotlin.Unit.INSTANCE;
        }
    }
}
