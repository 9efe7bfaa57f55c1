/*
 * Runs DailyReviewWorker directly with the notification permission granted or denied, then reads
 * what the shadow NotificationManager recorded. Each test builds the worker with
 * TestListenableWorkerBuilder and calls doWork itself, so WorkManager scheduling and constraints
 * play no part. Both tests look up the same notification id.
 */
package com.altalio.app.worker

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker.Result
import androidx.work.testing.TestListenableWorkerBuilder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The daily review worker posts one notification that opens the daily review, when notifications are allowed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DailyReviewWorkerTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so the shadow is looked up again on each read after the worker has run.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    /**
     * runBlocking holds the test thread until doWork returns its Result.
     */
    private fun run(): Result = runBlocking { TestListenableWorkerBuilder<DailyReviewWorker>(app).build().doWork() }

    @Test
    fun postsTheReviewNotificationThatOpensTheDailyReview() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

        assertEquals(Result.success(), run())
        // getNotification finds by id, so this id must equal the one the worker posts with; a
        // different id gives null.
        val notification = notifications.getNotification(55831)
        assertEquals("daily_review", notification.channelId)
        assertEquals("Your daily review is ready", notification.extras.getString(Notification.EXTRA_TITLE))
        // contentIntent is a PendingIntent; its shadow's savedIntent is the Intent it wraps, whose
        // data is the deep link.
        assertEquals("altalio://daily", shadowOf(notification.contentIntent).savedIntent.dataString)
    }

    @Test
    fun withoutPermissionNothingIsPostedAndTheRunSucceeds() {
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)

        assertEquals(Result.success(), run())
        // A denied permission still yields success, but nothing may be posted under the id.
        assertNull(notifications.getNotification(55831))
    }
}
