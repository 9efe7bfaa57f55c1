/*
 * Gathers app-wide helpers for language choice, flash-card parsing, notifications, audio input
 * detection, offline drafts, daily review scheduling, peer sessions and crop rectangles. The
 * localization helpers all read the "language" key of the "app_settings" preferences, and most
 * user-facing text here passes through them. parseFlashCards walks text line by line, keeping the
 * card being built in MutableState holders that flushCard empties into the result list.
 * showUploadNotification first ensures channels exist, then checks the notification permission
 * before posting. Peer sessions pass validateSession before they are built or merged, and
 * fitRectToAspect always finishes through clampRect.
 */
package app.storage

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.PermissionChecker
import androidx.core.content.edit
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.altalio.app.MainActivity
import com.altalio.app.worker.DailyReviewWorker
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.suspendCancellableCoroutine


/**
 * Any stored value other than "en" or "zh", including the default "system", follows the device
 * language: an English device gets en, every other device language gets zh.
 */
internal fun Context.pickLocalizedText(zh: String, en: String): String {

    val saved = getSharedPreferences("app_settings", Context.MODE_PRIVATE).getString("language", "system") ?: "system"

    val useEn = when (saved) {
        "en" -> true
        "zh" -> false
        else -> Locale.getDefault().language.equals("en", ignoreCase = true)
    }

    return if (useEn) en else zh

}

/**
 * The extension above compiles to a static method taking (Context, String, String), so this
 * overload needs its own JVM name to avoid a signature clash.
 */
@JvmName("pickLocalizedTextFor")
internal fun pickLocalizedText(context: Context, zh: String, en: String): String = context.pickLocalizedText(zh, en)

internal fun localizedString(context: Context, zh: String, en: String): String = context.pickLocalizedText(zh, en)


@Composable
internal fun localizedString(zh: String, en: String): String {

    val context = LocalContext.current

    // Used only as a remember key so the text is recomputed when it changes; the choice itself is
    // read from the preferences below, as in pickLocalizedText.
    val saved = AppSettings.getLanguage()

    // Keying on the configuration's locale tags makes a "system" setting pick up device language
    // changes without a restart.
    val localeListTag = LocalConfiguration.current.locales.toLanguageTags()

    return remember(saved, localeListTag, zh, en) {

        val prefs = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)

        when (prefs.getString("language", "system") ?: "system") {
            "en" -> true
            "zh" -> false
            else -> Locale.getDefault().language.equals("en", ignoreCase = true)
        }.let { if (it) en else zh }

    }

}


/**
 * Appends on a new line and skips blank pieces, e.g. ("a", "b") gives "a\nb", ("", "b") gives "b",
 * and ("a", " ") keeps "a".
 */
internal fun joinNonBlank(current: String, addition: String): String {

    if (addition.isBlank()) return current

    return if (current.isBlank()) addition else "$current\n$addition"

}


/**
 * Emits a card only when both question and answer are non-blank; otherwise the partial card is
 * dropped. The holders are always reset afterwards, so the caller can start the next card straight
 * away.
 */
internal fun flushCard(
    cards: MutableList<SmartCardItem>,
    currentTitle: MutableState<String>,
    currentQuestion: MutableState<String>,
    currentAnswer: MutableState<String>,
    currentTags: MutableState<List<String>>,
    currentField: MutableState<CardField?>
) {

    if (currentQuestion.value.isNotBlank() && currentAnswer.value.isNotBlank()) {

        cards += SmartCardItem(
            title = currentTitle.value.ifBlank { "Smart Card ${cards.size + 1}" },
            question = currentQuestion.value.trim(),
            answer = currentAnswer.value.trim(),
            tags = currentTags.value
        )

    }

    currentTitle.value = ""

    currentQuestion.value = ""

    currentAnswer.value = ""

    currentTags.value = emptyList()

    currentField.value = null

}


