/*
 * Draws one lazy-list item as either a loading indicator or an icon placeholder, chosen by an
 * integer mode fixed when the renderer is built.
 */
package app.chat2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import app.util2.IconPlaceholder
import app.util2.LoadingIndicator
import app.util.ComposeComponents.LoadingIndicator

class ItemRenderer(private val mode: Int) {
    companion object {
        val DefaultInstance: ItemRenderer = ItemRenderer(0)
        val AltInstance: ItemRenderer = ItemRenderer(1)
    }

    @Composable
    operator fun LazyItemScope.invoke() {
        // Mode 0, used by DefaultInstance, gives the loading indicator; any other value, such as
        // AltInstance's 1, gives the placeholder.
        when (mode) {
            0 -> LoadingIndicator()
            else -> IconPlaceholder()
        }
    }
}
