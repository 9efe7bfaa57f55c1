/*
 * Uploads locally queued audio notes in the background under WorkManager. It first fills shared
 * global state (app context, auth token, offline store context) from the worker's context, then
 * goes through queued entries oldest first and uploads each with its photos and markers. On
 * success it may set the note's location, shows a notification and deletes the local copies. On
 * failure it marks the entry failed, and any failure makes WorkManager retry the whole run.
 */
package com.altalio.app.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.data.local.OfflineStore
import app.data.local.PendingUploadStore
import app.data.repository.NoteRepository
import app.storage.appContext
import app.storage.authToken
import app.storage.pickLocalizedText
import app.storage.showUploadNotification
import app.util2.ApiServiceFactory
import java.io.File

class UploadAudioWorker(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result {
        val context = applicationContext
        appContext = context.applicationContext
        authToken = context.getSharedPreferences("auth_prefs", Context.MODE_PRIVATE).getString("token", null)
        OfflineStore.attachContext(context)
        // Without a token no upload can authenticate, so the run is retried later and no entry is
        // marked failed.
        if (authToken.isNullOrBlank()) return Result.retry()

        val store = PendingUploadStore.getInstance(context)
        val noteRepository = NoteRepository(ApiServiceFactory.create())
        // Reads a snapshot of the queue. Entries marked "missing" or "uploading" are left out, and
        // anything queued during the run waits for the next run.
        val pendingItems = store.items.value.filter { it.status == "pending" || it.status == "failed" }.sortedBy { it.createdAt }
        var hasFailure = false

        for (item in pendingItems) {
            val file = File(item.filePath)
            if (!file.exists()) {
                // The "missing" status is outside the filter above, so this entry is never tried
                // again, and it does not count as a failure for the retry decision.
                store.updateProgress(item.localId, "missing", applicationContext.pickLocalizedText("本地音频文件不存在，无法继续上传", "Local audio file does not exist, so upload cannot continue"), 0)
                continue
            }
            try {
                store.updateProgress(item.localId, "uploading", null)
                // Photos that are absent or zero bytes are dropped, and the note is still uploaded
                // without them.
                val photoFiles = item.photoPaths.map(::File).filter { it.exists() && it.length() > 0L }
                val result = noteRepository.createAudioNote(
                    file = file,
                    duration = item.durationSeconds,
                    language = item.language,
                    userNote = item.remark,
                    photos = photoFiles,
                    markers = item.markers,
                    localIdempotencyKey = item.localId
                )
                if (result.code == 0 && result.data != null) {
                    val noteId = result.data.noteId
                    // Any one of latitude, longitude or a non-blank address is enough, and null
                    // fields are passed on as they are.
                    val hasLocation =
                        item.environmentLat != null ||
                            item.environmentLng != null ||
                            !item.environmentAddress.isNullOrBlank()
                    if (hasLocation) {
                        // A failed location update does not fail the upload
                        runCatching {
                            noteRepository.updateNoteLocation(
                                noteId = noteId,
                                latitude = item.environmentLat,
                                longitude = item.environmentLng,
                                address = item.environmentAddress
                            )
                        }
                    }
                    showUploadNotification(applicationContext, noteId)
                    // Local copies are deleted only after the server returned a note, so an entry
                    // whose upload failed stays queued.
                    OfflineStore.deleteNote(item.localId)
                    store.remove(item.localId)
                } else {
                    hasFailure = true
                    store.updateProgress(item.localId, "failed", result.message, 1)
                }
            } catch (exception: Exception) {
                hasFailure = true
                store.updateProgress(
                    item.localId,
                    "failed",
                    exception.message ?: applicationContext.pickLocalizedText("上传失败", "Upload failed"),
                    1
                )
            }
        }
        // Entries that succeeded were already removed, so a retry only sends the failed and newly
        // pending ones again.
        return if (hasFailure) Result.retry() else Result.success()
    }
}
