package app.ocr

import app.util2.DocumentScanScreen
import android.content.Context
import q8.D_2
import s0.W_2

class ImageSourceLauncher(
    @JvmField val source: String,
    @JvmField val launcher: d.h_2,
    @JvmField val context: Context,
    @JvmField val cameraPermissionLauncher: d.h_2,
    @JvmField val cameraLauncher: d.h_2,
    @JvmField val captureFileState: W_2,
    @JvmField val captureUriState: W_2,
    @JvmField val statusState: W_2
) : suspend (D_2) -> Unit {
    override suspend fun invoke(scope: D_2) {
        // Only "camera" and "gallery" do anything. Any other source string passes silently with no
        // error.
        when (source) {
            "camera" -> {
                DocumentScanScreen.launchCamera(
                    context,
                    cameraPermissionLauncher,
                    cameraLauncher,
                    captureFileState,
                    captureUriState,
                    statusState
                )
            }
            "gallery" -> {
                launcher.a("image/*")
            }
        }
    }
}
