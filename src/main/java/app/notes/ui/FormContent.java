/*
 * Captures the arguments of one NoteUiComponents.NotesScreen call: a list, two strings, a
 * Function1 and twelve Function0 callbacks. It replays that call each time Compose invokes it with
 * a Composer and changed bits. There is a single behaviour with no kind switch, and all fields are
 * passed in declaration order.
 */
package app.notes.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FormContent implements Function2 {
    public final java.util.List items;
    public final java.lang.String title;
    public final java.lang.String subtitle;
    public final Function1 onChange;
    public final Function0 onAction1;
    public final Function0 onAction2;
    public final Function0 onAction3;
    public final Function0 onAction4;
    public final Function0 onAction5;
    public final Function0 onAction6;
    public final Function0 onAction7;
    public final Function0 onAction8;
    public final Function0 onAction9;
    public final Function0 onAction10;
    public final Function0 onAction11;
    public final Function0 onAction12;
    /**
     * First changed word for the replayed call. invoke ORs in bit 0 before passing it through
     * updateChangedFlags.
     */
    public final int flags;
    /**
     * Second changed word. It also goes through updateChangedFlags, but without the OR, so only
     * the first word carries bit 0.
     */
    public final int mask;

    public FormContent(java.util.List list, java.lang.String str, java.lang.String str2, Function1 function1, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function0 function05, Function0 function06, Function0 function07, Function0 function08, Function0 function09, Function0 function010, Function0 function011, Function0 function012, int i, int i2) {
        this.items = list;
        this.title = str;
        this.subtitle = str2;
        this.onChange = function1;
        this.onAction1 = function0;
        this.onAction2 = function02;
        this.onAction3 = function03;
        this.onAction4 = function04;
        this.onAction5 = function05;
        this.onAction6 = function06;
        this.onAction7 = function07;
        this.onAction8 = function08;
        this.onAction9 = function09;
        this.onAction10 = function010;
        this.onAction11 = function011;
        this.onAction12 = function012;
        this.flags = i;
        this.mask = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        app.util2.NoteUiComponents.NotesScreen(this.items, this.title, this.subtitle, this.onChange, this.onAction1, this.onAction2, this.onAction3, this.onAction4, this.onAction5, this.onAction6, this.onAction7, this.onAction8, this.onAction9, this.onAction10, this.onAction11, this.onAction12, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), RecomposeScopeImplKt.updateChangedFlags(this.mask));
        return Unit.INSTANCE;
    }
}
