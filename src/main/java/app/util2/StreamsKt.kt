/*
 * Copies an InputStream into a FileOutputStream in bufferSize chunks until read returns -1, and
 * returns the total byte count. Neither stream is closed.
 */
@file:JvmName("StreamsKt")

package app.util2

import java.io.FileOutputStream
import java.io.InputStream

internal fun InputStream.copyStream(out: FileOutputStream, bufferSize: Int): Long {
    val buffer = ByteArray(bufferSize)

    var totalBytes = 0L
    var bytesRead = read(buffer)
    while (bytesRead >= 0) {
        out.write(buffer, 0, bytesRead)
        totalBytes += bytesRead
        bytesRead = read(buffer)
    }

    return totalBytes
}