internal fun parseFlashCards(text: String): List<SmartCardItem> {

    if (text.isBlank()) return emptyList()

    val cards = mutableListOf<SmartCardItem>()

    var currentTitle = mutableStateOf("")

    var currentQuestion = mutableStateOf("")

    var currentAnswer = mutableStateOf("")

    var currentTags = mutableStateOf<List<String>>(emptyList())

    var currentField = mutableStateOf<CardField?>(null)

    for (rawLine in text.replace("\r\n", "\n").lines()) {

        // Strips bullet markers and list numbering such as "1. ", "2) " or "3、", so "- 1) Q: Why?"
        // becomes "Q: Why?".
        val line = rawLine.trim()
            .removePrefix("-")
            .removePrefix("*")
            .replace(Regex("^\\d+[.)、]\\s*"), "")
            .trim()

        // Separators are checked on the raw line because stripping one leading "-" would turn
        // "---" into "--", which is not blank.
        if (line.isBlank() || rawLine.trim().matches(Regex("^-{3,}$"))) continue

        // A heading line starts a new card
        if (line.startsWith("###") ||
            line.startsWith("## ") ||
            line.matches(Regex("^(卡片|Card)\\s*\\d+.*", RegexOption.IGNORE_CASE))) {

            flushCard(cards, currentTitle, currentQuestion, currentAnswer, currentTags, currentField)

            // Drops the #'s and a leading card label with its number and separator, so "### Card
            // 2: Photosynthesis" becomes "Photosynthesis". A heading that leaves nothing is named
            // after the next card position.
            currentTitle.value = line.replace(Regex("^#+\\s*"), "")
                .trim()
                .replace(Regex("^(卡片|Card|Smart Card|Flash Card|闪卡)\\s*\\d*\\s*[:：-]?\\s*", RegexOption.IGNORE_CASE), "")
                .ifBlank { "Smart Card ${cards.size + 1}" }

            continue

        }

        // Takes the earlier of the full-width and ASCII colon, so "Q：a:b" splits at the full-width
        // one.
        val delimiterIndex = listOf(line.indexOf('：'), line.indexOf(':')).filter { it >= 0 }.minOrNull()

        // The label must be non-empty and some text must follow the colon; "Q:" on its own line is
        // not a field and falls through to continuation handling.
        val fieldLabel = if (delimiterIndex != null && delimiterIndex > 0 && delimiterIndex < line.length - 1) {

            line.substring(0, delimiterIndex).trim().trim('*', '#') to line.substring(delimiterIndex + 1).trim()

        } else null

        when {

            // A new title or question label closes the current card only if it is already
            // complete, so a title line before its question stays with the card being built.
            fieldLabel != null && (fieldLabel.first.contains("标题") || fieldLabel.first.equals("title", ignoreCase = true) || fieldLabel.first.contains("名称")) -> {

                if (currentQuestion.value.isNotBlank() && currentAnswer.value.isNotBlank()) {

                    flushCard(cards, currentTitle, currentQuestion, currentAnswer, currentTags, currentField)

                }

                currentTitle.value = fieldLabel.second

                currentField.value = CardField.Title

            }

            fieldLabel != null && (fieldLabel.first.contains("问题") || fieldLabel.first.equals("q", ignoreCase = true) || fieldLabel.first.equals("question", ignoreCase = true)) -> {

                if (currentQuestion.value.isNotBlank() && currentAnswer.value.isNotBlank()) {

                    flushCard(cards, currentTitle, currentQuestion, currentAnswer, currentTags, currentField)

                }

                currentQuestion.value = joinNonBlank(currentQuestion.value, fieldLabel.second)

                currentField.value = CardField.Question

            }

            fieldLabel != null && (fieldLabel.first.contains("答案") || fieldLabel.first.contains("回答") || fieldLabel.first.equals("a", ignoreCase = true) || fieldLabel.first.equals("answer", ignoreCase = true)) -> {

                // Answer labels never close a card; a second "A:" line is appended to the current
                // answer.
                currentAnswer.value = joinNonBlank(currentAnswer.value, fieldLabel.second)

                currentField.value = CardField.Answer

            }

            fieldLabel != null && (fieldLabel.first.contains("标签") || fieldLabel.first.equals("tags", ignoreCase = true) || fieldLabel.first.equals("tag", ignoreCase = true)) -> {

                // Tags split on 、, commas, # and spaces, so "#math, algebra、exam" gives [math,
                // algebra, exam]; a later tag line replaces the earlier list rather than adding to
                // it.
                currentTags.value = fieldLabel.second.split("、", ",", "#", " ")
                    .map { it.trim().trim('#') }
                    .filter { it.isNotBlank() }
                    .toList()

                currentField.value = CardField.Tags

            }

            else -> {

                // Unlabelled lines continue the last question or answer; after a title or tags
                // line they are ignored.
                when (currentField.value) {

                    CardField.Question -> currentQuestion.value = joinNonBlank(currentQuestion.value, line)

                    CardField.Answer -> currentAnswer.value = joinNonBlank(currentAnswer.value, line)

                    else -> Unit

                }

            }

        }

    }

    // Emits the card still being built at end of text, under the same completeness rule.
    flushCard(cards, currentTitle, currentQuestion, currentAnswer, currentTags, currentField)

    // At most the first 12 complete cards are returned.
    return cards.take(12)

}


