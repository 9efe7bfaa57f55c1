/*
 * Draws a sync summary card with a row of total, pending, failed and done counts, a caption with a
 * toggle button, and an optional explanatory paragraph. The card holds no state of its own. The
 * caller owns showDescription and is expected to flip it in onToggleDescription, and the paragraph
 * appears only while it is true.
 */
package app.account

import app.storage.localizedString
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.legal.ShellActionButton
import app.sync.ui.SyncQueueUi.Companion.showSectionTitle
import app.util.ComposeComponents.tertiaryTextColor as appTertiaryTextColor

/**
 * totalCount is shown exactly as passed and is not computed from the other three counts.
 */
@Composable
private fun SyncSummaryCard(
    showDescription: Boolean,
    totalCount: Int,
    pendingCount: Int,
    failedCount: Int,
    doneCount: Int,
    onToggleDescription: () -> Unit,
) {
    Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // Bottom alignment lines the four titles up along their lower edges when their heights
        // differ.
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Bottom) {
            showSectionTitle(localizedString("总计 $totalCount", "Total $totalCount"))
            showSectionTitle(localizedString("待同步 $pendingCount", "Pending $pendingCount"))
            showSectionTitle(localizedString("失败 $failedCount", "Failed $failedCount"))
            showSectionTitle(localizedString("已完成 $doneCount", "Done $doneCount"))
        }
        // SpaceBetween pushes the caption to the start and the toggle to the end of the full
        // width.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Bottom,
        ) {
            Text(
                localizedString("同步总览", "Sync overview"),
                color = appTertiaryTextColor(),
                style = MaterialTheme.typography.bodySmall,
            )
            TextButton(onClick = onToggleDescription) {
                // The result of ShellActionButton is invoked with the TextButton's RowScope;
                // pending follows showDescription, and kind 6 is passed through unchanged.
                ShellActionButton(pending = showDescription, kind = 6)(this)
            }
        }
        if (showDescription) {
            Text(
                localizedString(
                    "这里汇总本地待同步、失败重试和已完成的队列。把总览收起来后，下方列表会留出更多操作空间。",
                    "This section summarizes pending, failed, and completed sync jobs. Collapse it to leave more room for the queue below.",
                ),
                color = appTertiaryTextColor(),
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
