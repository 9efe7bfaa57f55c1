/*
 * Reads an image file's full pixel size and a downsampled preview bitmap on Dispatchers.IO, then
 * publishes both into Compose state and resets the crop. loading is set true before the IO work
 * and false only after every result has been stored.
 */
package app.ai.result

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.runtime.MutableState
import app.storage.NormalizedCropRect
import kotlinx.coroutines.Dispatchers
import java.io.File
import kotlinx.coroutines.withContext

suspend fun loadImageInfo(
    loading: MutableState<Boolean>,
    sourceFile: MutableState<File>,
    width: MutableState<Int>,
    height: MutableState<Int>,
    bitmap: MutableState<Bitmap?>,
    cropRect: MutableState<NormalizedCropRect>
) {
    loading.value = true
    val result = withContext(Dispatchers.IO) {
        val file = sourceFile.value
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, options)
        // A bounds-only decode fills outWidth and outHeight without allocating pixels; these
        // original dimensions go to width and height.
        val size = Pair(options.outWidth, options.outHeight)

        val sourceFile = sourceFile.value
        val options2 = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(sourceFile.absolutePath, options2)
        val maxDimension = maxOf(options2.outWidth, options2.outHeight)
        // Double the sample size until the longer side fits within 1600 px
        var sampleSize = 1
        // Example: a longer side of 4000 gives 4000, then 2000, then 1000, so sampleSize ends at
        // 4; a side of 1600 or less keeps 1.
        while (maxDimension / sampleSize > 1600) {
            sampleSize *= 2
        }
        // decodeFile returns null for an unreadable file, and that null is stored in bitmap as is.
        val decoded = BitmapFactory.decodeFile(sourceFile.absolutePath, BitmapFactory.Options().apply { inSampleSize = sampleSize })

        Pair(size, decoded)
    }
    width.value = result.first.first
    height.value = result.first.second
    bitmap.value = result.second
    // Resets the crop so a rect chosen on a previous image is not reused.
    cropRect.value = NormalizedCropRect.FULL_RECT
    loading.value = false
}
