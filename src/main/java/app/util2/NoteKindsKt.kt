package app.util2

import app.cyvifen.NoteKind
import app.cyvifen.CyviFenRule
import com.altalio.app.data.model.NoteDto
import java.util.Locale

fun NoteDto.matchesKind(kind: NoteKind): Boolean = when (kind) {
    // Status comparison ignores case, and failed and error states count as pending alongside
    // queued and in-progress ones.
    NoteKind.Pending -> status.lowercase(Locale.ROOT) in setOf(
        "queued",
        "pending",
        "pending_transcribe",
        "processing",
        "transcribing",
        "ai_cleaning",
        "failed",
        "error",
    )
    // Any one signal is enough: an audio note type, either audio URL field, an audio source, or a
    // matching attachment.
    NoteKind.Audio -> noteType.contains("audio", ignoreCase = true) ||
        !audioUrl.isNullOrBlank() ||
        !audioUrlSnake.isNullOrBlank() ||
        source?.contains("audio", ignoreCase = true) == true ||
        attachments.any { attachment ->
            val type = attachment.type.lowercase(Locale.ROOT)
            // A null file URL becomes empty, so only the attachment type can match.
            val fileUrl = (attachment.fileUrl ?: "").lowercase(Locale.ROOT)
            type.contains("audio") || type.contains("voice") ||
                fileUrl.endsWith(".mp3") || fileUrl.endsWith(".m4a") || fileUrl.endsWith(".aac") ||
                fileUrl.endsWith(".wav") || fileUrl.endsWith(".mp4")
        }
    // A null duration counts as 0, so 1800 seconds (30 minutes) matches while 1799 does not,
    // unless the type is long_audio.
    NoteKind.LongAudio -> noteType.equals("long_audio", ignoreCase = true) || (audioDuration ?: 0) >= 1800
    // Matches on an OCR or scan source, or on an attachment whose type contains image or whose URL
    // ends in a listed image extension.
    NoteKind.Image -> source?.contains("ocr", ignoreCase = true) == true ||
        source?.contains("scan", ignoreCase = true) == true ||
        attachments.any { attachment ->
            val type = attachment.type.lowercase(Locale.ROOT)
            val fileUrl = (attachment.fileUrl ?: "").lowercase(Locale.ROOT)
            type.contains("image") ||
                fileUrl.endsWith(".jpg") || fileUrl.endsWith(".jpeg") ||
                fileUrl.endsWith(".png") || fileUrl.endsWith(".webp")
        }
    NoteKind.Web -> links.isNotEmpty() ||
        source?.contains("web", ignoreCase = true) == true ||
        noteType.equals("link", ignoreCase = true)
    NoteKind.Todo -> todos.isNotEmpty()
    NoteKind.Untopiced -> topicId.isNullOrBlank()
    // Matches local-only statuses, or any tag containing either marker substring, with the second
    // compared without case.
    NoteKind.PendingSync -> status.lowercase(Locale.ROOT) in setOf(
        "queued",
        "local_pending",
        "local_dirty",
        "dirty",
        "pending_sync",
    ) || tags.any { it.contains("本机待") || it.contains("pending", ignoreCase = true) }
}

/**
 * Returns a label and a description for each kind, with Chinese before English.
 */
fun kindInfo(kind: NoteKind): CyviFenRule = when (kind) {
    NoteKind.Pending -> CyviFenRule("未处理", "Unprocessed", "转写、上传或 AI 整理仍在队列中，或已经失败。", "Upload, transcription, or AI cleanup is queued, running, or failed.")
    NoteKind.Audio -> CyviFenRule("录音", "Voice", "录音笔记、音频地址或音频附件。", "Audio notes, audio URLs, or audio attachments.")
    NoteKind.LongAudio -> CyviFenRule("长录音", "Long audio", "30 分钟以上录音，适合会议/课堂回看。", "Recordings over 30 minutes, useful for meetings or classes.")
    NoteKind.Image -> CyviFenRule("图片/OCR", "Images/OCR", "图片附件、OCR 来源或扫描内容。", "Image attachments, OCR sources, or scanned content.")
    NoteKind.Web -> CyviFenRule("网页", "Web", "网页剪藏、链接笔记或包含链接资料。", "Web clips, link notes, or notes with saved links.")
    NoteKind.Todo -> CyviFenRule("待办", "Todos", "已经提取或手动创建待办。", "Notes with extracted or manually created todos.")
    NoteKind.Untopiced -> CyviFenRule("未归话题", "No topic", "还没有加入任何话题，适合批量整理。", "Notes not assigned to any topic yet.")
    NoteKind.PendingSync -> CyviFenRule("待同步", "Pending sync", "本机创建/修改但还没有成功同步。", "Local changes that have not synced successfully.")
}

fun describeKind(note: NoteDto, kind: NoteKind, zh: Boolean): String = when (kind) {
    // A blank status is replaced by unknown before the prefix is added.
    NoteKind.Pending -> note.status.ifBlank { if (zh) "未知" else "unknown" }.let { if (zh) "状态：$it" else "Status: $it" }
    NoteKind.Audio -> if (note.noteType.contains("audio", ignoreCase = true)) {
        if (zh) "录音类型笔记" else "Audio note type"
    } else if (!note.audioUrl.isNullOrBlank() || !note.audioUrlSnake.isNullOrBlank()) {
        if (zh) "含原始音频地址" else "Has original audio URL"
    } else if (zh) "含音频附件" else "Has audio attachment"
    // A null duration is shown as 0, and 2400 gives "2400s duration".
    NoteKind.LongAudio -> {
        val seconds = note.audioDuration ?: 0
        if (zh) "时长 $seconds 秒" else "${seconds}s duration"
    }
    NoteKind.Image -> when {
        note.source?.contains("ocr", ignoreCase = true) == true -> if (zh) "OCR 来源" else "OCR source"
        note.source?.contains("scan", ignoreCase = true) == true -> if (zh) "扫描来源" else "Scan source"
        else -> if (zh) "含图片附件" else "Has image attachment"
    }
    // With three links the English text is "3 links"; without links, the source is named instead.
    NoteKind.Web -> if (note.links.isNotEmpty()) {
        "${note.links.size}" + (if (zh) " 条链接" else " links")
    } else if (zh) "网页剪藏来源" else "Web clip source"
    NoteKind.Todo -> "${note.todos.size}" + (if (zh) " 个待办" else " todos")
    NoteKind.Untopiced -> if (zh) "尚未加入话题" else "Not assigned to a topic"
    NoteKind.PendingSync -> {
        // A blank status falls back to the pending-sync wording.
        val status = note.status.ifBlank { if (zh) "待同步" else "pending sync" }
        if (zh) "本地状态：$status" else "Local status: $status"
    }
}
