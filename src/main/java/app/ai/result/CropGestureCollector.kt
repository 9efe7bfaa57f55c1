/*
 * Wires the crop drag gesture for one pointer-input scope. A drag-start block and CropDragHandler
 * share the same image size, crop rectangle and active-handle states, and drag end resets the
 * handle to None. run suspends inside detectDragGestures for as long as the pointer input is
 * active.
 */
package app.ai.result

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope
import app.crop.CropDragStart
import app.storage.CropHandle
import app.storage.NormalizedCropRect

class CropGestureCollector(
    private val imageWidthState: MutableState<Int>,
    private val imageHeightState: MutableState<Int>,
    private val cropRectState: MutableState<NormalizedCropRect>,
    private val activeHandleState: MutableState<CropHandle>,
    private val aspectRatioState: MutableState<Float?>
) {
    suspend fun run(pointerInputScope: PointerInputScope) {
        val startBlock = CropDragStart(
            pointerInputScope,
            imageWidthState,
            imageHeightState,
            cropRectState,
            activeHandleState
        )
        // Clearing the handle at drag end means later deltas leave the rectangle unchanged until a
        // new drag start picks a handle.
        val resetBlock = { activeHandleState.value = CropHandle.None }
        val dragBlock = CropDragHandler(
            pointerInputScope,
            imageWidthState,
            imageHeightState,
            cropRectState,
            activeHandleState,
            aspectRatioState
        )
        // detectDragGestures calls onDragStart, then onDrag for each movement, then onDragEnd. It
        // repeats this for every new gesture until the coroutine is cancelled.
        pointerInputScope.detectDragGestures(
            onDragStart = startBlock,
            onDragEnd = resetBlock,
            onDrag = dragBlock
        )
    }
}
