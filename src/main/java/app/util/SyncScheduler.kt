/*
 * Schedules SyncOpsWorker through WorkManager, either as a job that repeats every 15 minutes or as
 * a one-off kick. Both paths reload AppSettings first. They require an unmetered network when
 * Wi-Fi-only sync is on, and otherwise any connected network. Each path uses its own unique work
 * name, so repeated calls never stack duplicate jobs under that name.
 */
package app.util

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import app.storage.AppSettings
import com.altalio.app.worker.SyncOpsWorker
import java.util.concurrent.TimeUnit

object SyncScheduler {
    // The network requirement follows the Wi-Fi-only sync setting.
    fun enqueuePeriodicSync(context: Context) {
        // Reloading here makes isSyncWifiOnly reflect the stored setting rather than a value that
        // may be stale.
        AppSettings.loadSettings(context)
        val networkRequirement = if (AppSettings.isSyncWifiOnly()) NetworkType.UNMETERED else NetworkType.CONNECTED
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(networkRequirement)
            .build()
        val workRequest = PeriodicWorkRequestBuilder<SyncOpsWorker>(15, TimeUnit.MINUTES)
            .setConstraints(constraints)
            .build()
        // KEEP leaves an already enqueued periodic job untouched, so a later change to the Wi-Fi
        // setting does not alter that job's constraints.
        WorkManager.getInstance(context.applicationContext).enqueueUniquePeriodicWork(
            "sync_pending_ops_periodic",
            ExistingPeriodicWorkPolicy.KEEP,
            workRequest
        )
    }

    fun enqueueKickSync(context: Context) {
        AppSettings.loadSettings(context)
        val networkRequirement = if (AppSettings.isSyncWifiOnly()) NetworkType.UNMETERED else NetworkType.CONNECTED
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(networkRequirement)
            .build()
        val uploadWork = OneTimeWorkRequestBuilder<SyncOpsWorker>()
            .setConstraints(constraints)
            .build()
        // REPLACE cancels any pending kick and enqueues this one, so a burst of calls collapses
        // into the latest request.
        WorkManager.getInstance(context.applicationContext).enqueueUniqueWork(
            "sync_pending_ops_kick",
            ExistingWorkPolicy.REPLACE,
            uploadWork
        )
    }
}
