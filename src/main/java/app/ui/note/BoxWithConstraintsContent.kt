package app.ui.note

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity

/**
 * Content of the viewer box: a page list whose pages are rendered at the box width
 * scaled by the zoom held in [state], but never narrower than one pixel.
 */
fun BoxWithConstraintsContent(
    publishing: LazyListState,
    itemIndex: Int,
    actions: PdfPageRenderer,
    state: MutableState<Float>,
): @Composable BoxWithConstraintsScope.() -> Unit = {
    val density = LocalDensity.current
    val widthPx = with(density) { maxWidth.toPx() }.toInt()
    var renderWidth = (state.value * widthPx).toInt()
    if (renderWidth < 1) {
        // Zero or negative zoom, or a zero-width box, would give a width below one pixel. For
        // example, zoom 1.5 on a 400 px box gives 600.
        renderWidth = 1
    }
    LazyColumn(modifier = Modifier.fillMaxSize(), state = publishing) {
        // itemIndex is passed as the item count, so pages 0 until itemIndex are listed.
        items(itemIndex, itemContent = ItemContent(actions, renderWidth, state))
    }
}
