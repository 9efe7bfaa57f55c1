package com.altalio.app.worker

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.storage.canPostNotifications
import app.storage.createNotificationChannels
import app.storage.pickLocalizedText
import com.altalio.app.MainActivity

class TodoReminderWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result {
        val todoId = inputData.getString("todo_id").orEmpty()
        // A blank title falls back to the generic localized label, so the body text is never
        // empty.
        val title = inputData.getString("title").orEmpty().ifBlank {
            applicationContext.pickLocalizedText("待办提醒", "Todo reminder")
        }
        createNotificationChannels(applicationContext)
        // Without notification permission the reminder is dropped and reported as success, not
        // retried.
        if (!canPostNotifications(applicationContext)) return Result.success()

        val launchIntent = Intent(applicationContext, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        val pending = PendingIntent.getActivity(
            applicationContext,
            todoId.hashCode(),
            launchIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        val notification = NotificationCompat.Builder(applicationContext, "todo_reminders")
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(applicationContext.pickLocalizedText("待办提醒", "Todo reminder"))
            .setContentText(title)
            .setContentIntent(pending)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .build()
        // Any exception from notify is discarded; the result stays success.
        runCatching {
            NotificationManagerCompat.from(applicationContext).notify(todoId.hashCode(), notification)
        }
        return Result.success()
    }
}
