/*
 * onCreate is run on the Application three ways against a test WorkManager, comparing the unique
 * work found by name and work id. With no accepted policy, nothing is enqueued. After acceptance,
 * each named unique work exists once. Further initializeOnce calls must keep the same work ids and
 * add no other work.
 */
package com.altalio.app

import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.WorkManagerTestInitHelper
import app.storage.MediaHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Application that the manifest names starts its background work only once the privacy policy is accepted. */
@RunWith(RobolectricTestRunner::class)
class AltaLioApplicationTest {
    private val uniqueWork = listOf(
        "sync_pending_ops_periodic", "sync_pending_ops_kick", "upload_pending_audio",
        "audio_retention_periodic", "audio_retention_kick",
    )

    @Test
    fun backgroundWorkIsEnqueuedOnceAfterThePrivacyPolicyIsAccepted() {
        val app = ApplicationProvider.getApplicationContext<AltaLioApplication>()
        // Robolectric runs no start-up provider, so onCreate runs again here with a WorkManager that the test reads.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        val workManager = WorkManager.getInstance(app)
        // The query covers every state, so work that was cancelled or has finished is counted too.
        val all = WorkQuery.fromStates(WorkInfo.State.values().toList())
        app.onCreate()
        assertEquals(emptyList<WorkInfo>(), workManager.getWorkInfos(all).get())

        // This stores acceptance of the "privacy" document at version "1", which the next onCreate
        // reads.
        MediaHelper.saveLegalAcceptance(app, "privacy", "1")
        app.onCreate()
        // Each unique name is mapped to the ids of its work, so a later replacement would show up
        // as changed ids.
        val scheduled = uniqueWork.associateWith { name -> workManager.getWorkInfosForUniqueWork(name).get().map { it.id } }
        assertTrue(scheduled.toString(), scheduled.values.all { it.size == 1 })
        app.initializeOnce()
        app.initializeOnce()
        assertEquals(scheduled, uniqueWork.associateWith { name -> workManager.getWorkInfosForUniqueWork(name).get().map { it.id } })
        // The total must equal the number of names, so no other work, unique or not, was enqueued.
        assertEquals(uniqueWork.size, workManager.getWorkInfos(all).get().size)
    }
}
