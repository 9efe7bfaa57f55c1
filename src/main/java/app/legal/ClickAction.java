/*
 * Re-runs one of two dialog composables with captured arguments when Compose calls it with a
 * Composer and an integer. Kind 0 goes to MenuComponents.EditDialog and kind 1 to
 * RecordingScreenKt.LanguageDialog. The two constructors differ only in the order they take the
 * callbacks and in which kind they set.
 */
package app.legal;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.util.MenuComponents;

import app.util2.RecordingScreenKt;

import androidx.compose.runtime.Composer;

import kotlin.Unit;

// 以保存的参数重新调用对话框的可组合函数。
public final class ClickAction implements Function2 {
    // 0=编辑对话框；1=语言对话框。
    public final int kind;

    public final String tag;
    public final Function0 onClick;
    public final Function1 onChange;
    /**
     * Changed-flag bits captured from the original call. Both branches OR in bit 1 and pass the
     * result through updateChangedFlags before calling the dialog.
     */
    public final int flags;

    public ClickAction(String str, Function0 function0, Function1 function1, int i) {
        this.kind = 0;
        this.tag = str;
        this.onClick = function0;
        this.onChange = function1;
        this.flags = i;
    }

    /**
     * Fills the same fields as the first constructor but takes the Function1 before the Function0,
     * and it always sets kind 1.
     */
    public ClickAction(String str, Function1 function1, Function0 function0, int i) {
        this.kind = 1;
        this.tag = str;
        this.onChange = function1;
        this.onClick = function0;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                MenuComponents.EditDialog(androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.onClick, this.onChange, this.tag, composer);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                RecordingScreenKt.LanguageDialog(androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.flags | 1), this.onClick, this.onChange, this.tag, composer2);
                return Unit.INSTANCE;
        }
    }
}
