/*
 * Shows the pending, failed and done sync counts as three localized section titles inside the
 * caller's FlowRow.
 */
package app.account

import app.storage.localizedString
import app.sync.ui.SyncQueueUi.Companion.showSectionTitle
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun FlowRowScope.SyncCounts(
    pendingCount: Int,
    failedCount: Int,
    doneCount: Int,
) {
    // Each count goes into both the Chinese and the English label.
    showSectionTitle(localizedString("待同步 $pendingCount", "Pending $pendingCount"))
    showSectionTitle(localizedString("失败 $failedCount", "Failed $failedCount"))
    showSectionTitle(localizedString("已完成 $doneCount", "Done $doneCount"))
}
