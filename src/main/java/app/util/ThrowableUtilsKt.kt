@file:JvmName("ThrowableUtilsKt")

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
    val sdkVersion: Int? = android.os.Build.VERSION.SDK_INT
    // Before API 19 addSuppressed does not exist. If the method is not found, nothing is recorded.
    if (sdkVersion != null && sdkVersion < 19) {
        runCatching { Throwable::class.java.getMethod("addSuppressed", Throwable::class.java) }.getOrNull()?.invoke(this, exception)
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
