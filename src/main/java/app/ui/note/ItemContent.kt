package app.ui.note

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.util2.PdfPage

/** Item content of the page list: renders the page at the item's index, [renderWidth] pixels wide. */
fun ItemContent(
    actions: PdfPageRenderer,
    renderWidth: Int,
    state: MutableState<Float>,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    @Suppress("UNCHECKED_CAST")
    val onAction = remember { StateSetterAction(state, 22) as () -> Unit }
    PdfPage(actions, index, renderWidth, onAction)
}
