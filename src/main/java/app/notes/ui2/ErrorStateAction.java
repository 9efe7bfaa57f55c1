/*
 * Click handler with one of two effects. When $canBeSaved is set, it writes true into $fab through
 * NoteDetailScreenKt.writeFlag. Otherwise it stores the $instance string into $hasContent. Both
 * kind branches perform identical steps.
 */
package app.notes.ui2;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.ui.note.NoteDetailScreenKt;

public final class ErrorStateAction implements Function0 {
    public final int kind;
    public final boolean $canBeSaved;
    public final String $instance;
    public final MutableState $fab;
    public final MutableState $hasContent;

    /**
     * kind comes from the last argument. Any value, not only 0, gives the same behaviour.
     */
    public ErrorStateAction(boolean z, String str, MutableState state, MutableState state2, int i) {
        this.kind = i;
        this.$canBeSaved = z;
        this.$instance = str;
        this.$fab = state;
        this.$hasContent = state2;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Exactly one of the two states changes per click, never both.
                if (this.$canBeSaved) {
                    NoteDetailScreenKt.writeFlag(this.$fab, true);
                } else {
                    this.$hasContent.setValue(this.$instance);
                }
                return Unit.INSTANCE;
            default:
                if (this.$canBeSaved) {
                    NoteDetailScreenKt.writeFlag(this.$fab, true);
                } else {
                    this.$hasContent.setValue(this.$instance);
                }
                return Unit.INSTANCE;
        }
    }
}
