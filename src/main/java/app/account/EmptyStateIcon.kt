/*
 * Draws one muted inbox icon, 40 dp square, centred across the full width with 24 dp of padding on
 * every side, for an empty list to show in place of its rows.
 */
package app.account

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Inbox
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.util.ComposeComponents

/** The picture an empty list shows in place of its rows. */
@Composable
fun EmptyStateIcon() {
    // fillMaxWidth is what lets Alignment.Center centre the icon horizontally in whatever width
    // the parent gives.
    Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
        // contentDescription is null, so accessibility services treat the icon as decoration and
        // skip it.
        Icon(Icons.Outlined.Inbox, contentDescription = null, tint = ComposeComponents.mutedTextColor(), modifier = Modifier.size(40.dp))
    }
}
