/*
 * Draws a rectangular region of an ImageBitmap, starting at srcOffset with extent srcSize,
 * stretched to fill the drawing scope. Painter.draw pushes alpha and color filter changes into the
 * private fields through applyAlpha and applyColorFilter. onDraw reads those fields together with
 * filterQuality on each draw. The intrinsic size given to layout is the region size, not the full
 * bitmap. Equality and hashing use the image, region and filterQuality only.
 */
package app.painter

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize
import kotlin.math.roundToInt

class BitmapPainter(
    val image: ImageBitmap,
    val srcOffset: IntOffset,
    val srcSize: IntSize
) : Painter() {

    /**
     * This can be changed after construction; it is read on each draw and takes part in equals and
     * hashCode.
     */
    var filterQuality: FilterQuality = FilterQuality.Low

    private var alpha: Float = 1f
    private var colorFilter: ColorFilter? = null

    override fun applyAlpha(alpha: Float) {
        this.alpha = alpha
    }

    override fun applyColorFilter(colorFilter: ColorFilter?) {
        this.colorFilter = colorFilter
    }

    private val intrinsicSize: IntSize = srcSize

    /**
     * Construction fails with IllegalArgumentException on a negative offset or size, or on a size
     * larger than the bitmap in either dimension.
     */
    init {
        require(srcOffset.x >= 0 && srcOffset.y >= 0)
        require(srcSize.width >= 0 && srcSize.height >= 0)
        require(srcSize.width <= image.width && srcSize.height <= image.height)
    }

    override fun getIntrinsicSize(): Size {
        return intrinsicSize.toSize()
    }

    override fun onDraw(drawScope: DrawScope) {
        // The destination is the scope size rounded to whole pixels, so 100.4 by 49.6 becomes 100
        // by 50; the region is stretched over the area Painter.draw insets to.
        val dstSize = IntSize(
            drawScope.size.width.roundToInt(),
            drawScope.size.height.roundToInt()
        )
        drawScope.drawImage(
            image = image,
            srcOffset = srcOffset,
            srcSize = srcSize,
            dstSize = dstSize,
            alpha = alpha,
            colorFilter = colorFilter,
            filterQuality = filterQuality
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapPainter) return false
        if (image != other.image) return false
        if (srcOffset != other.srcOffset) return false
        if (srcSize != other.srcSize) return false
        if (filterQuality != other.filterQuality) return false
        return true
    }

    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + srcOffset.hashCode()
        result = 31 * result + srcSize.hashCode()
        result = 31 * result + filterQuality.hashCode()
        return result
    }

    /**
     * Filter quality values outside the four known ones print as Unknown.
     */
    override fun toString(): String {
        return "BitmapPainter(" +
                "image=$image, " +
                "srcOffset=$srcOffset, " +
                "srcSize=$srcSize, " +
                "filterQuality=${
                    when (filterQuality) {
                        FilterQuality.None -> "None"
                        FilterQuality.Low -> "Low"
                        FilterQuality.Medium -> "Medium"
                        FilterQuality.High -> "High"
                        else -> "Unknown"
                    }
                }" +
                ")"
    }
}
