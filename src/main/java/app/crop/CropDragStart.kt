/*
 * Decides which crop handle a drag will move by mapping the normalized crop rectangle onto the
 * image as shown and testing the first touch point against its corners and interior. The chosen
 * handle is written to the shared activeHandleState.
 */
package app.crop

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import app.storage.CropHandle
import app.storage.NormalizedCropRect
import app.storage.isNear
import app.ui.cropImageMapping

/**
 * Drag start of the crop gesture: a touch within 32 px of a corner picks that corner, one inside
 * the rectangle moves it whole, any other touch moves nothing.
 */
class CropDragStart(
    private val pointerInputScope: PointerInputScope,
    private val imageWidthState: MutableState<Int>,
    private val imageHeightState: MutableState<Int>,
    private val cropRectState: MutableState<NormalizedCropRect>,
    private val activeHandleState: MutableState<CropHandle>,
) : (Offset) -> Unit {
    override fun invoke(start: Offset) {
        val size = pointerInputScope.size
        val shown = cropImageMapping(size.width, imageWidthState.value, imageHeightState.value, size.height)
        val rect = cropRectState.value
        // Rect edges are fractions of the shown image, so each is scaled by the shown size and
        // offset by its position; shown left 100, width 400 and rect.left 0.25 give 100 + 0.25 ×
        // 400 = 200 px.
        val left = shown.left + rect.left * shown.width
        val top = shown.top + rect.top * shown.height
        val right = shown.left + rect.right * shown.width
        val bottom = shown.top + rect.bottom * shown.height
        val tolerance = 32f
        // Corners are tested before the interior, so a touch near a corner picks that corner even
        // when it also lies inside the rectangle.
        activeHandleState.value = when {
            isNear(start.x, tolerance, start.y, left, top) -> CropHandle.TopLeft
            isNear(start.x, tolerance, start.y, right, top) -> CropHandle.TopRight
            isNear(start.x, tolerance, start.y, left, bottom) -> CropHandle.BottomLeft
            isNear(start.x, tolerance, start.y, right, bottom) -> CropHandle.BottomRight
            start.x in left..right && start.y in top..bottom -> CropHandle.Center
            else -> CropHandle.None
        }
    }
}
