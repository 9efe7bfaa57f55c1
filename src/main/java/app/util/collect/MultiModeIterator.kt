/*
 * Wraps an iterator in one of three behaviours fixed by the constructor: pairing each element with
 * its index, skipping a leading count, or stopping after a count.
 */
package app.util.collect

import app.util.seq.SequenceSource

class MultiModeIterator : Iterator<Any?> {
    val mode: Int
    val iterator: Iterator<*>
    /**
     * Shared counter that holds the next index in mode 0, the elements still to skip in mode 1 and
     * the elements still allowed in mode 2.
     */
    var remaining: Int = 0

    /**
     * Mode 0: yields each element paired with its index.
     */
    constructor(iterator: Iterator<*>) {
        mode = 0
        this.iterator = iterator
    }

    /**
     * Mode 2: yields at most the sequence's count of elements.
     */
    constructor(sequence: SequenceSource, marker: Byte) {
        mode = 2
        remaining = sequence.count
        iterator = sequence.source.iterator()
    }

    /**
     * Mode 1: skips the sequence's count of leading elements.
     */
    constructor(sequence: SequenceSource) {
        mode = 1
        iterator = sequence.source.iterator()
        remaining = sequence.count
    }

    override fun hasNext(): Boolean = when (mode) {
        0 -> iterator.hasNext()
        1 -> {
            // Skipping is lazy and done by whichever of hasNext or next runs first. With count 2
            // over a, b, c, the first next returns c.
            while (remaining > 0 && iterator.hasNext()) {
                iterator.next()
                remaining--
            }
            iterator.hasNext()
        }
        else -> remaining > 0 && iterator.hasNext()
    }

    override fun next(): Any? = when (mode) {
        0 -> {
            val idx = remaining
            remaining = idx + 1
            // Past Int.MAX_VALUE the counter wraps negative, so this throws before the source is
            // advanced.
            if (idx < 0) IndexChecks.throwIndexOverflow()
            val value = iterator.next()
            IndexedEntry(idx, value)
        }
        1 -> {
            while (remaining > 0 && iterator.hasNext()) {
                iterator.next()
                remaining--
            }
            iterator.next()
        }
        else -> {
            // The budget, not the source, ends mode 2, since the source may still hold elements.
            if (remaining == 0) throw NoSuchElementException()
            remaining--
            iterator.next()
        }
    }
}