/**
 * Accepts 24-hour "H:MM" or "HH:MM" after trimming, e.g. "7:05" gives (7, 5); "24:00", "7" or
 * "7:5:0" give null.
 */
internal fun parseTime(time: String): Pair<Int, Int>? {
    val parts = time.trim().split(":")
    if (parts.size != 2) return null
    val hour = parts[0].toIntOrNull() ?: return null
    val minute = parts[1].toIntOrNull() ?: return null
    if (hour !in 0..23 || minute !in 0..59) return null
    return hour to minute
}


internal fun showUploadNotification(context: Context, noteId: String) {

    createNotificationChannels(context)

    if (!canPostNotifications(context)) return

    val intent = Intent(context, MainActivity::class.java).apply {

        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK

        putExtra("open_note_id", noteId)

    }

    // Using the note id's hash as request code keeps the intents of different notes apart, while
    // FLAG_UPDATE_CURRENT refreshes the extra when the same note is posted again.
    val pendingIntent = PendingIntent.getActivity(

        context,

        noteId.hashCode().toInt(),

        intent,

        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT

    )

    // The channel id must match the one registered in createNotificationChannels.
    val notification = NotificationCompat.Builder(context, "audio_upload_result")

        .setSmallIcon(android.R.drawable.ic_btn_speak_now)

        .setContentTitle(context.pickLocalizedText("录音上传完成", "Recording upload complete"))

        .setContentText(context.pickLocalizedText("已创建笔记，后台正在转写和 AI 整理", "Note created. Transcription and AI organization are running in the background."))

        .setContentIntent(pendingIntent)

        .setAutoCancel(true)

        .setPriority(NotificationCompat.PRIORITY_DEFAULT)

        .build()

    // The same hash as notification id means a repeat for one note replaces the earlier
    // notification; any exception from posting is swallowed.
    runCatching { NotificationManagerCompat.from(context).notify(noteId.hashCode(), notification) }

}


/**
 * Lowercases under Locale.ROOT so casing does not depend on the device locale, then removes all
 * whitespace, e.g. " My Key " gives "mykey".
 */
internal fun normalizeKey(value: String): String = value.lowercase(Locale.ROOT).replace("\\s+".toRegex(), "")


// Input device types treated as a wired headset microphone
internal val inputDeviceTypes = intArrayOf(AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_USB_HEADSET, AudioDeviceInfo.TYPE_USB_DEVICE)


/**
 * On Android 12 and later the communication device list is searched first; on older versions, or
 * when it has no SCO entry, the output devices are scanned.
 */
internal fun findBluetoothScoDevice(audioManager: AudioManager): AudioDeviceInfo? {

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

        val communicationDevice = audioManager.availableCommunicationDevices.firstOrNull { it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO }

        if (communicationDevice != null) return communicationDevice

    }

    return audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).firstOrNull { it.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO }

}


/**
 * The phone microphone is always listed as available; wired and Bluetooth entries are always
 * present, flagged by whether a device was found, and carry its product name only when that name
 * is non-blank. A missing audio service or any exception yields a single default InputOption.
 */
