package app.legal;

import androidx.compose.runtime.MutableFloatState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import Function0;

import Unit;

// 把保存的浮点值写入状态。
public final class SetProgressAction implements Function0 {
    public final float progress;
    public final MutableFloatState progressState;

    public SetProgressAction(float f10, MutableFloatState animatedFloat) {
        this.progress = f10;
        this.progressState = animatedFloat;
    }

    @Override
    public final Object invoke() {
        // The same stored float is written on every call.
        this.progressState.k(this.progress);
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
