package app.storage

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.altalio.app.worker.TodoReminderWorker
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.TimeUnit

object TodoReminders {
    /**
     * Patterns are tried in list order and the first one that parses wins; all of them require
     * hours and minutes, so a date alone never schedules anything.
     */
    val reminderDateFormats = listOf(
        DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"),
        DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm"),
        DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm"),
    )

    fun scheduleTodoReminder(context: Context, todoId: String, title: String, dueAtText: String?) {
        val raw = dueAtText?.trim().orEmpty()
        if (raw.isBlank()) return
        // A parse failure for one pattern is swallowed so the next pattern can be tried.
        val parsed = reminderDateFormats.firstNotNullOfOrNull { formatter ->
            runCatching { LocalDateTime.parse(raw, formatter) }.getOrNull()
        } ?: return
        // The parsed time has no zone, so it is read as device local time and turned into
        // milliseconds from now; a due time 90,000 ms ahead gives a 90,000 ms delay.
        val delay = parsed.atZone(ZoneId.systemDefault())
            .toInstant()
            .toEpochMilli() - System.currentTimeMillis()
        // Zero or negative delay means the due time has passed, so no reminder is queued.
        if (delay <= 0L) return
        val input = workDataOf(
            "todo_id" to todoId,
            "title" to title,
        )
        val request = OneTimeWorkRequestBuilder<TodoReminderWorker>()
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .setInputData(input)
            .build()
        WorkManager.getInstance(context).enqueueUniqueWork("todo_reminder_$todoId", ExistingWorkPolicy.REPLACE, request)
    }
}
