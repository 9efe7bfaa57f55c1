/*
 * Turns cached response metadata into a line-based text format and back: a sent time, a received
 * time, a handshake flag, a header count, then one "name: value" line per header. The
 * BufferedSource constructor parses that format, the Response constructor copies the same fields
 * from a live response, and writeTo emits them. Reading must follow the exact order writeTo
 * writes.
 */
package app.cache

import app.util.PathBuilder
import okhttp3.Headers
import okhttp3.Response
import okio.BufferedSink
import okio.BufferedSource
import kotlin.LazyThreadSafetyMode

internal class CacheEntry {
    /**
     * With LazyThreadSafetyMode.NONE there is no locking, so the first access must come from a
     * single thread.
     */
    val lazyUrl = lazy(LazyThreadSafetyMode.NONE, CacheEntryLazy(this, 0))
    val lazyVaryHeaders = lazy(LazyThreadSafetyMode.NONE, CacheEntryLazy(this, 1))
    val sentRequestMillis: Long
    val receivedResponseMillis: Long
    val hasHandshake: Boolean
    val responseHeaders: Headers

    constructor(bufferedSource: BufferedSource) {
        this.sentRequestMillis = bufferedSource.readUtf8LineStrict(Long.MAX_VALUE)
            .let { it.toLong() }
        this.receivedResponseMillis = bufferedSource.readUtf8LineStrict(Long.MAX_VALUE)
            .let { it.toLong() }
        // Any positive number reads as true and zero or a negative reads as false; writeTo writes
        // only 1 or 0.
        this.hasHandshake =
            bufferedSource.readUtf8LineStrict(Long.MAX_VALUE).toInt() > 0
        // This count sets how many header lines follow; a line that is not a number makes toInt
        // throw.
        val length = bufferedSource.readUtf8LineStrict(Long.MAX_VALUE).toInt()
        val pathBuilder = PathBuilder(6)
        for (i in 0 until length) {
            // Each header line is "name: value"; only the name is trimmed.
            val line = bufferedSource.readUtf8LineStrict(Long.MAX_VALUE)
            // Only the first colon splits the line, so "Date: 10:00" gives the name "Date" and the
            // value " 10:00".
            val index = line.indexOf(':')
            require(index != -1) { "Unexpected header: $line" }
            pathBuilder.add(line.substring(0, index).trim(), line.substring(index + 1))
        }
        this.responseHeaders = pathBuilder.build()
    }

    constructor(response: Response) {
        this.sentRequestMillis = response.sentRequestAtMillis
        this.receivedResponseMillis = response.receivedResponseAtMillis
        this.hasHandshake = response.handshake != null
        this.responseHeaders = response.headers
    }

    fun writeTo(bufferedSink: BufferedSink) {
        bufferedSink.writeDecimalLong(this.sentRequestMillis).writeByte(10)
        bufferedSink.writeDecimalLong(this.receivedResponseMillis).writeByte(10)
        bufferedSink.writeDecimalLong(if (this.hasHandshake) 1L else 0L).writeByte(10)
        // The count goes out before the headers so that the parsing constructor knows how many
        // lines to read.
        bufferedSink.writeDecimalLong(this.responseHeaders.size.toLong()).writeByte(10)
        val size = this.responseHeaders.size
        for (i in 0 until size) {
            bufferedSink.writeUtf8(this.responseHeaders.name(i)).writeUtf8(": ")
                .writeUtf8(this.responseHeaders.value(i)).writeByte(10)
        }
    }
}
