/*
 * Reads variable-width values from a BackStackLambda bit reader and skips the header and
 * coded-data fields that follow. skipCodedData calls readExtendedBits to size its per-instance
 * loops, and every function here moves the reader's position forward. Bits are consumed in a fixed
 * order, so the reader must sit at the first bit of the field when each function is called.
 */
package app.notion.ui

import app.media.BackStackLambda

// Moved out of NotionSettings.kt: a copy of Media3's MPEG-H bitstream helpers (escaped values,
// compatible-profile flags, coded data skipping over a ParsableBitArray). The app does not call
// them, so the file stays out of the build.

/**
 * 读取分段扩展的值：某一段读到全 1 时，再累加下一段。位数不够时返回 -1。
 */
internal fun readExtendedBits(reader: BackStackLambda, firstBits: Int, secondBits: Int, thirdBits: Int): Int {
    // Widths above 31 are rejected with IllegalArgumentException before any bit is read.
    require(maxOf(firstBits, secondBits, thirdBits) <= 31)
    val firstLimit = (1 shl firstBits) - 1
    val secondLimit = (1 shl secondBits) - 1
    val hugeMarker = 1 shl thirdBits
    // 仅做溢出检查，溢出时抛出 ArithmeticException。
    Math.addExact(Math.addExact(firstLimit, secondLimit), hugeMarker)
    // This -1 leaves the reader untouched, but the later -1 returns come after earlier segments
    // have already been consumed.
    if (reader.available() < firstBits) {
        return -1
    }
    // Worked example with widths (5, 8, 16): reading 12 returns 12; reading 31 and then 200
    // returns 231; reading 31, then 255, then a 16-bit value returns 286 plus that value.
    var value = reader.readBits(firstBits)
    if (value != firstLimit) {
        return value
    }
    if (reader.available() < secondBits) {
        return -1
    }
    val second = reader.readBits(secondBits)
    value += second
    if (second != secondLimit) {
        return value
    }
    if (reader.available() < thirdBits) {
        return -1
    }
    return value + reader.readBits(thirdBits)
}

/**
 * Skips 11 fixed bits, then reads both presence flags before either optional field, so it advances
 * between 13 and 24 bits in all.
 */
internal fun skipHeaderFlags(reader: BackStackLambda) {
    reader.skipBits(3)
    reader.skipBits(8)
    val includeStartingCodePresent = reader.readBit()
    val extensionPresent = reader.readBit()
    if (includeStartingCodePresent) {
        reader.skipBits(5)
    }
    if (extensionPresent) {
        reader.skipBits(6)
    }
}

/**
 * 按 2 位模式字段跳过后续的编码数据。
 */
internal fun skipCodedData(reader: BackStackLambda) {
    // Mode 0 skips 6 bits and reads no count.
    when (
        val mode = reader.readBits(2)) {
        0 -> reader.skipBits(6)
        else -> {
                // The count is the escaped value plus one, so there is always at least one
                // instance; a value of 3 gives 4 instances, and mode 1 then skips 28 bits.
                val cachedIdx = readExtendedBits(reader, 5, 8, 16)
                val instanceCount = cachedIdx + 1
            when (mode) {
                1 -> reader.skipBits(instanceCount * 7)
                2 -> {
                        // The interpolated flag selects multiplier 1 with 7- and 8-bit fields, or
                        // multiplier 5 with 5- and 6-bit fields.
                        val interpolated = reader.readBit()
                        val pitchMultiplier = if (interpolated) 1 else 5
                        val pitchBitWidth = if (interpolated) 7 else 5
                        val pitchFlagSize = if (interpolated) 8 else 6
                        var index = 0
                        while (index < instanceCount) {
                        // A set leading bit skips 7 bits and makes this entry's value 0, so the
                        // extra-skip check below cannot fire for it.
                        val pitchIdx = if (reader.readBit()) {
                        reader.skipBits(7)
                            0
                        } else {
                        val pitchIdxMode = reader.readBits(2)
                        if (pitchIdxMode == 3) {
                        val absoluteFlag = reader.readBits(pitchBitWidth)
                        val borrowedValue = absoluteFlag * pitchMultiplier
                        if (borrowedValue != 0) {
                        reader.skipOne()
                        }
                        }
                        val signBits = reader.readBits(pitchFlagSize)
                        // Example with multiplier 5: a field of 36 gives 180, which needs no extra
                        // bit, while 10 gives 50 and one more bit is skipped.
                        val evenValue = signBits * pitchMultiplier
                        if (evenValue != 0 && evenValue != 180) {
                        reader.skipOne()
                        }
                            reader.skipOne()
                            evenValue
                        }
                        // 置位时额外跳过下一项。
                        if (pitchIdx != 0 && pitchIdx != 180 && reader.readBit()) {
                        index++
                        }
                        index++
                        }
                    }
            }
        }
    }
}
