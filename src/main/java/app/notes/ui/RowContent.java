/*
 * Replays a NoteUiComponents.MenuItem call whenever Compose invokes it with a Composer and changed
 * bits. The captured arguments are an icon, a long timestamp, an id, a Modifier, text, a
 * visibility flag and a Function0.
 */
package app.notes.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class RowContent implements Function2 {
    public final app.legal.AssistantIcon repo;
    public final long timestamp;
    public final java.lang.String id;
    public final Modifier modifier;
    public final java.lang.String text;
    public final boolean visible;
    public final Function0 callback;
    public final int flags;
    public final int mask;

    public RowContent(app.legal.AssistantIcon assistantIcon, long j, java.lang.String str, Modifier modifier, java.lang.String str2, boolean z, Function0 function0, int i, int i2) {
        this.repo = assistantIcon;
        this.timestamp = j;
        this.id = str;
        this.modifier = modifier;
        this.text = str2;
        this.visible = z;
        this.callback = function0;
        this.flags = i;
        this.mask = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // flags gets bit 0 ORed in and goes through updateChangedFlags. mask is passed exactly as
        // captured, so whatever bits it holds reach MenuItem unchanged on every call.
        app.util2.NoteUiComponents.MenuItem(this.repo, this.timestamp, this.id, this.modifier, this.text, this.visible, this.callback, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.mask);
        return Unit.INSTANCE;
    }
}