internal fun detectAudioInputs(context: Context): List<InputOption> {

    return runCatching {

        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return@runCatching listOf(InputOption())

        val hasWired = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS).firstOrNull { it.type in inputDeviceTypes }

        val wiredLabel = hasWired?.productName?.toString()?.takeIf { it.isNotBlank() }

        val hasBluetooth = findBluetoothScoDevice(audioManager)

        val bluetoothLabel = hasBluetooth?.productName?.toString()?.takeIf { it.isNotBlank() }

        listOf(

            InputOption(MicSource.PHONE_MIC, true),

            InputOption(MicSource.WIRED_HEADSET, hasWired != null, wiredLabel.takeIf { hasWired != null }),

            InputOption(MicSource.BLUETOOTH, hasBluetooth != null, bluetoothLabel.takeIf { hasBluetooth != null })

        )

    }.getOrElse { listOf(InputOption()) }

}


/**
 * Keys are prefixed with the note id. commit = false writes asynchronously. The remote fields are
 * written only when given, so earlier stored remote values otherwise stay, while the local
 * timestamp is refreshed on every save.
 */
internal fun saveDraft(context: Context, noteId: String, title: String, body: String, remoteUpdatedAt: String? = null, remoteBody: String? = null) {

    context.getSharedPreferences("note_drafts", Context.MODE_PRIVATE).edit(commit = false) {

        putString("${noteId}_title", title)

        putString("${noteId}_body", body)

        putLong("${noteId}_updated_at", System.currentTimeMillis())

        if (remoteUpdatedAt != null) {

            putString("${noteId}_remote_updated_at", remoteUpdatedAt)

        }

        if (remoteBody != null) {

            putString("${noteId}_remote_body", remoteBody)

        }

    }

}


internal var authToken: String? = null


/**
 * The local title wins unless blank. Bodies that match after trimming, or where one side is blank,
 * take the non-blank side; otherwise both are kept, e.g. remote "A" and local "B" give "A", a
 * separator line, then "B".
 */
internal fun mergeDrafts(localTitle: String, localBody: String, remoteTitle: String, remoteBody: String): MergeResult {

    val resolvedTitle = localTitle.ifBlank { remoteTitle }

    val resolvedBody = if (localBody.trim() == remoteBody.trim()) {

        localBody

    } else if (remoteBody.isBlank()) {

        localBody

    } else if (localBody.isBlank()) {

        remoteBody

    } else {

        remoteBody.trim() + "\n\n--- " + (if (Locale.getDefault().language.equals("en", ignoreCase = true)) "Merged local offline draft" else "本地离线草稿合并") + " ---\n" + localBody.trim()

    }

    // Language here follows the device locale directly, not the app_settings preference used
    // elsewhere.
    val message = if (Locale.getDefault().language.equals("en", ignoreCase = true)) "Remote and local changes were both detected and merged automatically. Please review and save." else "检测到远端和本地草稿都有变化，已自动合并，请检查后保存"

    return MergeResult(resolvedTitle, resolvedBody, message)

}


internal fun scheduleDailyReview(context: Context, time: String, enabled: Boolean) {

    // Disabling cancels the unique work; an unparsable time, by contrast, returns below without
    // touching any existing schedule.
    if (!enabled) {

        WorkManager.getInstance(context).cancelUniqueWork("daily_review")

        return

    }

    val now = System.currentTimeMillis()

    val target = parseTime(time) ?: return

    val calendar = Calendar.getInstance().apply {

        timeInMillis = now

        set(Calendar.HOUR_OF_DAY, target.first)

        set(Calendar.MINUTE, target.second)

        set(Calendar.SECOND, 0)

        set(Calendar.MILLISECOND, 0)

    }

    // A time equal to or before now moves to tomorrow, e.g. at 21:30 a target of 20:00 gives a
    // first delay of 22.5 hours.
    if (calendar.timeInMillis <= now) {

        calendar.add(Calendar.DAY_OF_YEAR, 1)

    }

    val delay = calendar.timeInMillis - now

    val request = PeriodicWorkRequestBuilder<DailyReviewWorker>(24, TimeUnit.HOURS)

        .setInitialDelay(delay, TimeUnit.MILLISECONDS)

        .build()

    // REPLACE lets a changed time supersede the previous schedule under the same unique name.
    WorkManager.getInstance(context).enqueueUniquePeriodicWork("daily_review", androidx.work.ExistingPeriodicWorkPolicy.REPLACE, request)

}


