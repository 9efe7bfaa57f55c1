package app.sync

import I3.n_2

import T3.t_2
import T3.u_2

import T7.m_2

import android.content.Context

import app.storage.EnvironmentSnapshot
import app.storage.PendingAudio
import app.storage.PendingAudioStore

import c4.p_2

import com.altalio.app.worker.UploadAudioWorker

import java.io.File
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.UUID

class PendingAudioSaver(context: Context) {
    @JvmField
    val appContext: Context = context

    @JvmField
    val store: PendingAudioStore = PendingAudioStore.instance(context)

    companion object {
        // Queues the upload worker under a unique work name
        @JvmStatic
        fun enqueueUploadWork(ctx: Context) {
            val constraints = T3.d_2(2, false, false, false, false, -1L, -1L, m_2.b0(LinkedHashSet<Any?>()))
            val builder: n_2 = t_2(UploadAudioWorker::class.java)
            (builder.b as p_2).j = constraints
            val req = builder.b() as u_2
            // Every call uses the same work name, upload_pending_audio.
            U3.r_2.e(ctx.applicationContext)
                .a("upload_pending_audio", 4, req)
        }

        @JvmStatic
        fun enqueueUploadFor(saver: PendingAudioSaver) {
            enqueueUploadWork(saver.appContext)
        }
    }

    suspend fun savePendingAudio(
        file: File,
        durationSeconds: Int?,
        language: String?,
        remark: String?,
        markers: List<String>?,
        photoPaths: ArrayList<String>?,
        env: EnvironmentSnapshot?,
    ): String {
        // A new random id is made on each call, so the filter below removes an entry only if ids
        // collide. The item is always appended last.
        val localId = UUID.randomUUID().toString()
        val now = System.currentTimeMillis()

        // updatedAt reads the clock again, so it may differ slightly from createdAt.
        val item = PendingAudio(
            localId = localId,
            filePath = file.absolutePath,
            durationSeconds = durationSeconds,
            language = language,
            remark = remark,
            markers = markers,
            photoPaths = photoPaths,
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
        // The folder is created if needed so the write does not fail on a missing directory.
        storeFile.parentFile?.mkdirs()
        // The file is written before the in-memory list is replaced. If the write throws, items
        // keeps the old list and no upload is queued.
        d8.b_2.d(storeFile, store.json.encodeToString(store.serializer, next), n8.a.a)
        store.items.m(null, next)

        // The upload is queued only after the item has been written and published.
        enqueueUploadWork(appContext)

        return localId
    }
}
