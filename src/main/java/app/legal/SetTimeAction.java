/*
 * Wraps the captured long in a new L0.s_2 on every invoke and stores it in timeState. Each call
 * therefore replaces the state's value with a fresh object holding the same long.
 */
package app.legal;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

// 把保存的 long 值包装后写入状态。
public final class SetTimeAction implements Function0 {
    public final long timestamp;
    public final MutableState timeState;

    public SetTimeAction(long timestamp, MutableState mutableState) {
        this.timestamp = timestamp;
        this.timeState = mutableState;
    }

    @Override
    public final Object invoke() {
        L0.s_2 colorValue = new L0.s_2(this.timestamp);
        this.timeState.setValue(colorValue);
        return Unit.INSTANCE;
    }
}
