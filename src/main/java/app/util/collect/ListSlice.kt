/*
 * Exposes a read-only window onto another list without copying it. Its size is toIndex minus
 * fromIndex, and every read is shifted by fromIndex.
 */
package app.util.collect

import app.util.SmartphoneIcon
import com.google.android.gms.internal.play_billing.y1_2
import java.util.RandomAccess

class ListSlice(
    val list: ReadOnlyListBase,
    val fromIndex: Int,
    toIndex: Int,
) : ReadOnlyListBase(), RandomAccess {

    override val size: Int

    init {
        SmartphoneIcon.checkFromToIndexes(fromIndex, toIndex, list.size)
        size = toIndex - fromIndex
    }

    override fun get(index: Int): Any? {
        val currentSize = size
        if (index < 0 || index >= currentSize) {
            throw IndexOutOfBoundsException(y1_2.k(index, currentSize, "index: ", ", size: "))
        }
        // With fromIndex 2 and toIndex 5 the size is 3, and get(0) reads list[2].
        return list[fromIndex + index]
    }
}
