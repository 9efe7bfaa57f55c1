/*
 * Holds an optional buffered source together with the image source it belongs to, and hands out
 * the stream until it is closed.
 */
package app.media

import app.io.BufferedSource
import app.ioutil.closeQuietly

import app.util2.ImageSource

/**
 * [DataSource]의 바이트 기반 구현.
 */
internal class BufferedDataSource(
    private val source: BufferedSource?,
    private val dataSource: ImageSource,
) : DataSource() {

    private var closed = false

    override val file: ImageSource
        get() = dataSource

    /**
     * close and openStream share the instance lock, so once close has returned, openStream fails
     * with IllegalStateException.
     */
    @Synchronized
    override fun close() {
        closed = true
        source?.closeQuietly()
    }

    @Synchronized
    override fun openStream(): BufferedSource {
        check(!closed) { "closed" }
        // A null source throws NullPointerException even while still open.
        return source ?: throw NullPointerException()
    }
}
