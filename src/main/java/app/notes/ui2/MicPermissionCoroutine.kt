/*
 * Requests the microphone permission if it is missing; if it is already granted, it starts
 * recording once, guarded by permissionRequested.
 */
package app.notes.ui2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import kotlinx.coroutines.delay

internal class MicPermissionCoroutine(
    private val context: Context,
    private val viewModel: RecordingViewModel,
    private val permissionLauncher: ActivityResultLauncher<String>,
    private val permissionRequested: MutableState<Boolean>
) {
    suspend operator fun invoke() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        } else if (!permissionRequested.value) {
            // The flag is set before the 120 ms delay, so a second run during the wait or after it
            // does not start recording again.
            permissionRequested.value = true
            delay(120L)
            viewModel.startRecording()
        }
    }
}
