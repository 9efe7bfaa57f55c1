/*
 * Crops the image file in source to a rectangle given as fractions of the view, saves the crop
 * through MediaHelper and returns the saved file. The normalized rect first becomes a pixel crop
 * against the view size. That crop is then clamped again against the decoded bitmap's own size
 * before createBitmap, and both bitmaps are recycled once saved.
 */
package app.ai.result

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.runtime.MutableState
import app.storage.MediaHelper
import app.storage.NormalizedCropRect
import app.storage.PixelCrop
import app.storage.x
import app.storage.y
import app.storage.clampRect
import app.util2.readIntState
import app.util2.readIntStateOther
import java.io.File

fun cropImage(
    context: Context,
    rect: MutableState<NormalizedCropRect>,
    viewWidth: MutableState<Int>,
    viewHeight: MutableState<Int>,
    source: MutableState<File>
): File {
    val currentRect = rect.value.clampRect()
    val vw = viewWidth.readIntStateOther()
    val vh = viewHeight.readIntState()
    // A zero or negative view size falls back to a 1x1 crop at the origin. Example: vw 1000 with
    // left 0.25 and right 0.75 gives left 250 and width 500, capped at vw minus left, 750.
    val crop = if (vw > 0 && vh > 0) {
        val left = (currentRect.left * vw).toInt().coerceIn(0, (vw - 1).coerceAtLeast(0))
        val top = (currentRect.top * vh).toInt().coerceIn(0, (vh - 1).coerceAtLeast(0))
        PixelCrop(
            left,
            top,
            ((currentRect.right - currentRect.left) * vw).toInt().coerceIn(1, vw - left),
            ((currentRect.bottom - currentRect.top) * vh).toInt().coerceIn(1, vh - top)
        )
    } else {
        PixelCrop(0, 0, 1, 1)
    }

    val bitmap = BitmapFactory.decodeFile(source.value.absolutePath) ?: throw IllegalArgumentException("无法读取图片")
    val x = crop.x.coerceIn(0, (bitmap.width - 1).coerceAtLeast(0))
    val y = crop.y.coerceIn(0, (bitmap.height - 1).coerceAtLeast(0))
    // A width of at least 1 keeps createBitmap from getting a zero size. Example: bitmap width
    // 400, x 250 and crop width 500 give 150.
    val safeWidth = crop.width.coerceIn(1, bitmap.width - x)
    val safeHeight = crop.height.coerceIn(1, bitmap.height - y)
    val cropped = Bitmap.createBitmap(bitmap, x, y, safeWidth, safeHeight)
    val result = MediaHelper.saveBitmapToCache(context, cropped, "img_crop")
    // createBitmap can return the source bitmap itself when the region covers all of it, so the
    // crop is recycled only when it is a distinct object.
    if (cropped !== bitmap) {
        cropped.recycle()
    }
    bitmap.recycle()
    return result
}
