/*
 * Runs the crop-and-confirm step for a picked image and provides helpers for sizing its preview.
 * showFileConfirmation keeps all crop state in remembered holders and reloads the image's size and
 * preview whenever the pending file changes. It hands every holder to the shared confirm content,
 * which reports the chosen file through onConfirm. computeScaleFactor turns the scale mode into a
 * zoom factor. fitRectToBounds centers an aspect-preserving fit of the image inside a container.
 */
package app.util2

import android.graphics.Bitmap
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import app.ai.result.ConfirmDialogContent
import app.ai.result.DisplayRect
import app.ai.result.ScaleMode
import app.ai.result.loadImageInfo
import app.ui.common.ImageInfoState
import app.storage.NormalizedCropRect
import java.io.File

@JvmField
@Volatile
var primaryText: String? = null

@JvmField
@Volatile
var secondaryText: String? = null

@Composable
fun showFileConfirmation(
    file: File?,
    onConfirm: (File) -> Unit,
    onCancel: () -> Unit
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The file argument only seeds this holder on first composition. A later call with a different
    // file does not replace it, but a file written through the holder by the content does trigger
    // a reload.
    val pendingFile = remember { mutableStateOf<File?>(file) }
    val previewBitmap = remember { mutableStateOf<Bitmap?>(null) }
    val originalWidth = remember { mutableStateOf(0) }
    val originalHeight = remember { mutableStateOf(0) }
    // Starts true, so the content treats the first frame as loading.
    val isLoading = remember { mutableStateOf(true) }
    val imageLoadError = remember { mutableStateOf(false) }
    // The crop starts as the full image.
    val cropRect = remember { mutableStateOf(NormalizedCropRect.FULL_RECT) }
    val scaleMode = remember { mutableStateOf(ScaleMode.Free) }
    val loadedImageInfo = remember { mutableStateOf(ImageInfoState.None) }

    val currentFile = pendingFile.value
    // Keyed on the current file, so the loader re-runs each time the holder gets a new file, and a
    // running load is cancelled when the key changes.
    LaunchedEffect(currentFile) {
        loadImageInfo(isLoading, pendingFile as MutableState<File>, originalWidth, originalHeight, previewBitmap, cropRect)
    }

    Surface(color = Color.Black) {
        ConfirmDialogContent(
            onCancel = onCancel,
            scope = scope,
            context = context,
            onConfirm = onConfirm,
            isLoading = isLoading,
            imageLoadError = imageLoadError,
            previewBitmap = previewBitmap,
            cropRect = cropRect,
            originalWidth = originalWidth,
            originalHeight = originalHeight,
            pendingFile = pendingFile,
            scaleMode = scaleMode,
            loadedImageInfo = loadedImageInfo
        )
    }
}

fun readIntState(state: MutableState<Int>): Int = state.value
fun readIntStateOther(state: MutableState<Int>): Int = state.value

// Zoom factor for the selected scale mode, or null when the mode has none.
fun computeScaleFactor(scaleMode: MutableState<ScaleMode>, originalWidth: MutableState<Int>, displayWidth: MutableState<Int>): Float? {
    return when (scaleMode.value) {
        ScaleMode.Original -> null
        ScaleMode.Free -> 1f
        // Display width over original width, for example 540 over 1080 gives 0.5. An original
        // width of 0 or less yields null instead of dividing by zero.
        ScaleMode.Scaled -> {
            if (readIntState(originalWidth) > 0) {
                readIntStateOther(displayWidth).toFloat() / readIntState(originalWidth)
            } else null
        }
    }
}

// Fits an image of the given size into the container, keeping its aspect ratio and centering it.
fun fitRectToBounds(
    containerWidth: Float, imageWidth: Int,
    imageHeight: Int, containerHeight: Float
): DisplayRect {
    // Empty or non-positive sizes fall back to the whole container at origin 0,0.
    if (imageWidth <= 0 || imageHeight <= 0 || containerWidth <= 0 || containerHeight <= 0) {
        return DisplayRect(0f, 0f, containerWidth, containerHeight)
    }
    // The smaller ratio makes the image fit both ways. A 1000x500 container and a 400x400 image
    // give min(2.5, 1.25) = 1.25, so the image is 500x500 at left 250, top 0.
    val scale = minOf(
        containerWidth / imageWidth.toFloat(),
        containerHeight / imageHeight.toFloat()
    )
    val scaledWidth = imageWidth.toFloat() * scale
    val scaledHeight = imageHeight.toFloat() * scale
    val left = (containerWidth - scaledWidth) / 2
    val top = (containerHeight - scaledHeight) / 2
    return DisplayRect(left, top, scaledWidth, scaledHeight)
}