/**
 * Bridges a Play services Task into a coroutine with listeners run on the main thread; the
 * isActive checks keep a continuation from being resumed after it has completed or been cancelled.
 */
internal suspend fun <T> awaitTask(task: Task<T>): Any? = suspendCancellableCoroutine<Any?> { continuation ->

    task.addOnSuccessListener(TaskExecutors.MAIN_THREAD) { result -> if (continuation.isActive) continuation.resume(result) }

    task.addOnFailureListener(TaskExecutors.MAIN_THREAD) { error ->

        if (continuation.isActive) continuation.resumeWithException(error)

    }

    task.addOnCanceledListener(TaskExecutors.MAIN_THREAD) { if (continuation.isActive) continuation.cancel() }

}


internal fun canPostNotifications(context: Context): Boolean {

    // Below Android 13 posting needs no runtime permission, so this is true there.
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) true else PermissionChecker.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) == PermissionChecker.PERMISSION_GRANTED

}


internal fun hasContent(environment: EnvironmentSnapshot?): Boolean {

    // True for a non-blank address, or when latitude and longitude are both set; && binds tighter
    // than ||, so one coordinate alone is not enough.
    return environment?.address?.isNotBlank() == true ||

        environment?.latitude != null && environment.longitude != null

}


internal var isReady = false


internal var appContext: Context? = null


/**
 * Registering an existing channel id again only updates it, so this is called before each upload
 * notification; names are localized at the time of the call.
 */
internal fun createNotificationChannels(context: Context) {
    val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    manager.createNotificationChannel(NotificationChannel("audio_upload_result", context.pickLocalizedText("录音上传结果", "Recording upload results"), NotificationManager.IMPORTANCE_DEFAULT))
    manager.createNotificationChannel(NotificationChannel("todo_reminders", context.pickLocalizedText("待办提醒", "Todo reminders"), NotificationManager.IMPORTANCE_HIGH))
    manager.createNotificationChannel(NotificationChannel("daily_review", context.pickLocalizedText("每日回顾", "Daily review"), NotificationManager.IMPORTANCE_DEFAULT))
}


/**
 * Checks form only, not whether the source exists: the listed URI schemes (any case), absolute
 * paths such as "/sdcard/a.mp3", or drive paths such as "C:\music\a.mp3", where at least one
 * character must follow the separator.
 */
internal fun isValidMediaSource(value: String): Boolean {
    val trimmed = value.trim()
    if (trimmed.isBlank()) return false
    val lower = trimmed.lowercase(Locale.ROOT)
    return lower.startsWith("http://") ||
        lower.startsWith("https://") ||
        lower.startsWith("content://") ||
        lower.startsWith("android.resource://") ||
        lower.startsWith("file://") ||
        trimmed.startsWith("/") ||
        Regex("^[A-Za-z]:[\\\\/].+").matches(trimmed)
}


/**
 * Throws IllegalArgumentException with the first failing rule's message if the pairing data break
 * the session rules.
 */
internal fun createPeerSession(pairing: EstablishedPairingSession): LocalMeshPeerSession {
    val session = LocalMeshPeerSession(
        pairing.sessionId,
        pairing.localPeerId,
        pairing.remotePeerId,
        pairing.remoteDeviceLabel,
        pairing.remotePublicKeyBase64,
        pairing.verificationCode,
        pairing.establishedAtMillis
    )
    validateSession(session)
    return session
}


/**
 * Any stored session with the same session id or the same remote peer is dropped, so each remote
 * peer keeps one session. The result is ordered by device label, then pairing time, then session
 * id; only the incoming session is validated.
 */
internal fun mergeSessions(existing: List<LocalMeshPeerSession>, session: LocalMeshPeerSession): List<LocalMeshPeerSession> {
    validateSession(session)
    return (existing.filterNot { it.sessionId == session.sessionId || it.remotePeerId == session.remotePeerId } + session)
        .sortedWith(
            compareBy<LocalMeshPeerSession> { it.remoteDeviceLabel }
                .thenBy { it.pairedAtMillis }
                .thenBy { it.sessionId }
        )
}


