/*
 * A no-argument callback whose action is chosen by variant: variant 0 returns whether coarse
 * location is marked true, while every other variant flips one permission's flag in the shared
 * snapshot map and returns Unit, so Compose readers of that map see the change.
 */
package app.onboarding

import android.Manifest
import android.os.Build
import androidx.compose.runtime.snapshots.SnapshotStateMap

class PermissionToggle(private val permissions: SnapshotStateMap<String, Boolean>, private val variant: Int) : Function0<Any> {
  override fun invoke(): Any {
    return when (variant) {
      0 -> permissions[Manifest.permission.ACCESS_COARSE_LOCATION] == true
      1 -> {
        // A missing key counts as false, so the first toggle stores true.
        val current = permissions[Manifest.permission.RECORD_AUDIO] ?: false
        permissions[Manifest.permission.RECORD_AUDIO] = !current
        Unit
      }
      2 -> {
        // From Android 13 (TIRAMISU) on, notifications replace external-storage reads as the entry
        // variant 2 toggles.
        val key =
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.POST_NOTIFICATIONS
          else Manifest.permission.READ_EXTERNAL_STORAGE
        val current = permissions[key] ?: false
        permissions[key] = !current
        Unit
      }
      else -> {
        val current = permissions[Manifest.permission.CAMERA] ?: false
        permissions[Manifest.permission.CAMERA] = !current
        Unit
      }
    }
  }
}
