/*
 * Renders any Drawable into a Bitmap of the requested size and config. A BitmapDrawable's own
 * bitmap is reused when it already fits; otherwise the drawable is drawn into a new bitmap sized
 * by normalize.
 */
package app.util2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.layout.Size
import coil.size.Scale
import coil.util.toPx
import kotlin.math.roundToInt

// Moved out of AttachmentUtils.kt: a copy of Coil's DrawableUtils.convertToBitmap (coil-base).
object DrawableBitmaps {

    @JvmStatic
    fun drawableToBitmap(
        drawable: Drawable,
        config: Bitmap.Config?,
        size: Size,
        scale: Scale,
        requireExactSize: Boolean
    ): Bitmap {
        // Fast path
        if (drawable is BitmapDrawable) {
            val bitmapOrNull = drawable.bitmap
            // A hardware bitmap can't be drawn into by a software Canvas, so HARDWARE, like null,
            // becomes ARGB_8888.
            val requestedConfig = if (config == null || config == Bitmap.Config.HARDWARE) {
                Bitmap.Config.ARGB_8888
            } else {
                config
            }
            if (bitmapOrNull.config == requestedConfig) {
                // The existing bitmap is returned as it is only when its config matches and either
                // any size will do or normalize gives a multiplier of exactly 1.0. Size.ORIGINAL
                // targets the bitmap's own dimensions.
                if (!requireExactSize) return bitmapOrNull
                val scale = normalize(
                    sourceWidth = bitmapOrNull.width,
                    sourceHeight = bitmapOrNull.height,
                    targetWidth = if (size == Size.ORIGINAL) bitmapOrNull.width else size.width.toPx(scale),
                    targetHeight = if (size == Size.ORIGINAL) bitmapOrNull.height else size.height.toPx(scale),
                    scale = scale
                )
                if (scale == 1.0) return bitmapOrNull
            }
        }

        val d = drawable.mutate()
        val c = if (config == null || config == Bitmap.Config.HARDWARE) {
            Bitmap.Config.ARGB_8888
        } else {
            config
        }

        // A drawable with no intrinsic size reports -1, so any non-positive dimension falls back
        // to 512 pixels.
        val intrinsicWidth = if (d is BitmapDrawable && d.bitmap != null) {
            d.bitmap.width
        } else {
            d.intrinsicWidth
        }.let { if (it <= 0) 512 else it }

        val intrinsicHeight = if (d is BitmapDrawable && d.bitmap != null) {
            d.bitmap.height
        } else {
            d.intrinsicHeight
        }.let { if (it <= 0) 512 else it }

        val multiplier = normalize(
            sourceWidth = intrinsicWidth,
            sourceHeight = intrinsicHeight,
            targetWidth = if (size == Size.ORIGINAL) intrinsicWidth else size.width.toPx(scale),
            targetHeight = if (size == Size.ORIGINAL) intrinsicHeight else size.height.toPx(scale),
            scale = scale
        )

        // Both sides use the same multiplier, which keeps the aspect ratio: 0.5 on a 512 by 300
        // drawable gives 256 by 150.
        val bitmapWidth = (multiplier * intrinsicWidth).roundToInt()
        val bitmapHeight = (multiplier * intrinsicHeight).roundToInt()

        val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, c)

        // The bounds are saved and put back after drawing, so the drawable keeps its layout for
        // whoever else draws it.
        val oldBounds = d.bounds
        val oldLeft = oldBounds.left
        val oldTop = oldBounds.top
        val oldRight = oldBounds.right
        val oldBottom = oldBounds.bottom
        d.setBounds(0, 0, bitmapWidth, bitmapHeight)
        d.draw(Canvas(bitmap))
        d.setBounds(oldLeft, oldTop, oldRight, oldBottom)
        return bitmap
    }
}
