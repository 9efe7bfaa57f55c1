/*
 * Reads a Reader to its end into a String in fixed-size chunks. The Reader is not closed.
 */
package app.util2

import java.io.Reader
import java.io.StringWriter

fun Reader.readText(): String {
    val writer = StringWriter()
    val buffer = CharArray(DEFAULT_BUFFER_SIZE)
    var bytesRead = read(buffer)
    while (bytesRead >= 0) {
        writer.write(buffer, 0, bytesRead)
        bytesRead = read(buffer)
    }
    val text = writer.toString()
    return text
}
