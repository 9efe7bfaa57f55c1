/*
 * XORs every byte of the buffer behind an okio cursor in place with a repeating key. It walks the
 * buffer segment by segment and carries the key position across segment boundaries.
 */
package app.util

import okio.Buffer

fun xorWithKey(cursor: Buffer.UnsafeCursor, key: ByteArray) {
    val keyLength = key.size
    var keyIndex = 0

    do {
        val segment = cursor.data
        var position = cursor.start
        val limit = cursor.end

        if (segment != null) {
            while (position < limit) {
                // An empty key makes this modulo throw ArithmeticException on the first byte.
                val keyByte = key[keyIndex % keyLength]
                segment[position] = (segment[position].toInt() xor keyByte.toInt()).toByte()
                position++
                keyIndex = (keyIndex + 1) % keyLength
            }
        }

        // Advance to the next segment of the buffer
        if (cursor.offset == cursor.buffer!!.size) {
            throw IllegalStateException("no more bytes")
        }
        val offset = cursor.offset
    } while (cursor.seek(if (offset == -1L) 0L else offset + (cursor.end - cursor.start)) != -1)
}
