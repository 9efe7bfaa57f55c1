/*
 * Turns each drag delta on the crop overlay into a change of the normalized crop rectangle. It
 * scales screen pixels to image fractions through the displayed-image mapping, then moves the
 * corner named by the active handle or slides the whole rectangle. It reads the image size, handle
 * and aspect-ratio states and writes only cropRectState, so the handle must already be chosen when
 * the drag starts.
 */
package app.ai.result

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import app.storage.CropHandle
import app.storage.NormalizedCropRect
import app.storage.clampRect
import app.storage.fitRectToAspect
import app.ui.cropAspectRatio
import app.ui.cropImageMapping

/**
 * Implements the (change, dragAmount) function type so it can be passed directly as an onDrag
 * callback.
 */
class CropDragHandler(
    private val pointerInputScope: PointerInputScope,
    private val imageWidthState: MutableState<Int>,
    private val imageHeightState: MutableState<Int>,
    private val cropRectState: MutableState<NormalizedCropRect>,
    private val activeHandleState: MutableState<CropHandle>,
    private val aspectRatioState: MutableState<Float?>,
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Offset) {
        // Consuming the change keeps parent scroll or gesture handlers from also acting on this
        // drag.
        change.consume()
        val contentSize = pointerInputScope.size
        val mapping = cropImageMapping(
            contentSize.width,
            imageWidthState.value,
            imageHeightState.value,
            contentSize.height
        )
        // The mapped width and height act as pixels per normalized unit. A zero or negative value,
        // such as an unmeasured image, ends the call before dividing.
        val scaleX = mapping.width
        val scaleY = mapping.height
        if (scaleX <= 0f || scaleY <= 0f) return
        val rect = cropRectState.value
        val handle = activeHandleState.value
        val dx: Float = dragAmount.x
        val dy: Float = dragAmount.y
        // Drag distance in normalized image coordinates
        val moveX = dx / scaleX
        val moveY = dy / scaleY
        // The rectangle is clamped before use, so each branch starts from a valid rectangle even
        // if the stored one drifted out of range.
        val current = clampRect(rect)
        val right = current.right
        val bottom = current.bottom
        val left = current.left
        val top = current.top
        val next = when (handle) {
            CropHandle.TopLeft -> clampRect(current.copy(left = left + moveX, top = top + moveY))
            CropHandle.TopRight -> clampRect(current.copy(top = top + moveY, right = right + moveX))
            CropHandle.BottomLeft -> clampRect(current.copy(left = left + moveX, bottom = bottom + moveY))
            CropHandle.BottomRight -> clampRect(current.copy(right = right + moveX, bottom = bottom + moveY))
            // Moving the whole rectangle keeps its size and clamps only its position. With left
            // 0.7 and width 0.4, the limit is 1 - 0.4 = 0.6, so left becomes 0.6 and right 1.0.
            // The coerceAtLeast(0f) keeps coerceIn's upper bound from falling below 0, which would
            // make it throw.
            CropHandle.Center -> {
                val width = (right - left)
                val height = (bottom - top)
                val newLeft = (left + moveX).coerceIn(0f, (1f - width).coerceAtLeast(0f))
                val newTop = (top + moveY).coerceIn(0f, (1f - height).coerceAtLeast(0f))
                val newRight = width + newLeft
                val newBottom = height + newTop
                NormalizedCropRect(newLeft, newTop, newRight, newBottom)
            }
            CropHandle.None -> current
        }
        // Corner drags keep the selected aspect ratio; moving the whole rect does not
        cropRectState.value =
            if (activeHandleState.value != CropHandle.Center && activeHandleState.value != CropHandle.None) {
                fitRectToAspect(
                    next,
                    cropAspectRatio(aspectRatioState, imageHeightState, imageWidthState),
                    imageWidthState.value,
                    imageHeightState.value
                )
            } else {
                next
            }
    }
}
