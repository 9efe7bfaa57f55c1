/*
 * Renders single pages of an already opened PDF into bitmaps scaled to a requested width, on
 * Dispatchers.Default. A mutex makes callers take turns on the shared PdfRenderer, which allows
 * only one open page at a time.
 */
package app.ui.note

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

class PdfPageRenderer(
    val fileDescriptor: ParcelFileDescriptor,
    val pdfRenderer: PdfRenderer,
) {
    private val mutex = Mutex()

    suspend fun renderPage(index: Int, targetWidth: Int): Bitmap? = mutex.withLock {
        withContext(Dispatchers.Default) {
            // Any failure, such as an out-of-range index, yields null instead of throwing.
            runCatching {
                pdfRenderer.openPage(index).use { page ->
                    val safeWidth = targetWidth.coerceAtLeast(1)
                    // Height keeps the page's aspect ratio: a 612×792 page at width 300 gives
                    // 300·792/612 ≈ 388.2, which rounds to 388.
                    val safeHeight = (safeWidth * page.height.toFloat() / page.width.toFloat())
                        .roundToInt()
                        .coerceAtLeast(1)
                    val bitmap = Bitmap.createBitmap(safeWidth, safeHeight, Bitmap.Config.ARGB_8888)
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    bitmap
                }
            }.getOrNull()
        }
    }

    /**
     * Closes the renderer first and then the descriptor it reads from.
     */
    fun close() {
        pdfRenderer.close()
        fileDescriptor.close()
    }
}
