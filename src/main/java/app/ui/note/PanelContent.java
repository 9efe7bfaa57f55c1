/*
 * Composable callback for one of two panel buttons that share a NoteDetailViewModel and a
 * MutableState. When invoked with a Composer, it builds or reuses a ViewModelActions handler. It
 * then passes that handler, along with a text style, to o0.H0_2.j. Kind 0 uses the constant 7 with
 * textStyle30, and any other kind uses 8 with textStyle34.
 */
package app.ui.note;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class PanelContent implements Function2 {
    /**
     * Only 0 is special-cased; every other value, for example 1 or 5, takes the default branch.
     */
    public final int kind;
    public final NoteDetailViewModel $state;
    public final MutableState $callback;

    public PanelContent(NoteDetailViewModel state, MutableState callback, int kind) {
        this.kind = kind;
        this.$state = state;
        this.$callback = callback;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0: {
                // For example, a flags value of 6 gives 6 & 3 = 2, so the skip path is possible.
                // Values such as 3 or 1 never match and always render.
                Composer it = (Composer) p1;
                // Skip when the composer reports nothing changed.
                if ((((Number) p2).intValue() & 3) == 2 && it.F()) {
                    it.U();
                } else {
                    it.a0(1068404573);
                    // The action is cached. It is rebuilt only when it.i reports that $state
                    // changed or P() returns Composer.Companion.getEmpty(), so recompositions reuse one instance and it
                    // always points at the current state.
                    Object key$iv = this.$state;
                    boolean changedInstance$iv = it.i(key$iv);
                    Object it$iv = it.P();
                    if (changedInstance$iv || it$iv == Composer.Companion.getEmpty()) {
                        it$iv = new ViewModelActions(this.$state, this.$callback, 7);
                        it.k0(it$iv);
                    }
                    Function0 onSave = (Function0) it$iv;
                    it.r(false);
                    // The cached handler is the only argument here tied to $state; the rest are
                    // constants or the shared text style.
                    o0.H0_2.j(onSave, null, false, null, null, null, null, null, null, TextStyles.textStyle30, it, 805306368, 510);
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer it = (Composer) p1;
                // Uses the same skip test and caching as kind 0. Only the integer given to a0, the
                // ViewModelActions constant 8 and textStyle34 differ.
                if ((((Number) p2).intValue() & 3) == 2 && it.F()) {
                    it.U();
                } else {
                    it.a0(1068427473);
                    Object key$iv = this.$state;
                    boolean changedInstance$iv = it.i(key$iv);
                    Object it$iv = it.P();
                    if (changedInstance$iv || it$iv == Composer.Companion.getEmpty()) {
                        it$iv = new ViewModelActions(this.$state, this.$callback, 8);
                        it.k0(it$iv);
                    }
                    Function0 onSave = (Function0) it$iv;
                    it.r(false);
                    o0.H0_2.j(onSave, null, false, null, null, null, null, null, null, TextStyles.textStyle34, it, 805306368, 510);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
