package app.legal;

import f8.Function0;

import S7.Unit;

// 把保存的浮点值写入状态。
public final class SetProgressAction implements Function0 {
    public final float progress;
    public final s0.a0_2 progressState;

    public SetProgressAction(float f10, s0.a0_2 animatedFloat) {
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
