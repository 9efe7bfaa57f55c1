package app.account

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Cloud
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.storage.localizedString
import app.sync.ui.SyncQueueUi.Companion.showSectionTitle
import app.util.ComposeComponents

/** The cloud glyph of the family local sync card (BindContent), in the accent colour. */
@Composable
fun GlassminiCloud() {
    Icon(Icons.Filled.Cloud, contentDescription = null, modifier = Modifier.padding(8.dp), tint = ComposeComponents.accentColor())
}

/** The family local sync card's counts, one chip each, in the chips of SyncCountsContent; BindContent
 * places them in its FlowRow. */
@Composable
fun SyncCounts(syncCount: Int, offlineCount: Int, backlogCount: Int) {
    showSectionTitle(localizedString("待同步 $syncCount", "To sync $syncCount"))
    showSectionTitle(localizedString("离线 $offlineCount", "Offline $offlineCount"))
    showSectionTitle(localizedString("积压 $backlogCount", "Backlog $backlogCount"))
}
