/*
 * Renders a string as a QR code on a Compose Canvas. zxing encodes the text once into a bit
 * matrix, and each set module is then painted as a black square over a white background.
 */
package app.util

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

object MicComponents {
    /** Draws [content] as a QR code (zxing), [size] dp square, dark modules on white. */
    @Composable
    fun ShowContent(content: String, size: Float, render: Modifier? = null) {
        // Width and height of 0 let zxing pick the smallest matrix that fits the content, and
        // remember keyed on content encodes again only when the text changes.
        val matrix = remember(content) { QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 0, 0) }
        Canvas((render ?: Modifier).size(size.dp).background(Color.White)) {
            // One cell is the canvas width divided by the module count, kept as a float; for
            // example, 200 px across a 29-module matrix gives about 6.9 px per cell.
            val cell = this.size.width / matrix.width
            for (y in 0 until matrix.height) {
                for (x in 0 until matrix.width) {
                    // Only set modules are drawn, and unset ones show the white background.
                    if (matrix[x, y]) drawRect(Color.Black, Offset(x * cell, y * cell), Size(cell, cell))
                }
            }
        }
    }
}
