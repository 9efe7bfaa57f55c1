/*
 * Runs the image crop dialog. The crop rectangle is held as fractions of the drawn image, and on
 * each draw it is mapped to canvas pixels through the rectangle that cropImageMapping returns.
 * Drags go through CropGestureCollector into cropRect, and the shape chips refit the rectangle and
 * set the ratio the drag keeps. Done and rotate each launch a coroutine in the passed scope. Both
 * share one saving flag, which disables both buttons while either runs. CropImageTask performs the
 * crop itself by handing the states to cropImage.
 */
package app.ai.result

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.storage.CropHandle
import app.storage.NormalizedCropRect
import app.storage.localizedString
import app.ui.common.ImageInfoState
import app.ui.cropImageMapping
import app.util2.computeScaleFactor
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The crop's shape: free, square, or the image's own width/height ratio (computeScaleFactor). */
enum class ScaleMode { Original, Free, Scaled }

/** A copy of the rectangle with the given edges changed. */
fun NormalizedCropRect.copy(left: Float = this.left, top: Float = this.top, right: Float = this.right, bottom: Float = this.bottom) =
    NormalizedCropRect(left, top, right, bottom)

/** Crops the source file to the rectangle (cropImage); the cropped copy is a new cache file. */
class CropImageTask(
    private val context: Context,
    private val sourceFileState: MutableState<File?>,
    private val cropRectState: MutableState<NormalizedCropRect>,
    private val imageWidthState: MutableState<Int>,
    private val imageHeightState: MutableState<Int>,
) {
    // The cast changes only the static type. The same state object is passed on, so cropImage sees
    // whatever file the state holds when it reads it.
    @Suppress("UNCHECKED_CAST")
    fun run(): File = cropImage(context, cropRectState, imageWidthState, imageHeightState, sourceFileState as MutableState<File>)
}

/**
 * The crop dialog's body: cancel, title and confirm on top; the image with the crop rectangle,
 * whose corners and inside can be dragged; the crop shapes and a 90° turn below. Confirm crops the
 * pending file and hands the new file to [onConfirm].
 */