internal fun validateSession(session: LocalMeshPeerSession) {
    require(session.sessionId.isNotBlank()) { "sessionId is required" }
    require(session.localPeerId.isNotBlank()) { "localPeerId is required" }
    require(session.remotePeerId.isNotBlank()) { "remotePeerId is required" }
    require(session.localPeerId != session.remotePeerId) { "local and remote peer ids must differ" }
    require(session.remoteDeviceLabel.isNotBlank()) { "remoteDeviceLabel is required" }
    require(session.remotePublicKeyBase64.isNotBlank()) { "remotePublicKeyBase64 is required" }
    // The whole code must be exactly six digits; "12345" or "1234567" fail.
    require(session.verificationCode.matches(Regex("""\d{6}"""))) { "verificationCode must be six digits" }
    require(session.pairedAtMillis >= 0L) { "pairedAtMillis must be non-negative" }
    require(session.lastSeenAtMillis >= 0L) { "lastSeenAtMillis must be non-negative" }
    require(session.nextOutgoingSequence > 0L) { "nextOutgoingSequence must be positive" }
}


/**
 * Compares each axis separately, so this is a square box rather than a circle; note that tolerance
 * is the second argument.
 */
internal fun isNear(ax: Float, tolerance: Float, ay: Float, bx: Float, by: Float): Boolean = abs(ax - bx) <= tolerance && abs(ay - by) <= tolerance


/**
 * Coordinates are clamped to 0..1, inverted edges are swapped, and each side is widened to at
 * least 0.05 without leaving the image.
 */
internal fun clampRect(rect: NormalizedCropRect): NormalizedCropRect {
    val left = rect.left.coerceIn(0f, 1f)
    val top = rect.top.coerceIn(0f, 1f)
    val right = rect.right.coerceIn(0f, 1f)
    val bottom = rect.bottom.coerceIn(0f, 1f)
    var newLeft = left
    var newRight = right
    if (newRight < newLeft) {
        val temp = newRight
        newRight = newLeft
        newLeft = temp
    }
    var newTop = top
    var newBottom = bottom
    if (newBottom < newTop) {
        val temp = newBottom
        newBottom = newTop
        newTop = temp
    }
    // Keep at least 5% of the image on each axis
    if (newRight - newLeft < 0.05f) {
        // Grows right first, then pulls left back if right hit the edge, e.g. left 0.98 and right
        // 0.99 end as 0.95 and 1.0.
        newRight = min(newLeft + 0.05f, 1f)
        newLeft = max(newRight - 0.05f, 0f)
    }
    if (newBottom - newTop < 0.05f) {
        newBottom = min(newTop + 0.05f, 1f)
        newTop = max(newBottom - 0.05f, 0f)
    }
    return NormalizedCropRect(newLeft, newTop, newRight, newBottom)
}


/**
 * aspectRatio is pixel width over pixel height; a missing or non-positive ratio or image size only
 * clamps the rectangle.
 */
internal fun fitRectToAspect(rect: NormalizedCropRect, aspectRatio: Float?, imageWidth: Int, imageHeight: Int): NormalizedCropRect {
    if (aspectRatio == null || aspectRatio <= 0f || imageWidth <= 0 || imageHeight <= 0) {
        return clampRect(rect)
    }
    val current = clampRect(rect)
    val width = current.right - current.left
    // Converts the normalized width to pixels, derives the pixel height and renormalizes, e.g. a
    // 1000x2000 image at width 0.5 and ratio 1 gives height 0.25.
    val height = width * imageWidth / aspectRatio / imageHeight
    if (current.top + height <= 1f) {
        return clampRect(NormalizedCropRect(current.left, current.top, current.right, current.top + height))
    }
    // When the rectangle would pass the bottom, the height is cut to the space left and the width
    // shrinks to match, e.g. top 0.8 on a 1000x2000 image at ratio 1 gives 400 px, so right
    // becomes left plus 0.4, capped at 1.
    val fittedHeight = (1f - current.top) * imageHeight
    val fittedRight = min(aspectRatio * fittedHeight / imageWidth + current.left, 1f)
    return clampRect(NormalizedCropRect(current.left, current.top, fittedRight, 1f))
}
