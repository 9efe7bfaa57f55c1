/*
 * Fills a lazy list with either link rows that open their URL, or account history entries drawn on
 * rounded surfaces and formatted with the given date formatter.
 */
package app.ui.note

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.unit.dp
import app.util.ComposeComponents.surfaceColor
import com.altalio.app.data.model.LinkDto
import java.text.SimpleDateFormat

private fun LazyListScope.linkListItems(
    mode: LinkListMode,
    links: List<LinkDto>,
    uriHandler: UriHandler,
    histories: List<AccountHistoryEntry>,
    formatter: SimpleDateFormat
) {
    // Only LinkListMode.All shows links; any other mode shows histories instead, and the links
    // list is ignored.
    if (mode == LinkListMode.All) {
        // The click lambda is keyed on the item scope, the handler and the link, so a changed link
        // or handler gives a fresh lambda that opens the current URL.
        items(links) { link ->
            val handleClick = remember(this, uriHandler, link) { { uriHandler.openUri(link.url) } }
            LinkItem(link = link, onClick = handleClick)
        }
    } else {
        // Each entry sits on a full-width surface with 16 dp rounded corners, and the shared
        // formatter renders its dates.
        items(histories) { history ->
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                color = surfaceColor()
            ) {
                HistoryEntryContent(history, formatter)
            }
        }
    }
}
