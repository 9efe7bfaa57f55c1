/*
 * Always resolves to Size.ORIGINAL, so any two instances compare equal and share one hash code.
 */
package app.layout

internal class FixedSizeResolver : SizeResolver {
    private val size = Size.ORIGINAL

    override suspend fun size(): Size = size

    override fun equals(other: Any?): Boolean {
        return this === other || other is FixedSizeResolver && size == other.size
    }

    override fun hashCode(): Int {
        return size.hashCode()
    }
}
