/*
 * Replays one of four list composables with a stored list when invoked with a Composer and an
 * Integer. Kind 0 calls NoteComposables.ImageStrip, kind 1 AiResultViewKt.CardList, kind 2
 * ThumbnailStripKt.ThumbnailStrip, and any other kind TemplateHelper.TemplateList. Each branch
 * passes the changed mask, with bit 0 set, through updateChangedFlags before the call.
 */
package app.ui.note;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.notes.ui2.ThumbnailStripKt;
import app.util.TemplateHelper;
import app.util2.AiResultViewKt;
import app.util2.NoteComposables;

import java.util.List;

public final class StepDispatchLambda implements Function2 {
    // Selects which list composable this lambda renders.
    public final int kind;
    public final List items;
    public final int changed;

    /**
     * Kind comes last among the parameters and is not range-checked, so a value such as 9 renders
     * TemplateList.
     */
    public StepDispatchLambda(List items, int changed, int kind) {
        this.kind = kind;
        this.items = items;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Shared by all four branches; each branch assigns it before use.
        int flags;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Kind 0 needs items to be an instance of C0.w, and the cast throws
                // ClassCastException otherwise.
                NoteComposables.ImageStrip((C0.w) this.items, composer, flags);
                return Unit.INSTANCE;
            // Kinds 1 to 3 cast the Composer inline and pass the list without a cast; as
            // elsewhere, only the Integer's type and non-null value are checked.
            case 1:
                ((Integer) obj2).intValue();
                flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                AiResultViewKt.CardList(this.items, (Composer) obj, flags);
                return Unit.INSTANCE;
            case 2:
                ((Integer) obj2).intValue();
                flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ThumbnailStripKt.ThumbnailStrip(this.items, (Composer) obj, flags);
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                TemplateHelper.TemplateList(this.items, (Composer) obj, flags);
                return Unit.INSTANCE;
        }
    }
}
