/*
 * Defers a call to a one-argument callback. Invoking it boxes the captured int, passes it to
 * action, discards the callback's result and returns Unit.
 */
package app.legal;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

// 用保存的整数值调用回调。
public final class IntCallbackAction implements Function0 {
    // 两种取值的行为相同。
    public final int kind;
    public final Function1 action;
    public final int value;

    /**
     * Arguments are callback, value, kind. For example, (f, 3, 0) later calls f.invoke(3), and any
     * other kind does the same.
     */
    public IntCallbackAction(Function1 function1, int i, int kind) {
        this.kind = kind;
        this.action = function1;
        this.value = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.action.invoke(Integer.valueOf(this.value));
                Unit unit = Unit.INSTANCE;
                return unit;
            default:
                this.action.invoke(Integer.valueOf(this.value));
                Unit unit2 = Unit.INSTANCE;
                return unit2;
        }
    }
}
