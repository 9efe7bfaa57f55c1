/*
 * Sets every permission in the given array to one shared toggle value in a snapshot map, adding
 * missing keys and overwriting existing ones.
 */
package app.onboarding;

import androidx.compose.runtime.snapshots.SnapshotStateMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PermissionMapFiller implements Function0 {
    // 0 turns every listed permission off, any other value turns them on.
    public final int kind;
    public final String[] permissions;
    public final SnapshotStateMap map;

    public PermissionMapFiller(String[] permissions, SnapshotStateMap map, int kind) {
        this.kind = kind;
        this.permissions = permissions;
        this.map = map;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // An empty array leaves the map unchanged; a repeated name is simply written twice
                // with the same value.
                for (String permission : this.permissions) {
                    this.map.put(permission, Boolean.FALSE);
                }
                return Unit.INSTANCE;
            default:
                for (String permission : this.permissions) {
                    this.map.put(permission, Boolean.TRUE);
                }
                return Unit.INSTANCE;
        }
    }
}
