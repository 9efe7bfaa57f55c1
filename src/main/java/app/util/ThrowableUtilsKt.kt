package app.util

import androidx.compose.ui.graphics.vector.ImageVector
import java.io.PrintWriter
import java.io.StringWriter

@JvmField
var cachedThrowableIcon: ImageVector? = null

/** Adds a suppressed exception, falling back to reflection on old platform versions. */
fun Throwable.addSuppressedSafely(exception: Throwable) {
    // addSuppressed rejects a throwable suppressing itself, so that case is ignored.
    if (this === exception) return
    val sdkVersion = b8.a.a
    // Before API 19 addSuppressed does not exist. If a8.a.a is null, nothing is recorded.
    if (sdkVersion != null && sdkVersion < 19) {
        a8.a.a?.invoke(this, exception)
    } else {
        this.addSuppressed(exception)
    }
}

internal fun Throwable.stackTraceToString(): String {
    val writer = StringWriter()
    val printWriter = PrintWriter(writer)
    printStackTrace(printWriter)
    // Flushing ensures buffered output reaches the StringWriter before it is read.
    printWriter.flush()
    return writer.toString()
}
