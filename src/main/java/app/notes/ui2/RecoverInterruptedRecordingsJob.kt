/*
 * Puts upload entries stuck in the "uploading" state back to "pending", then asks for an upload
 * and shows a message saying how many were recovered. It reads the current snapshot of
 * `store.items` and maps it to a new list. Only when at least one entry changed does it write the
 * list as JSON to `store.file` and then publish it back to `store.items`. After that it calls
 * `PendingAudioSaver.enqueueUploadFor` and sets a localized message in `messageState`.
 */
package app.notes.ui2

import android.content.Context
import app.data.local.PendingAudioUploadEntity
import app.data.local.PendingUploadStore
import app.storage.pickLocalizedText
import app.sync.PendingAudioSaver

class RecoverInterruptedRecordingsJob(
    @JvmField val store: PendingUploadStore,
    @JvmField val recorder: PendingAudioSaver,
    @JvmField val context: Context,
    @JvmField val messageState: androidx.compose.runtime.MutableState<String?>,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        val now = System.currentTimeMillis()
        var recovered = 0
        // Uploads stuck in "uploading" for two minutes or more go back to pending
        val updated: List<PendingAudioUploadEntity> =
            store.items.value.map { entry ->
                var item = entry
                if (item.status == "uploading") {
                    val updatedAt = item.updatedAt
                    // A non-positive `updatedAt` counts as unset, so the idle time is measured
                    // from `createdAt`.
                    val lastActivity = if (updatedAt > 0L) updatedAt else item.createdAt
                    // For example, a last activity of 1000 with `now` at 121000 gives 120000,
                    // which meets the threshold and is recovered.
                    if (now - lastActivity >= 120000L) {
                        // Setting `updatedAt` to now means later runs measure the two minutes from
                        // this recovery, and the retry count and error start fresh.
                        item =
                            item.copy(
                                status = "pending",
                                retryCount = 0,
                                lastError = null,
                                updatedAt = now,
                            )
                        recovered++
                    }
                }
                item
            }
        if (recovered > 0) {
            val file = store.file
            file.parentFile?.mkdirs()
            // The file is written before the in-memory value is set, so if `writeText` throws,
            // `store.items` keeps its old list.
            file.writeText(store.json.encodeToString(store.serializer, updated), Charsets.UTF_8)
            store.items.value = updated
        }

        val recoveredCount = recovered
        if (recoveredCount > 0) {
            // Uploads are enqueued and the message is posted only when something was recovered;
            // otherwise the job changes nothing.
            PendingAudioSaver.enqueueUploadFor(recorder)
            val message =
                pickLocalizedText(
                    context,
                    "已恢复 " + recoveredCount + " 条中断录音，等待重试。",
                    "Recovered $recoveredCount interrupted recording(s); waiting to retry.",
                )
            messageState.value = message
        }
    }
}
