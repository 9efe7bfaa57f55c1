package app.ui.note;

import androidx.compose.runtime.snapshots.SnapshotStateList;

/**
 * The current flag value is pushed onto target, and the last element of source becomes the new
 * flag value. Example: source [a, b], target [], flag c gives source [a], target [c], flag b.
 */
public final class MoveLastItemAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final SnapshotStateList source;
    public final SnapshotStateList target;
    public final androidx.compose.runtime.MutableState flag;

    public MoveLastItemAction(SnapshotStateList source, SnapshotStateList target, androidx.compose.runtime.MutableState flag, int kind) {
        this.kind = kind;
        this.source = source;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                SnapshotStateList source = this.source;
                // With an empty source nothing changes, including target.
                if (!source.isEmpty()) {
                    androidx.compose.runtime.MutableState flag = this.flag;
                    // The flag is read before it is overwritten. Swapping these steps would push
                    // the new value instead of the old one.
                    String flagValue = (String) flag.getValue();
                    SnapshotStateList target = this.target;
                    target.add(flagValue);
                    int lastIndex = kotlin.collections.CollectionsKt.getLastIndex(source);
                    String removed = (String) source.remove(lastIndex);
                    flag.setValue(removed);
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                SnapshotStateList source = this.source;
                if (!source.isEmpty()) {
                    androidx.compose.runtime.MutableState flag = this.flag;
                    String flagValue = (String) flag.getValue();
                    SnapshotStateList target = this.target;
                    target.add(flagValue);
                    int lastIndex = kotlin.collections.CollectionsKt.getLastIndex(source);
                    String removed = (String) source.remove(lastIndex);
                    flag.setValue(removed);
                }
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
