/*
 * Records a finished audio file as a pending upload and schedules the background upload job.
 * savePendingAudio builds a PendingAudioUploadEntity from the file path and optional metadata,
 * writes the updated list to the store's JSON file, publishes it through store.items and then
 * enqueues UploadAudioWorker. The companion functions can also be called alone to restart
 * uploading, and they share one unique work name, so repeated calls extend a single chain instead
 * of running side by side.
 */
package app.sync

import android.content.Context

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import app.data.local.PendingAudioUploadEntity
import app.data.local.PendingUploadStore
import app.storage.EnvironmentSnapshot

import com.altalio.app.worker.UploadAudioWorker

import java.io.File
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.UUID

class PendingAudioSaver(context: Context) {
    @JvmField
    val appContext: Context = context

    @JvmField
    val store: PendingUploadStore = PendingUploadStore.getInstance(context)

    companion object {
        // Queues the upload worker under a unique work name
        @JvmStatic
        fun enqueueUploadWork(ctx: Context) {
            // Only a connected network is required; the four false flags leave charging, idle,
            // battery and storage unconstrained, and the empty set adds no content URI triggers.
            val constraints = Constraints(NetworkType.CONNECTED, false, false, false, false, -1L, -1L, LinkedHashSet<Constraints.ContentUriTrigger>().toSet())
            val builder = OneTimeWorkRequest.Builder(UploadAudioWorker::class.java)
            builder.setConstraints(constraints)
            val req = builder.build()
            // APPEND_OR_REPLACE queues the new request after unfinished work of the same name, or
            // starts a fresh chain if that work failed or was cancelled.
            WorkManager.getInstance(ctx.applicationContext)
                .enqueueUniqueWork("upload_pending_audio", ExistingWorkPolicy.APPEND_OR_REPLACE, req)
        }

        @JvmStatic
        fun enqueueUploadFor(saver: PendingAudioSaver) {
            enqueueUploadWork(saver.appContext)
        }
    }

    /**
     * Returns the generated localId so callers can refer to the entry later.
     */
    suspend fun savePendingAudio(
        file: File,
        durationSeconds: Int?,
        language: String?,
        remark: String?,
        markers: List<String>?,
        photoPaths: ArrayList<String>?,
        env: EnvironmentSnapshot?,
    ): String {
        val localId = UUID.randomUUID().toString()
        val now = System.currentTimeMillis()

        // A new entry starts as pending with no retries or error; null photoPaths becomes an empty
        // list, and a null env leaves all four environment fields null.
        val item = PendingAudioUploadEntity(
            localId = localId,
            filePath = file.absolutePath,
            durationSeconds = durationSeconds,
            language = language,
            remark = remark,
            markers = markers,
            photoPaths = photoPaths.orEmpty(),
            environmentLat = env?.latitude,
            environmentLng = env?.longitude,
            environmentAddress = env?.address,
            environmentCapturedAt = env?.capturedAtMillis,
            status = "pending",
            retryCount = 0,
            lastError = null,
            createdAt = now,
            updatedAt = System.currentTimeMillis(),
        )

        // Replace any entry with the same id, persist the list and publish it
        val next = (store.items.value.filterNot { it.localId == item.localId } + item)
        val storeFile = store.file
        storeFile.parentFile?.mkdirs()
        // The file is written before items is updated, so if writeText throws, neither the
        // published list nor the work queue changes.
        storeFile.writeText(store.json.encodeToString(store.serializer, next), Charsets.UTF_8)
        store.items.value = next

        enqueueUploadWork(appContext)

        return localId
    }
}
