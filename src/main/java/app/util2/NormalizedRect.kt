/*
 * Builds the audio list for exporting a note. buildAudioItems gathers the note's recording URLs
 * and its audio attachments and resolves each one against a base URL with resolveAudioUrl. It then
 * removes duplicates and gives each source a Chinese and an English title, plus a file name from
 * buildAudioFileName.
 */
@file:JvmName("NormalizedRect")

package app.util2

import android.net.Uri
import app.audio.ExportAudioSource
import com.altalio.app.data.model.AttachmentDto
import com.altalio.app.data.model.NoteDto
import java.io.File
import java.util.Locale

fun buildAudioFileName(sourceTitle: String, index: Int, rawUrl: String?, url: String): String {
    // A non-blank rawUrl takes precedence over sourceTitle, and "audio-note" is used when both are
    // blank.
    val title = (rawUrl ?: "").ifBlank { sourceTitle }.ifBlank { "audio-note" }
    val base = title
        .replace(Regex("[\\\\/:*?\"<>|]+"), "_")
        .replace(Regex("\\s+"), " ")
        .trim()
        .take(36)
        .trim()
        .ifBlank { "audio-note" }
    // If parsing throws, the whole url is used instead, and the query string is cut off either
    // way.
    val path = runCatching { Uri.parse(url).lastPathSegment.orEmpty() }
        .getOrDefault(url)
        .substringBefore('?')
    // An unknown or missing extension falls back to m4a, so "x.php?id=1" gives "m4a".
    val ext = path.substringAfterLast('.', "").lowercase(Locale.ROOT)
        .takeIf { it in setOf("mp3", "m4a", "aac", "wav", "flac", "ogg", "opus", "mp4") } ?: "m4a"
    // The index is zero-based, so the first item gets the suffix "_1".
    val order = index + 1
    return "${base}_$order.$ext"
}

fun buildAudioItems(dto: NoteDto, baseUrl: String): List<ExportAudioSource> {
    val result = mutableListOf<Triple<String, String, String>>()
    val rels = listOfNotNull(dto.audioUrl, dto.audioUrlSnake)
        .map { resolveAudioUrl(it, baseUrl) }
        .filter { it.isNotBlank() }
        .distinct()
    rels.forEachIndexed { idx, url ->
        result += Triple(
            if (idx == 0) "原始录音" else "音频 ${idx + 1}",
            if (idx == 0) "Original recording" else "Audio ${idx + 1}",
            url,
        )
    }
    val attachmentAudios = dto.attachments
        .filter { attachment: AttachmentDto ->
            val type = attachment.type.lowercase(Locale.ROOT)
            val url = (attachment.fileUrl ?: "").substringBefore('?').lowercase(Locale.ROOT)
            // An attachment counts as audio if its type mentions audio or voice, or if its URL,
            // without the query, ends with a known audio extension.
            type.contains("audio") || type.contains("voice") ||
                url.endsWith(".mp3") || url.endsWith(".m4a") || url.endsWith(".aac") ||
                url.endsWith(".wav") || url.endsWith(".flac") || url.endsWith(".ogg") ||
                url.endsWith(".opus") || url.endsWith(".mp4")
        }
        .mapNotNull { it.fileUrl?.takeIf(String::isNotBlank) }
        .map { resolveAudioUrl(it, baseUrl) }
        .distinct()
    attachmentAudios.forEachIndexed { index, url ->
        result += Triple(
            "附件音频 ${index + 1}",
            "Attachment audio ${index + 1}",
            url,
        )
    }
    // Duplicates are removed again across recordings and attachments, and file numbering follows
    // the position after that, so it stays continuous over both groups.
    return result
        .distinctBy { it.third }
        .mapIndexed { index, source ->
            ExportAudioSource(
                titleZh = source.first,
                titleEn = source.second,
                url = source.third,
                fileName = buildAudioFileName(source.first, index, dto.title, source.third),
            )
        }
}

/** 把相对路径拼成可用 URL；已经是绝对 URL（http/https/content://、file://）则原样返回。 */
fun resolveAudioUrl(raw: String, baseUrl: String): String {
    val url = raw.trim()
    if (url.isBlank()) return ""
    // 绝对 URL 或 content URI：直接返回
    if (url.startsWith("http://", ignoreCase = true) ||
        url.startsWith("https://", ignoreCase = true) ||
        url.startsWith("content://", ignoreCase = true) ||
        url.startsWith("file://", ignoreCase = true)
    ) return url
    // 已存在的本地文件路径
    if (File(url).exists()) return url
    // 相对路径：拼接 baseUrl
    val base = baseUrl.trimEnd('/')
    val origin = base.substringBefore("/api/v1", base).trimEnd('/')
    return if (url.startsWith("/")) origin + url else base + "/" + url
}
