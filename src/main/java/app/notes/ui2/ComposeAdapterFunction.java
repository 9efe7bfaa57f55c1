/*
 * Re-runs one of two composables with the stored state function and action when called with a
 * Composer and an Integer. kind 0 calls ScreenRecordingContent and any other value calls
 * CallbackContent; both receive the same arguments and flags.
 */
package app.notes.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.util2.ScreenRecordingContent;
import screens.CallbackContentKt;

public final class ComposeAdapterFunction implements Function2 {
    public final int kind;
    public final Function1 state;
    public final Function0 onAction;
    /**
     * Flag bits saved at construction and passed on, with the lowest bit set, on every call.
     */
    public final int flags;
    public ComposeAdapterFunction(Function1 function1, Function0 function0, int i, int i2) {
        this.kind = i2;
        this.state = function1;
        this.onAction = function0;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (kind) {
            case 0:
                // updateChangedFlags receives the stored flags with the lowest bit forced on, so
                // stored 0 becomes 1 and stored 4 becomes 5.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                ScreenRecordingContent.ScreenRecordingContent(state, onAction, composer, changedFlags);
                return Unit.INSTANCE;
            default:
                int changedFlags2 = RecomposeScopeImplKt.updateChangedFlags(flags | 1);
                CallbackContentKt.CallbackContent(state, onAction, composer, changedFlags2);
                return Unit.INSTANCE;
        }
    }

}
