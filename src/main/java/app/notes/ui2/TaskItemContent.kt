/*
 * Draws one pending-upload entry as a Compose column. A header row holds the status label,
 * duration and date, followed by a local-file line, the last error if there is one, and a row with
 * "upload again" and "delete" buttons. Whether the file exists and its size come in as constructor
 * values rather than being read here. The `chinese` flag picks the Chinese or English text for
 * every string. Button clicks are passed straight to the two callbacks.
 */
package app.notes.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.data.local.PendingAudioUploadEntity
import app.util.ComposeComponents
import app.util2.isInProgress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

class TaskItemContent(
    @JvmField val fileExists: Boolean,
    @JvmField val fileSize: Long,
    @JvmField val chinese: Boolean,
    @JvmField val task: PendingAudioUploadEntity,
    @JvmField val onPrimaryClick: () -> Unit,
    @JvmField val onSecondaryClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        val modifier = Modifier
        val typography = MaterialTheme.typography
        val errorColor = MaterialTheme.colorScheme.error
        val status = task.status
      // Outer column
      Column(modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // Header row: status, duration and date
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        // The status is lowercased before matching, so "FAILED" shows as Failed. An unknown
        // non-blank status is shown as it is, and a blank one shows as Unknown.
        val statusLabel =
            when (status.lowercase()) {
                "pending" -> if (chinese) "待上传" else "Pending"
                "uploading" -> if (chinese) "上传中" else "Uploading"
                "failed" -> if (chinese) "上传失败" else "Failed"
                "done" -> if (chinese) "已完成" else "Done"
                "missing" -> if (chinese) "文件缺失" else "Missing file"
                else ->
                    if (status.isBlank()) {
                        if (chinese) "未知状态" else "Unknown"
                    } else {
                        status
                    }
            }
        val statusColor: Color
        // The colour check uses the status exactly as stored, without lowercasing. Only the exact
        // strings "failed" and "missing" get the error colour.
        if (status in setOf("failed", "missing")) {
            statusColor = errorColor
        } else {
            statusColor = ComposeComponents.accentColor()
        }
        Text(
            statusLabel,
            color = statusColor,
            fontWeight = FontWeight.SemiBold,
            style = typography.labelLarge,
        )

        val durationSeconds = task.durationSeconds
        val durationText: String
        if (durationSeconds != null) {
            var totalSeconds: Int = durationSeconds
            // A negative duration is clamped to 0, which shows as "0s".
            if (totalSeconds < 0) {
                totalSeconds = 0
            }
            // For example, 125 seconds gives 2 minutes and 5 seconds, shown as "2m 05s". A
            // duration of 45 seconds has no minutes and shows as "45s".
            val minutes = totalSeconds / 60
            val seconds = totalSeconds % 60
            durationText =
                if (minutes > 0) {
                    val paddedSeconds = seconds.toString().padStart(2, '0')
                    if (chinese) "${minutes}分${paddedSeconds}秒" else "${minutes}m ${paddedSeconds}s"
                } else {
                    if (chinese) "${seconds}秒" else "${seconds}s"
                }
        } else {
            durationText = if (chinese) "时长未知" else "Unknown duration"
        }
        Text(
            durationText,
            color = ComposeComponents.secondaryTextColor(),
            style = typography.bodySmall,
        )

        // Prefer the last update time, fall back to the creation time
        val updatedAt = task.updatedAt
        val timestamp = if (updatedAt > 0L) updatedAt else task.createdAt
        // A non-positive fallback timestamp leaves the date text empty instead of formatting the
        // epoch.
        val dateText =
            if (timestamp <= 0L) {
                ""
            } else {
                // A new formatter is built on each composition, using the device's default locale
                // and a month-day hour:minute pattern.
                SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date(timestamp))
            }
        // `weight(1f)` gives the date the rest of the row's width, and it is cut with an ellipsis
        // to a single line.
        Text(
            dateText,
            modifier = Modifier.weight(1f),
            color = ComposeComponents.secondaryTextColor(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = typography.bodySmall,
        )
        }

        // The checks run in order: a missing file first, then a zero or negative size, and only
        // then a formatted size.
        val fileText =
            if (!fileExists) {
                if (chinese) "本地文件缺失" else "Local file missing"
            } else if (fileSize <= 0L) {
                if (chinese) "文件为空" else "Empty file"
            } else {
                val sizeText =
                    if (fileSize >= 1048576L) {
                        // Sizes use 1024-based units rounded to one decimal place. For example,
                        // 1572864 bytes gives 15 tenths, which is 1.5 and shows as "1.5 MB". A
                        // value of 2097152 bytes gives 2.0, which has no fraction and shows as "2
                        // MB".
                        val mb = (fileSize / 1024.0f / 1024.0f * 10f).roundToInt() / 10.0f
                        (if (mb % 1.0f == 0.0f) mb.toInt().toString() else mb.toString()) + " MB"
                    } else if (fileSize >= 1024L) {
                        // For example, 1536 bytes shows as "1.5 KB", while 1023 bytes stays in the
                        // bytes branch as "1023 B".
                        val kb = (fileSize / 1024.0f * 10f).roundToInt() / 10.0f
                        (if (kb % 1.0f == 0.0f) kb.toInt().toString() else kb.toString()) + " KB"
                    } else {
                        "$fileSize B"
                    }
                (if (chinese) "本地文件 " else "Local file ") + sizeText
            }
        Text(
            fileText,
            color = ComposeComponents.hintTextColor(),
            style = typography.bodyMedium,
        )

        var lastError = task.lastError
        // A blank error counts as no error, so no empty error line is drawn.
        if (lastError == null || lastError.isBlank()) {
            lastError = null
        }
        if (lastError != null) {
            Text(
                lastError,
                color = errorColor,
                style = typography.bodySmall,
            )
        }

        // Action row
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        // The retry button is enabled only when the file exists, its size is above zero and
        // `isInProgress` accepts the status.
        val primaryEnabled = fileExists && fileSize > 0L && isInProgress(status)
        Button(
            onPrimaryClick,
            enabled = primaryEnabled,
            shape = RoundedCornerShape(999.dp),
        ) {
            Text(if (chinese) "重新上传" else "Upload again")
        }
        // The delete button has no enabled condition, so it can be pressed in every state,
        // including a missing file.
        OutlinedButton(
            onSecondaryClick,
        ) {
            Text(if (chinese) "删除" else "Delete")
        }
        // The first brace closes the action row and the second closes the outer column.
        }
      }
    }
}
