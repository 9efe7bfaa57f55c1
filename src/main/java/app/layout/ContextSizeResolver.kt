/*
 * Resolves a square size from the display: width and height both become the longer of the screen's
 * pixel width and height, so a 1080×2400 display gives 2400×2400. Two resolvers are equal when
 * they wrap equal contexts.
 */
package app.layout

import android.content.Context

internal class ContextSizeResolver(
    private val context: Context
) : SizeResolver {
    override suspend fun size(): Size {
        val displayMetrics = context.resources.displayMetrics
        val side = maxOf(displayMetrics.widthPixels, displayMetrics.heightPixels)
        val dimension = PixelDimension(side)
        return Size(
            width = dimension,
            height = dimension
        )
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is ContextSizeResolver && context == other.context
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }
}
