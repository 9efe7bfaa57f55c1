/*
 * Calls one of five composables, each taking three Function0 callbacks, the Composer and a flags
 * value. The callbacks are stored in first, second and third, and the selector in the field named
 * fourth. In every branch the flags value is updateChangedFlags(mask | 1). The boxed Integer
 * passed to invoke is dereferenced but its value is not used.
 */
package app.assistant;

import app.ui.note.NoteDetailScreenKt;
import app.util2.NoteListScreenKt;
import app.util2.RecordingScreenKt;
import app.util2.WelcomeComposables;

public final class FormatDispatchLambda implements kotlin.jvm.functions.Function2 {
    /**
     * Filled from the constructor's kind parameter: 0 ActionBar, 1 NoteListToolbar, 2 ActionRow, 3
     * BottomActions, and any other value ActionSheet.
     */
    public final int fourth;
    /**
     * The three callbacks keep their order, first to third, in every call below.
     */
    public final kotlin.jvm.functions.Function0 first;
    public final kotlin.jvm.functions.Function0 second;
    public final kotlin.jvm.functions.Function0 third;
    /**
     * Caller's flags; bit 0 is set on them before each call.
     */
    public final int mask;

    public FormatDispatchLambda(kotlin.jvm.functions.Function0 function0, kotlin.jvm.functions.Function0 function02, kotlin.jvm.functions.Function0 function03, int i, int kind) {
        this.fourth = kind;
        this.first = function0;
        this.second = function02;
        this.third = function03;
        this.mask = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
        // The cases have no braces and share one switch scope, so each declares its own
        // changedFlags variable to avoid a name clash.
        switch (fourth) {
            // Case 0 checks the Integer with getClass and the others with intValue; both throw on
            // null, and the value is discarded.
            case 0:
                ((Integer) obj2).getClass();
                int changedFlags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(mask | 1);
                ActionLambda.ActionBar(first, second, third, composer, changedFlags);
                return kotlin.Unit.INSTANCE;
            case 1:
                ((Integer) obj2).intValue();
                int changedFlags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(mask | 1);
                NoteListScreenKt.NoteListToolbar(first, second, third, composer, changedFlags2);
                return kotlin.Unit.INSTANCE;
            case 2:
                ((Integer) obj2).intValue();
                int changedFlags3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(mask | 1);
                NoteDetailScreenKt.ActionRow(first, second, third, composer, changedFlags3);
                return kotlin.Unit.INSTANCE;
            case 3:
                ((Integer) obj2).intValue();
                int changedFlags4 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(mask | 1);
                WelcomeComposables.BottomActions(first, second, third, composer, changedFlags4);
                return kotlin.Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                int changedFlags5 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(mask | 1);
                RecordingScreenKt.ActionSheet(first, second, third, composer, changedFlags5);
                return kotlin.Unit.INSTANCE;
        }
    }
}
