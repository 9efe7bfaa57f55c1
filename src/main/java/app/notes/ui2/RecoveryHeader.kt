/*
 * Shows how many recordings wait in the pending uploads, with one button to retry them all. The
 * button launches a coroutine in the caller's scope. It marks every listed item "pending" with no
 * error, then enqueues the upload work, then reports through onMessage. The count and the items
 * retried are the list the caller passed in, so they change only when the caller recomposes with a
 * new list.
 */
package app.notes.ui2

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.data.local.PendingAudioUploadEntity
import app.data.local.PendingUploadStore
import app.storage.pickLocalizedText
import app.sync.PendingAudioSaver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The recover screen's header: how many recordings wait, and a button that puts them all back to
 * pending and queues the upload work.
 */
@Composable
fun RecoveryHeader(
    items: List<PendingAudioUploadEntity>,
    scope: CoroutineScope,
    store: PendingUploadStore,
    enqueuer: PendingAudioSaver,
    context: Context,
    onMessage: (String) -> Unit,
) {
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(pickLocalizedText(context, "恢复录音", "Recover recordings"), style = MaterialTheme.typography.titleMedium)
        // The count is the size of the passed list, not a fresh read of the store.
        Text(pickLocalizedText(context, "${items.size} 条录音待上传", "${items.size} recording(s) waiting to upload"))
        // Disabled when the list is empty, so there is nothing to retry.
        Button(
            onClick = {
                scope.launch {
                    // Every item is reset, whatever its current status, before the work is
                    // enqueued. The enqueue therefore comes after all the updates.
                    items.forEach { store.updateProgress(it.localId, "pending", null) }
                    PendingAudioSaver.enqueueUploadFor(enqueuer)
                    onMessage(pickLocalizedText(context, "已全部重新排队上传", "All queued for upload again"))
                }
            },
            enabled = items.isNotEmpty(),
        ) {
            Text(pickLocalizedText(context, "全部重试", "Retry all"))
        }
    }
}
