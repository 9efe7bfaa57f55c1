package app.notes.ui2;

import app.util2.ScreenRecordingContent;
import screens.CallbackContentKt;

/**
 * A kind of 0 renders ScreenRecordingContent. Any other value renders CallbackContent.
 */
public final class ComposeAdapterFunction implements f8.e_2 {
    public final int kind;
    public final f8.c_2 state;
    public final f8.a onAction;
    public final int flags;
    public ComposeAdapterFunction(f8.c_2 function1, f8.a function0, int i, int i2) {
        this.kind = i2;
        this.state = function1;
        this.onAction = function0;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        s0.q_2 composer = (s0.q_2) obj;
        ((Integer) obj2).intValue();
        switch (kind) {
            case 0:
                // Both branches pass the same state, action and adjusted flags, so only kind
                // decides which content is drawn.
                int changedFlags = s0.e_2.h0(flags | 1);
                ScreenRecordingContent.ScreenRecordingContent(state, onAction, composer, changedFlags);
                return S7.E_2.a;
            default:
                int changedFlags2 = s0.e_2.h0(flags | 1);
                CallbackContentKt.CallbackContent(state, onAction, composer, changedFlags2);
                return S7.E_2.a;
        }
    }

}
