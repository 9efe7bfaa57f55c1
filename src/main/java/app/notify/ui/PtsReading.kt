package app.notify.ui

import app.parsing.BitReader

// Moved out of NotificationSettingsSection.kt: a copy of Media3's MPEG-TS/PS timestamp reading
// (a 33-bit PTS after a packet header, read through a ParsableByteArray). The app does not call it,
// so the file stays out of the build.

// Reads the 33-bit value stored after the 4-byte header when the header flags it;
// returns -9223372036854775807 when it is missing or the header does not match.
fun parseRecord(reader: BitReader, startOffset: Int, targetType: Int): Long {
    reader.setPosition(startOffset)
    // At least five bytes must remain for the header and the byte after it. Every early exit
    // returns the same negative sentinel.
    if (reader.bytesLeft() < 5) return -9223372036854775807L

    val header = reader.readInt()
    if ((header and (1 shl 23)) != 0) return -9223372036854775807L
    // The 13 bits above the low byte must equal targetType. For example, header 0x00012320
    // gives (0x12320 shr 8) and 0x1FFF = 0x123 = 291, and it has bit 5 set and bit 23 clear,
    // so it passes for targetType 291.
    if (((header shr 8) and ((1 shl 13) - 1)) != targetType) return -9223372036854775807L
    if ((header and (1 shl 5)) == 0) return -9223372036854775807L
    // Each read consumes bytes in order. The byte after the header must be at least 7, and at
    // least 7 bytes must still follow it for the flag byte and six payload bytes.
    if (reader.readUnsignedByte() < 7 || reader.bytesLeft() < 7) return -9223372036854775807L
    if ((reader.readUnsignedByte() and 0x10) != 16) return -9223372036854775807L

    val payload = ByteArray(6)
    reader.readBytes(payload, 0, 6)
    // Bytes 0 to 3 give 32 bits and the top bit of byte 4 gives the 33rd, so payload 00 00 00
    // 01 80 yields (1 shl 1) or 1 = 3. The sixth byte is read but never enters the value.
    return ((payload[0].toLong() and 0xFF) shl 25) or
           ((payload[1].toLong() and 0xFF) shl 17) or
           ((payload[2].toLong() and 0xFF) shl 9) or
           ((payload[3].toLong() and 0xFF) shl 1) or
           ((payload[4].toLong() and 0xFF) shr 7)
}
