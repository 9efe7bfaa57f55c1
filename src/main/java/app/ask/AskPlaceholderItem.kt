/*
 * Renders one of two fixed list items chosen by an integer kind: kind 0 shows a loading indicator,
 * and any other kind shows a header bar.
 */
package app.ask

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.util.HeaderBar
import app.util.LoadingIndicator

class AskPlaceholderItem(private val kind: Int) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        when (kind) {
            0 -> LoadingIndicator()
            else -> HeaderBar()
        }
    }
    companion object {
        val firstItem = AskPlaceholderItem(kind = 0)
        val secondItem = AskPlaceholderItem(kind = 1)
    }
}
