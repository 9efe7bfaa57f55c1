/*
 * Keeps the queue of audio uploads as a JSON list in the app's files directory and mirrors it in a
 * MutableStateFlow that observers read. One shared instance is created lazily under a lock on the
 * companion. Startup loads the file and marks active entries whose audio file is gone. Each later
 * change builds a new list, rewrites the whole file, then publishes the list to items.
 */
package app.data.local

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import java.io.File

/** # 基础设施
 * # 待上传音频队列，保存在 pending_audio_uploads.json
 */
class PendingUploadStore(context: Context) {
    val json = Json {
        ignoreUnknownKeys = true
        prettyPrint = true
    }

    val file = File(context.applicationContext.filesDir, "pending_audio_uploads.json")
    val serializer = ListSerializer(PendingAudioUploadEntity.serializer())
    val items: MutableStateFlow<List<PendingAudioUploadEntity>>

    companion object {
        @Volatile
        var instance: PendingUploadStore? = null

        fun initialize(context: Context): PendingUploadStore = getInstance(context)

        // This is double-checked locking: the volatile read skips the lock once the instance is
        // set. The second check inside synchronized stops two threads from each building a store.
        fun getInstance(context: Context): PendingUploadStore =
            instance ?: synchronized(this) { instance ?: PendingUploadStore(context).also { instance = it } }
    }

    init {
        var initialItems: List<PendingAudioUploadEntity> = emptyList()
        if (file.exists()) {
            // An unreadable or malformed file yields an empty queue, and the bad file stays until
            // the next write replaces it.
            val recoveredItems = runCatching {
                json.decodeFromString(serializer, file.readText(charset = Charsets.UTF_8))
            }.getOrDefault(
                defaultValue = emptyList(),
            )
            val now = System.currentTimeMillis()
            // 待上传的条目若本地文件已不存在，标记为 missing
            val normalizedItems = recoveredItems.map { item ->
                if (item.status != "pending" && item.status != "failed" && item.status != "uploading") {
                    item
                } else if (java.io.File(item.filePath).exists()) {
                    item
                } else {
                    item.copy(
                        status = "missing",
                        lastError = "本地音频文件不存在，无法继续上传",
                        updatedAt = now,
                    )
                }
            }

            // Data-class equality means the file is rewritten only when at least one entry was
            // marked missing.
            if (normalizedItems != recoveredItems) {
                file.parentFile?.mkdirs()
                file.writeText(
                    text = json.encodeToString(serializer, normalizedItems),
                    charset = Charsets.UTF_8,
                )
            }

            initialItems = normalizedItems
        }
        items = MutableStateFlow(initialItems)
    }

    fun remove(localId: String) {
        val updated = items.value.filterNot { it.localId == localId }
        // The file is written before items is updated, so if the write throws, observers keep the
        // old list. An unknown localId still rewrites an unchanged file.
        file.parentFile?.mkdirs()
        file.writeText(
            text = json.encodeToString(serializer, updated),
            charset = Charsets.UTF_8,
        )
        items.value = updated
    }

    /**
     * Only the matching entry gets the new status, error and updatedAt; an unknown localId
     * changes nothing but still rewrites the file.
     */
    fun updateProgress(localId: String, status: String, error: String?, uploadProgress: Int = 0) {
        val now = System.currentTimeMillis()
        val updated = items.value.map { entry ->
            if (entry.localId == localId) {
                entry.copy(
                    status = status,
                    retryCount = entry.retryCount + uploadProgress,
                    lastError = error,
                    updatedAt = now,
                )
            } else {
                entry
            }
        }
        file.parentFile?.mkdirs()
        file.writeText(
            text = json.encodeToString(serializer, updated),
            charset = Charsets.UTF_8,
        )
        items.value = updated
    }
}
