/*
 * Looks for a QR code in camera frames and reports only the first non-blank hit. Each frame's
 * luminance plane is copied and decoded by a reader limited to QR codes. The result points are
 * fitted by computeFitRect from the frame size and rotation, then onDecoded gets the text with
 * them. Once closed is set, later frames are closed unread. The reader is reset and each frame
 * closed in finally, including on the early returns.
 */
package app.scan

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import app.util2.computeFitRect
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer

class QrCodeAnalyzer(
    private val onDecoded: (ChatUiState) -> Unit,
) : ImageAnalysis.Analyzer {
    private val reader = MultiFormatReader().apply {
        // 这里只开启二维码识别。
        setHints(mapOf(DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE)))
    }

    /**
     * Set only after a hit and never cleared here; volatile so the next analyze call sees it.
     */
    @Volatile
    private var closed = false

    override fun analyze(image: ImageProxy) {
        if (closed) {
            image.close()
            return
        }
        try {
            val plane = image.planes[0]
            val buffer = plane.buffer
            val data = ByteArray(buffer.remaining())
            buffer.get(data)
            // rowStride is given as the data width so padded rows line up, while the crop keeps
            // the real width and height.
            val source = PlanarYUVLuminanceSource(
                data,
                plane.rowStride,
                image.height,
                0,
                0,
                image.width,
                image.height,
                false
            )
            val result = runCatching {
                val binaryBitmap = BinaryBitmap(HybridBinarizer(source))
                reader.decodeWithState(binaryBitmap)
            }.getOrNull() ?: return
            if (result.text.isBlank()) {
                return
            }
            // 命中后不再处理后续帧。
            closed = true
            val pointsOriginal = result.resultPoints.orEmpty()
                .map { point -> ScanImagePoint(point.x, point.y) }
            val points = computeFitRect(
                points = pointsOriginal,
                bufferWidth = image.width,
                bufferHeight = image.height,
                rotationDegrees = image.imageInfo.rotationDegrees
            )
            onDecoded.invoke(ChatUiState(result.text, points))
        } catch (_: Exception) {
            // 识别出错时直接丢弃当前帧。
        } finally {
            reader.reset()
            image.close()
        }
    }
}
