/*
 * Immutable pair of width and height dimensions with value equality over both sides; ORIGINAL
 * holds UndefinedDimension.UNDEFINED for width and height.
 */
package app.layout

import app.util2.Dimension

internal class Size(val width: Dimension, val height: Dimension) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Size) return false

        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        // The 31-multiplier mix makes the hash depend on order, so swapping width and height
        // generally changes it.
        result = 31 * result + height.hashCode()
        return result
    }

    override fun toString(): String {
        return "Size(width=$width, height=$height)"
    }

    companion object {
        val ORIGINAL = Size(UndefinedDimension.UNDEFINED, UndefinedDimension.UNDEFINED)
    }
}
