package app.ocr

import app.util2.launchCamera
import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import java.io.File
import kotlinx.coroutines.CoroutineScope

class ImageSourceLauncher(
    @JvmField val source: String,
    @JvmField val launcher: ActivityResultLauncher<String>,
    @JvmField val context: Context,
    @JvmField val cameraPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    @JvmField val cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    @JvmField val captureFileState: MutableState<File?>,
    @JvmField val captureUriState: MutableState<String>,
    @JvmField val statusState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A source value other than "camera" or "gallery" matches neither branch, so invoke
        // returns without launching anything.
        when (source) {
            "camera" -> {
                launchCamera(
                    context,
                    cameraPermissionLauncher,
                    cameraLauncher,
                    captureFileState,
                    captureUriState,
                    statusState
                )
            }
            "gallery" -> {
                launcher.launch("image/*")
            }
        }
    }
}
