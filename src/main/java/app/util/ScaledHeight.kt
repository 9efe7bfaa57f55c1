package app.util

import kotlin.math.roundToInt

/** The height of a page of [pageWidth] x [pageHeight] drawn [width] wide, at least 1. */
fun scaledHeight(width: Int, pageWidth: Int, pageHeight: Int): Int =
    (width * pageHeight.toFloat() / pageWidth.toFloat()).roundToInt().coerceAtLeast(1)
