/*
 * Writes a float captured at construction into a MutableFloatState each time it is invoked. For
 * example, an action built with 0.5f sets the state to 0.5f on every call.
 */
package app.legal;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

// 把保存的浮点值写入状态。
public final class SetProgressAction implements Function0 {
    public final float progress;
    public final androidx.compose.runtime.MutableFloatState progressState;

    public SetProgressAction(float f10, androidx.compose.runtime.MutableFloatState animatedFloat) {
        this.progress = f10;
        this.progressState = animatedFloat;
    }

    @Override
    public final Object invoke() {
        this.progressState.setFloatValue(this.progress);
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
