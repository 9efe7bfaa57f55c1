/*
 * A zero-argument callable that runs one sync-queue action chosen by mode, then refreshes the
 * shared error, offline, queue and status states through SyncQueueUi.updateStatusText. Modes 0 and
 * 4 also kick the background sync, modes 2 and 3 flip the error or offline flag, and any value
 * outside 0 to 4 clears the offline store.
 */
package app.account

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.local.OfflineStore
import app.data.local.SyncOpDto
import app.storage.pickLocalizedText
import app.sync.ui.SyncQueueUi
import app.util.SyncScheduler

// `mode` selects which queue action this instance performs.
class RetryAction(
  private val context: Context,
  private val error: MutableState<Boolean>,
  private val offline: MutableState<Boolean>,
  private val sync: MutableState<List<SyncOpDto>>,
  private val statusText: MutableState<String>,
  private val mode: Int,
) : () -> Unit {
  /**
   * Same as the primary constructor with the first two parameters swapped; it only reorders the
   * arguments.
   */
  constructor(
    error: MutableState<Boolean>,
    context: Context,
    offline: MutableState<Boolean>,
    sync: MutableState<List<SyncOpDto>>,
    statusText: MutableState<String>,
    mode: Int,
  ) : this(context, error, offline, sync, statusText, mode)

  override fun invoke() {
    when (mode) {
      0 -> {
        SyncScheduler.enqueueKickSync(context)
        SyncQueueUi.updateStatusText(context, error, offline, sync, statusText)
      }
      1 -> {
        SyncQueueUi.updateStatusText(context, error, offline, sync, statusText)
      }
      2 -> {
        // The flag is flipped before the refresh so that updateStatusText reads the new value.
        error.value = !error.value
        SyncQueueUi.updateStatusText(context, error, offline, sync, statusText)
      }
      3 -> {
        offline.value = !offline.value
        SyncQueueUi.updateStatusText(context, error, offline, sync, statusText)
      }
      4 -> {
        val failed = OfflineStore.getRecentSyncOps().filter { it.status == "failed" }
        for (op in failed) {
          OfflineStore.resetSyncOp(op.id)
        }
        SyncScheduler.enqueueKickSync(context)
        SyncQueueUi.updateStatusText(context, error, offline, sync, statusText)
        // This runs after updateStatusText, so the retry summary replaces the status that call
        // wrote; with two failed ops it reports that 2 records were retried.
        statusText.value = if (failed.isEmpty()) {
          pickLocalizedText(context, "没有失败项需要重试", "No failed items to retry")
        } else {
          pickLocalizedText(context, "已重试 ${failed.size} 条失败记录", "Retried ${failed.size} failed records")
        }
      }
      else -> {
        OfflineStore.clearAll()
        SyncQueueUi.updateStatusText(context, error, offline, sync, statusText)
      }
    }
  }
}
