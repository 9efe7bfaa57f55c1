/*
 * Replays a call to CaptureMenuKt.a with eleven captured Function0 callbacks, in field order,
 * whenever Compose invokes it with a Composer and changed bits.
 */
package app.notes.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ToolbarContent implements Function2 {
    public final Function0 onNavigateBack;
    public final Function0 onSave;
    public final Function0 onShare;
    public final Function0 onDelete;
    public final Function0 onEdit;
    public final Function0 onPin;
    public final Function0 onMove;
    public final Function0 onExtra;
    public final Function0 onAction1;
    public final Function0 onAction2;
    public final Function0 onAction3;
    public final int flags;
    public final int mask;

    public ToolbarContent(Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function0 function05, Function0 function06, Function0 function07, Function0 function08, Function0 function09, Function0 function010, Function0 function011, int i, int i2) {
        this.onNavigateBack = function0;
        this.onSave = function02;
        this.onShare = function03;
        this.onDelete = function04;
        this.onEdit = function05;
        this.onPin = function06;
        this.onMove = function07;
        this.onExtra = function08;
        this.onAction1 = function09;
        this.onAction2 = function010;
        this.onAction3 = function011;
        this.flags = i;
        this.mask = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Both changed words go through updateChangedFlags, but only flags gets bit 0 ORed in. For
        // flags 0 and mask 0, the first word becomes updateChangedFlags(1) while the second stays
        // updateChangedFlags(0).
        app.util2.CaptureMenuKt.a(this.onNavigateBack, this.onSave, this.onShare, this.onDelete, this.onEdit, this.onPin, this.onMove, this.onExtra, this.onAction1, this.onAction2, this.onAction3, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), RecomposeScopeImplKt.updateChangedFlags(this.mask));
        return Unit.INSTANCE;
    }
}
