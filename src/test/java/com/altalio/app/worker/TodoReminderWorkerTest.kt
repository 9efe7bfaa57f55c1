package com.altalio.app.worker

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.storage.TodoReminders
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A todo's reminder is queued for its due time; once due, the worker posts the notification. */
@RunWith(RobolectricTestRunner::class)
class TodoReminderWorkerTest {
    @Test
    fun dueReminderPostsNotification() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        shadowOf(context as Application).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        // SynchronousExecutor runs WorkManager's internal tasks on the calling thread, so the
        // enqueued state is readable as soon as scheduleTodoReminder returns.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // Two hours ahead in "yyyy-MM-dd HH:mm" form: at 09:15 the string ends in 11:15. The
        // positive delay keeps the work waiting instead of running at once.
        val due = LocalDateTime.now().plusHours(2).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))
        TodoReminders.scheduleTodoReminder(context, "t1", "Call the plumber", due)

        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("todo_reminder_t1").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        assertEquals(0, notifications.allNotifications.size)

        // getTestDriver returns null when the helper did not initialize WorkManager, hence the !!.
        WorkManagerTestInitHelper.getTestDriver(context)!!.setInitialDelayMet(work.id)
        val deadline = System.currentTimeMillis() + 5_000
        // Polls for up to 5 seconds, letting work posted to the main looper run and sleeping 20 ms
        // so other threads can proceed. If nothing arrives, single() below throws.
        while (notifications.allNotifications.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val posted = notifications.allNotifications.single()
        assertEquals("Call the plumber", posted.extras.getString(Notification.EXTRA_TEXT))
        assertEquals("todo_reminders", posted.channelId)
    }
}
