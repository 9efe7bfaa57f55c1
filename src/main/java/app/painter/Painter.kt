/*
 * Base for painters that draw into a Compose DrawScope at a requested size. draw caches the last
 * alpha, color filter and layout direction and calls a subclass hook only when the matching value
 * changes. It then insets the scope so onDraw sees just the requested size.
 */
package app.painter

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.LayoutDirection

abstract class Painter {
    private var colorFilter: ColorFilter? = null
    private var alpha: Float = 1.0f
    private var layoutDirection: LayoutDirection = LayoutDirection.Ltr

    protected abstract fun applyAlpha(alpha: Float)

    protected abstract fun applyColorFilter(colorFilter: ColorFilter?)

    protected open fun onLayoutDirectionChanged(layoutDirection: LayoutDirection) {
    }

    fun draw(
        drawScope: DrawScope,
        size: Size,
        alpha: Float,
        colorFilter: ColorFilter?
    ) {
        // Because the cache starts at 1.0, a first draw at full opacity never calls applyAlpha.
        if (this.alpha != alpha) {
            applyAlpha(alpha)
            this.alpha = alpha
        }
        if (this.colorFilter != colorFilter) {
            applyColorFilter(colorFilter)
            this.colorFilter = colorFilter
        }
        val layoutDirection = drawScope.layoutDirection
        if (this.layoutDirection != layoutDirection) {
            onLayoutDirectionChanged(layoutDirection)
            this.layoutDirection = layoutDirection
        }
        // For example, a scope of 200x100 and a size of 150x80 give insets of 50 and 20 on the
        // right and bottom, which keeps the top-left origin.
        val widthDiff = drawScope.size.width - size.width
        val heightDiff = drawScope.size.height - size.height
        // Shrink the drawing area to the requested size while onDraw runs
        drawScope.drawContext.transform.inset(0.0f, 0.0f, widthDiff, heightDiff)
        try {
            // Zero alpha or an empty size skips onDraw, but the inset is still applied and undone.
            if (alpha > 0.0f && size.width > 0.0f && size.height > 0.0f) {
                onDraw(drawScope)
            }
        } finally {
            // Undoing the inset in finally restores the scope even if onDraw throws.
            drawScope.drawContext.transform.inset(-0.0f, -0.0f, -widthDiff, -heightDiff)
        }
    }

    protected abstract fun getIntrinsicSize(): Size

    protected abstract fun onDraw(drawScope: DrawScope)
}
