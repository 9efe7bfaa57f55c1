/*
 * No-argument action that runs two Function0 callbacks one after the other and returns Unit. Every
 * kind value, including values outside 0 to 5, takes the same path: first, then second.
 */
package app.notes.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SequentialAction implements Function0 {
    public final int kind;
    public final Function0 first;
    /**
     * The return values of both callbacks are ignored.
     */
    public final Function0 second;

    public SequentialAction(Function0 function0, Function0 function02, int i) {
        this.kind = i;
        this.first = function0;
        this.second = function02;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // second starts only after first returns. If first throws, second never runs and
                // the exception reaches the caller of invoke.
                first.invoke();
                second.invoke();
                return Unit.INSTANCE;
            case 1:
                first.invoke();
                second.invoke();
                return Unit.INSTANCE;
            case 2:
                first.invoke();
                second.invoke();
                return Unit.INSTANCE;
            case 3:
                first.invoke();
                second.invoke();
                return Unit.INSTANCE;
            case 4:
                first.invoke();
                second.invoke();
                return Unit.INSTANCE;
            case 5:
                first.invoke();
                second.invoke();
                return Unit.INSTANCE;
            default:
                first.invoke();
                second.invoke();
                return Unit.INSTANCE;
        }
    }
}
