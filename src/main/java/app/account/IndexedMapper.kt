package app.account

import kotlin.jvm.internal.Lambda

/**
 * Maps a list index to its item and applies [mapper]; every [kind] behaves the same.
 */
class IndexedMapper(
    @JvmField val kind: Int,
    @JvmField val mapper: (Any?) -> Any?,
    @JvmField val source: List<*>,
) : Lambda<Any?>(1), Function1<Int, Any?> {
    /**
     * Throws IndexOutOfBoundsException when index is outside source; kind is never read.
     */
    override fun invoke(index: Int): Any? {
        val item = source[index]
        return mapper(item)
    }
}
