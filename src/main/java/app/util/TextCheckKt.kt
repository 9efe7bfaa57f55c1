package app.util

import androidx.compose.ui.graphics.vector.ImageVector
import okio.Buffer
import java.io.EOFException

// Cached icon vector.
private var _imageVector: ImageVector? = null

/**
 * Classifies a [Buffer] as text by reading at most 16 code points from its first 64 bytes;
 * any control character other than whitespace, or a truncated code point, means binary.
 */
public fun Buffer.isPrintableText(): Boolean {
    try {
        val head = Buffer()
        // Copies without consuming the receiver. An empty buffer copies nothing and counts as
        // text.
        copyTo(head, 0L, minOf(size, 64L))
        for (i in 0 until 16) {
            if (head.exhausted()) {
                break
            }
            // A multi-byte code point cut off at the 64-byte limit throws EOFException, which is
            // reported as binary.
            val codePoint = head.readUtf8CodePoint()
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
        }
        return true
    } catch (e: EOFException) {
        return false
    }
}
