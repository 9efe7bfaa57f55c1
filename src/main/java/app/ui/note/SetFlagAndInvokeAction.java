/*
 * Zero-argument action that clears a boolean MutableState, passes the stored text to a
 * one-argument callback and returns Unit. Kind 0 writes Boolean.FALSE to the state directly, and
 * every other kind clears it through NoteDetailScreenKt.writeFlag.
 */
package app.ui.note;

import java.util.List;

public final class SetFlagAndInvokeAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function1 callback;
    public final String text;
    public final androidx.compose.runtime.MutableState flag;

    public SetFlagAndInvokeAction(kotlin.jvm.functions.Function1 callback, String text, androidx.compose.runtime.MutableState flag, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.text = text;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlin.jvm.functions.Function1 callback = this.callback;
        String text = this.text;
        androidx.compose.runtime.MutableState flag = this.flag;
        // In each branch the flag is cleared before the callback runs, so anything the callback
        // reads from that state already sees false.
        switch (this.kind) {
            case 0: {
                List languages = NoteDetailScreenKt.LANGUAGES;
                flag.setValue(Boolean.FALSE);
                callback.invoke(text);
                return unit;
            }
            case 1:
                // Kind 1 and the default branch are identical: both clear the flag through
                // writeFlag and then hand the text to the callback.
                NoteDetailScreenKt.writeFlag(flag, false);
                callback.invoke(text);
                return unit;
            default:
                NoteDetailScreenKt.writeFlag(flag, false);
                callback.invoke(text);
                return unit;
        }
    }
}
