/*
 * Lifecycle and file helpers: one suspends until a lifecycle delivers onStart, and the other
 * builds a path under the app's files directory.
 */
package app.util2

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * 挂起直到生命周期至少处于 STARTED 状态。
 */
internal suspend fun Lifecycle.awaitStarted() {
    val lifecycle: Lifecycle = this
    // Returns at once if the state is STARTED or RESUMED.
    if (lifecycle.currentState >= Lifecycle.State.STARTED) return
    var observer: LifecycleObserver? = null
    try {
        suspendCancellableCoroutine<Unit> { cont ->
            val obs: LifecycleObserver = object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) {
                    cont.resume(Unit)
                }
            }
            observer = obs
            lifecycle.addObserver(obs)
        }
    } finally {
        // Runs whether the wait resumed or was cancelled, so the observer never outlives the call.
        observer?.let { lifecycle.removeObserver(it) }
    }
}

/**
 * For example, "prefs" maps to filesDir/datastore/prefs. The folder is not created here.
 */
internal fun Context.dataStoreFile(fileName: String): File =
    File(applicationContext.filesDir, "datastore/$fileName")
