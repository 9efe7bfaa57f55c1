/*
 * Runs one background sync pass, serialized by a mutex that every instance in the process shares.
 * It first copies the saved auth token, settings and application context into shared global
 * holders, and returns retry if there is no token. It then pulls note pages and file-sync pages
 * into OfflineStore, moving each cursor through AppContextHolder. Last, it replays pending
 * operations in order. A failed pull is only logged. The first failed operation records its error
 * and ends the run with retry.
 */
package com.altalio.app.worker

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.data.local.OfflineStore
import app.data.repository.NoteRepository
import app.storage.AppContextHolder
import app.storage.AppSettings
import app.storage.appContext
import app.storage.authToken
import app.sync2.SyncOperationHandler
import app.util.fetchNotePages
import app.util.syncAllPages
import app.util2.ApiServiceFactory
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json

class SyncOpsWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {
    companion object {
        // Keeps sync runs from overlapping across worker instances.
        private val syncMutex = Mutex()
    }

    /**
     * Unknown keys are skipped rather than failing decoding; this instance is passed to
     * SyncOperationHandler.
     */
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * The whole body runs under the lock, so each return@withLock both releases the mutex and sets
     * the worker result.
     */
    override suspend fun doWork(): Result = syncMutex.withLock {
        val context = applicationContext
        appContext = context.applicationContext
        authToken = context.getSharedPreferences("auth_prefs", Context.MODE_PRIVATE)
            .getString("token", null)
        AppSettings.loadSettings(context)
        OfflineStore.attachContext(context)
        AppContextHolder.appContext = context.applicationContext

        // A blank or missing token retries before any network call.
        if (authToken.isNullOrBlank()) return@withLock Result.retry()

        val api = ApiServiceFactory.create()
        val preloadRepo = NoteRepository(api)
        val handler = SyncOperationHandler(preloadRepo, json)

        // A failed note pull is logged and swallowed, so the file pull and the operation replay
        // still run.
        runCatching {
            fetchNotePages(
                startCursor = AppContextHolder::getNotesCursor,
                onCursor = AppContextHolder::setNotesCursor,
                fetchDelta = { cursor -> preloadRepo.api.noteSyncDelta(cursor, 100).data },
                onItems = OfflineStore::upsertNotes,
                maxPages = 50,
            )
        }.onFailure { Log.w("SyncOpsWorker", "pull notes delta failed", it) }

        runCatching {
            syncAllPages(
                defaultCursor = AppContextHolder::getFileSyncCursor,
                onCursor = AppContextHolder::setFileSyncCursor,
                fetch = { cursor -> preloadRepo.api.fileSyncDelta(cursor, 100).data },
                onPage = OfflineStore::applyFileSyncDelta,
                maxPages = 50,
            )
        }.onFailure { Log.w("SyncOpsWorker", "pull file-sync delta failed", it) }

        val pendingOps = OfflineStore.getPendingSyncOps()
        // Operations run in list order; the first failure stops the loop, leaving the rest pending
        // and skipping cleanup.
        pendingOps.forEach { op ->
            val outcome = runCatching { handler.executeOperation(op) }
            if (outcome.isFailure) {
                OfflineStore.recordSyncFailure(op.id, outcome.exceptionOrNull()?.message ?: "sync failed")
                return@withLock Result.retry()
            }
        }
        // Reached only when every pending operation succeeded, or there were none.
        OfflineStore.deleteDoneSyncOps()
        Result.success()
    }
}
