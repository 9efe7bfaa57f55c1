/*
 * Stores the arguments for one of two composable calls and replays them when Compose invokes it
 * with a Composer and changed bits. The constructor sets kind. The NoteDto overload gives kind 0,
 * which calls CaptureMenuKt.c with the note and four Function0 values. The String/List overload
 * gives kind 1, which calls TemplateHelper.TemplateOptionsSection. The generic fields are cast
 * back to the types their constructor stored, so each kind may read only the fields its own
 * constructor filled.
 */
package app.notes.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import java.util.List;

public final class DeferredSectionContent implements Function2 {
    public final int kind;
    public final java.lang.Object arg1;
    public final Function0 callback;
    public final java.lang.Object arg2;
    public final java.lang.Object arg3;
    /**
     * In kind 0 arg4 holds an Function0, and in kind 1 it holds an Function1.
     */
    public final Function arg4;
    public final int flags;

    public DeferredSectionContent(com.altalio.app.data.model.NoteDto noteDto, Function0 function0, Function0 function02, Function0 function03, Function0 function04, int i) {
        this.kind = 0;
        this.arg1 = noteDto;
        this.callback = function0;
        this.arg2 = function02;
        this.arg3 = function03;
        this.arg4 = function04;
        this.flags = i;
    }

    /**
     * The trailing Function0 parameter goes into callback, and this kind passes it after the
     * Function1 held in arg4, so the constructor order differs from the call order.
     */
    public DeferredSectionContent(java.lang.String str, java.util.List list, java.lang.String str2, Function1 function1, Function0 function0, int i) {
        this.kind = 1;
        this.arg1 = str;
        this.arg2 = list;
        this.arg3 = str2;
        this.arg4 = function1;
        this.callback = function0;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                app.util2.CaptureMenuKt.c((com.altalio.app.data.model.NoteDto) arg1, callback, (Function0) arg2, (Function0) arg3, (Function0) arg4, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                app.util.TemplateHelper.TemplateOptionsSection((String) arg1, (List) arg2, (String) arg3, (Function1) arg4, callback, composer2, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
        }
    }
}
