package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import app.util2.fitRectToBounds

/** Where an image of [imageWidth] x [imageHeight] stands, fitted and centred, in a container of the given size. */
fun cropImageMapping(containerWidth: Int, imageWidth: Int, imageHeight: Int, containerHeight: Int): Rect {
    val shown = fitRectToBounds(containerWidth.toFloat(), imageWidth, imageHeight, containerHeight.toFloat())
    return Rect(shown.offsetX, shown.offsetY, shown.offsetX + shown.displayWidth, shown.offsetY + shown.displayHeight)
}

/** The width/height ratio that a corner drag keeps, or null for a free crop. */
@Suppress("UNUSED_PARAMETER")
fun cropAspectRatio(aspectRatio: MutableState<Float?>, imageHeight: MutableState<Int>, imageWidth: MutableState<Int>): Float? =
    aspectRatio.value?.takeIf { imageWidth.value > 0 && imageHeight.value > 0 }
