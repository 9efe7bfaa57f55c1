/*
 * Coroutine body that seeds a Compose snapshot map, keyed by permission name, with default on/off
 * toggles. create() makes a fresh instance bound to the same map for each run. invoke() builds one
 * and runs invokeSuspend with Unit, and invokeSuspend does all its work at once without
 * suspending.
 */
package app.onboarding;

import android.os.Build;

import androidx.compose.runtime.snapshots.SnapshotStateMap;


import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class PermissionInitializer extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SnapshotStateMap permissionMap;

    public PermissionInitializer(SnapshotStateMap permissionMap, Continuation continuation) {
        super(2, continuation);
        this.permissionMap = permissionMap;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation continuation) {
        return new PermissionInitializer(this.permissionMap, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object continuation) {
        // The scope argument is only cast, not stored; a value that is not a CoroutineScope throws
        // ClassCastException.
        return ((PermissionInitializer) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result is a failure, before any map writes happen.
        kotlin.ResultKt.throwOnFailure(result);
        // Default permission toggles, filled only while the map is still empty.
        if (this.permissionMap.isEmpty()) {
            this.permissionMap.put("android.permission.RECORD_AUDIO", Boolean.TRUE);
            this.permissionMap.put("android.permission.CAMERA", Boolean.TRUE);
            // On API 33 and above the third entry is POST_NOTIFICATIONS, below that
            // READ_EXTERNAL_STORAGE, so a freshly seeded map holds four entries either way.
            this.permissionMap.put(Build.VERSION.SDK_INT >= 33 ? "android.permission.POST_NOTIFICATIONS" : "android.permission.READ_EXTERNAL_STORAGE", Boolean.TRUE);
            this.permissionMap.put("android.permission.ACCESS_COARSE_LOCATION", Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
