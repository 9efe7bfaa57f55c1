/*
 * Renders one PDF page into a white ARGB bitmap whose width starts from the requested width. The
 * width is then reduced by a height cap and a pixel-area cap. Any exception, from opening the page
 * to rendering it, yields null. Once the page has been opened, it is closed on every path.
 */
package app.ui.note

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import app.util.scaledHeight

class PdfPageRenderCoroutine(
    private val renderer: PdfPageRenderer,
    private val index: Int,
    private val targetWidthPx: Int
) {
    suspend fun invokeSuspend(): Bitmap? {
        return kotlin.runCatching {
            val page: PdfRenderer.Page = renderer.pdfRenderer.openPage(index)
            try {
                val pw: Int = page.width.coerceAtLeast(1)
                val ph: Int = page.height.coerceAtLeast(1)
                // Upper bounds for the bitmap's height and pixel count.
                val maxDim: Int = 4096
                val maxArea: Long = 4_000_000L
                val mw: Int = targetWidthPx.coerceIn(1, 2400)
                var w = mw
                var h = scaledHeight(w, pw, ph)
                if (h > maxDim) {
                    // The width is solved back from the height cap. For a 600×1200 page, w becomes
                    // 4096·600/1200 = 2048, and it is never raised above the earlier width.
                    w = (maxDim.toLong() * pw.toLong() / ph.toLong()).toInt().coerceIn(1, w)
                    h = scaledHeight(w, pw, ph)
                }
                val area: Long = w.toLong() * h.toLong()
                if (area > maxArea) {
                    // Multiplying the width by the square root of the excess ratio shrinks both
                    // sides alike. For 2000×4000 = 8,000,000 pixels, s ≈ 0.707 and w ≈ 1414.
                    val s: Double = kotlin.math.sqrt(maxArea.toDouble() / area)
                    w = (w * s).toInt().coerceAtLeast(1)
                    h = scaledHeight(w, pw, ph)
                }
                var maskedW = w
                var maskedH = h
                if (maskedW < 1) {
                    maskedW = 1
                }
                if (maskedH < 1) {
                    maskedH = 1
                }
                val bmp: Bitmap = Bitmap.createBitmap(maskedW, maskedH, Bitmap.Config.ARGB_8888)
                // The bitmap is filled white first, so any areas the page leaves undrawn show
                // white instead of transparent.
                bmp.eraseColor(0xFFFFFFFF.toInt())
                page.render(bmp, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                bmp
            } finally {
                page.close()
            }
        }.getOrNull()
    }
}