@Composable
fun ConfirmDialogContent(
    onCancel: () -> Unit,
    scope: CoroutineScope,
    context: Context,
    onConfirm: (File) -> Unit,
    isLoading: MutableState<Boolean>,
    imageLoadError: MutableState<Boolean>,
    previewBitmap: MutableState<Bitmap?>,
    cropRect: MutableState<NormalizedCropRect>,
    originalWidth: MutableState<Int>,
    originalHeight: MutableState<Int>,
    pendingFile: MutableState<File?>,
    scaleMode: MutableState<ScaleMode>,
    loadedImageInfo: MutableState<ImageInfoState>,
) {
    // Local to this dialog and shared by Done and rotate, so while either runs, busy disables
    // both.
    val saving = remember { mutableStateOf(false) }
    // The handle the current drag holds, passed to CropGestureCollector together with the
    // rectangle.
    val activeHandle = remember { mutableStateOf(CropHandle.None) }
    // Starts null. After a shape chip is clicked it holds computeScaleFactor's result, which the
    // gesture collector receives.
    val aspectRatio = remember { mutableStateOf<Float?>(null) }
    // Recomputed on each recomposition from both states, so it follows them without needing its
    // own state.
    val busy = isLoading.value || saving.value
    Column(Modifier.fillMaxSize()) {
        Box(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp)) {
            TextButton(onClick = onCancel, modifier = Modifier.align(Alignment.CenterStart), content = cancelButtonContent)
            Text(localizedString("裁剪图片", "Crop image"), Modifier.align(Alignment.Center), color = Color.White)
            // saving is set before the launch so the button disables at once, before the coroutine
            // gets to run.
            TextButton(
                onClick = {
                    saving.value = true
                    scope.launch {
                        // On failure saving is cleared and the error text replaces the image. On
                        // success nothing here clears saving; SaveAttachmentAction receives that
                        // state instead.
                        runCatching { SaveAttachmentAction(onConfirm, context, pendingFile, cropRect, originalWidth, originalHeight, saving).run() }
                            .onFailure { saving.value = false; imageLoadError.value = true }
                    }
                },
                modifier = Modifier.align(Alignment.CenterEnd),
                enabled = !busy && previewBitmap.value != null,
            ) { Text(localizedString("完成", "Done"), color = Color.White) }
        }
        // weight(1f) gives the image area all the height left after the top bar and the chip row.
        Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
            // Read once into a local so the null check below smart-casts and the drawing uses that
            // same bitmap.
            val bitmap = previewBitmap.value
            // The error branch comes first, so with both an error and loading set, the error text
            // is shown.
            when {
                imageLoadError.value -> Text(localizedString("无法读取图片", "Cannot read the image"), color = Color.White)
                isLoading.value || bitmap == null -> CircularProgressIndicator(color = Color.White)
                else -> {
                    // Keyed on the bitmap, so the ImageBitmap wrapper is rebuilt only when a new
                    // bitmap arrives, not on every recomposition.
                    val image = remember(bitmap) { bitmap.asImageBitmap() }
                    Canvas(
                        Modifier.fillMaxSize().pointerInput(bitmap) {
                            // Keyed on the bitmap, so the gesture collector restarts when the
                            // image changes. The states it receives are the same objects the
                            // canvas reads.
                            CropGestureCollector(originalWidth, originalHeight, cropRect, activeHandle, aspectRatio).run(this)
                        }
                    ) {
                        // The image and the frame below are both placed with this rectangle, so
                        // the frame lines up with the drawn image.
                        val shown = cropImageMapping(size.width.toInt(), originalWidth.value, originalHeight.value, size.height.toInt())
                        drawImage(
                            image,
                            dstOffset = IntOffset(shown.left.toInt(), shown.top.toInt()),
                            dstSize = IntSize(shown.width.toInt(), shown.height.toInt()),
                        )
                        // Example: with shown at left 20, top 0, width 400, height 300 and rect
                        // (0.25, 0.1, 0.75, 0.5), the frame is drawn at (120, 30) with a size of
                        // 200 × 120 pixels.
                        val rect = cropRect.value
                        // Stroke draws only the outline. 2.dp.toPx() converts the width to pixels
                        // for the screen density.
                        drawRect(
                            Color.White,
                            topLeft = Offset(shown.left + rect.left * shown.width, shown.top + rect.top * shown.height),
                            size = Size((rect.right - rect.left) * shown.width, (rect.bottom - rect.top) * shown.height),
                            style = Stroke(width = 2.dp.toPx()),
                        )
                    }
                }
            }
        }
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // One chip per ScaleMode entry, in declaration order.
            for (mode in ScaleMode.entries) {
                // The highlight follows scaleMode, so it shows the stored mode rather than just
                // the last chip tapped.
                FilterChip(
                    selected = scaleMode.value == mode,
                    onClick = {
                        // ActionRunner stores the mode and fits the rectangle to it; the drag keeps that ratio.
                        ActionRunner(mode, scaleMode, cropRect, originalHeight, originalWidth).invoke()
                        aspectRatio.value = computeScaleFactor(scaleMode, originalHeight, originalWidth)
                    },
                    label = {
                        Text(
                            when (mode) {
                                ScaleMode.Original -> localizedString("自由", "Free")
                                ScaleMode.Free -> "1:1"
                                ScaleMode.Scaled -> localizedString("原比例", "Image ratio")
                            }
                        )
                    },
                )
            }
            // enabled already excludes busy, but this guard also covers a missing pending file,
            // which enabled does not check. On success loadedImageInfo is reset to None. On
            // failure saving is cleared and the error text is shown.
            TextButton(
                onClick = {
                    if (pendingFile.value == null || saving.value) return@TextButton
                    saving.value = true
                    scope.launch {
                        // LoadImageFileJob turns the file (ImageLoader) and sets it as the pending file,
                        // which reloads the image (showFileConfirmation's LaunchedEffect).
                        runCatching { LoadImageFileJob(context, pendingFile, saving).run() }
                            .onSuccess { loadedImageInfo.value = ImageInfoState.None }
                            .onFailure { saving.value = false; imageLoadError.value = true }
                    }
                },
                enabled = !busy,
                content = rotateButtonContent,
            )
        }
    }
}
