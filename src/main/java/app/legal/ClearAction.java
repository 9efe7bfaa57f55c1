/*
 * Removes items from a Compose snapshot list when invoked as a no-argument callback. Kind 0 drops
 * only the last element, and any other kind empties the list.
 */
package app.legal;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

// 移除列表的最后一项或清空列表。
public final class ClearAction implements Function0 {
    // 0=移除最后一项；其他=清空列表。
    public final int kind;
    public final androidx.compose.runtime.snapshots.SnapshotStateList list;

    public ClearAction(androidx.compose.runtime.snapshots.SnapshotStateList mutableList, int kind) {
        this.kind = kind;
        this.list = mutableList;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The empty check stops getLastIndex from yielding -1, so invoking kind 0 on an
                // empty list changes nothing instead of failing in remove.
                if (!this.list.isEmpty()) {
                    this.list.remove(kotlin.collections.CollectionsKt.getLastIndex(this.list));
                }
                Unit unit = Unit.INSTANCE;
                return unit;
            default:
                this.list.clear();
                Unit unit2 = Unit.INSTANCE;
                return unit2;
        }
    }
}
