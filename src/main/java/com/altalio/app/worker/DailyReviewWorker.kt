package com.altalio.app.worker

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.storage.canPostNotifications
import app.storage.createNotificationChannels
import app.storage.pickLocalizedText
import com.altalio.app.MainActivity

/**
 * 每日回顾任务：只发送一条通知，引导用户打开 App 查看今日回顾。
 */
class DailyReviewWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val context = applicationContext
        createNotificationChannels(context)
        // Without permission, the run ends as a success instead of a failure, so WorkManager does
        // not reschedule it.
        if (!canPostNotifications(context)) return Result.success()

        // The intent names MainActivity explicitly and carries the link as data.
        // FLAG_ACTIVITY_CLEAR_TOP brings a running MainActivity to the front and clears the
        // activities above it.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("altalio://daily"), context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }
        // FLAG_UPDATE_CURRENT lets a later run reuse the same request code and replace the earlier
        // intent's extras. FLAG_IMMUTABLE keeps other apps from altering it.
        val pending = PendingIntent.getActivity(
            context, 55831, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
        )
        // The "daily_review" channel is expected to exist after createNotificationChannels above.
        val notif = NotificationCompat.Builder(context, "daily_review").apply {
            setSmallIcon(android.R.drawable.ic_menu_agenda)
            setContentTitle(context.pickLocalizedText("今日回顾已就绪", "Your daily review is ready"))
            setContentText(context.pickLocalizedText("点击查看今天的笔记回顾与建议待办", "Tap to see today's recap and suggested todos"))
            setContentIntent(pending)
            setAutoCancel(true)
            setPriority(NotificationCompat.PRIORITY_DEFAULT)
        }.build()
        // Reusing the same notification id replaces an earlier daily notification instead of
        // stacking a new one. A failure from notify is swallowed.
        runCatching { NotificationManagerCompat.from(context).notify(55831, notif) }
        return Result.success()
    }
}
