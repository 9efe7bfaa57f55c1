/*
 * Re-runs a composable with captured arguments when Compose calls it with a Composer and an
 * integer. Kinds 0 and 1 both call ComposeComponents.SelectableList, and any other kind calls
 * NoteDetailScreenKt.MetaRow. The Object fields are untyped so that one class fits both
 * signatures, and invoke casts them according to kind.
 */
package app.legal;

import androidx.compose.ui.Modifier;

import app.ui.note.NoteDetailScreenKt;

import app.util.ComposeComponents;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.List;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

// 以保存的参数重新调用对应的可组合函数。
public final class ListStateAction implements Function2 {
    // 0、1=可选择列表；其他=笔记元信息行。
    public final int kind;

    /**
     * Holds a List for the selectable-list kinds and a String for the meta-row kind. If the stored
     * type does not match kind, invoke fails with a ClassCastException.
     */
    public final Object items;
    public final int index;
    /**
     * Holds the Function1 selection handler for SelectableList or the Boolean for MetaRow. onDone
     * is likewise cast to a Modifier or to a Function0.
     */
    public final Object handler;
    public final Object onDone;
    public final int flags;
    public final int extra;

    public ListStateAction(Object obj, int i, Object obj2, Object obj3, int i10, int i11, int kind) {
        this.kind = kind;
        this.items = obj;
        this.index = i;
        this.handler = obj2;
        this.onDone = obj3;
        this.flags = i10;
        this.extra = i11;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // flags | 1 sets the lowest changed-flag bit before updateChangedFlags, and extra
                // is passed through unchanged as the last argument, the same in every branch.
                ComposeComponents.SelectableList((List) this.items, this.index, (Function1) this.handler, (Modifier) this.onDone, composer, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extra);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                ComposeComponents.SelectableList((List) this.items, this.index, (Function1) this.handler, (Modifier) this.onDone, composer2, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extra);
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                NoteDetailScreenKt.MetaRow((String) this.items, this.index, (Boolean) this.handler, (Function0) this.onDone, composer3, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.extra);
                return Unit.INSTANCE;
        }
    }
}
