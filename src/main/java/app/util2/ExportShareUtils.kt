/*
 * Builds the export screen for one note and performs the Android sends behind it: opening or
 * sharing exported and audio files through FileProvider content URIs, sending a note as plain text
 * to an app matched by keyword, and building the note text and audio list those need. ExportScreen
 * keeps the note, action items, loading flag and status text in remembered states, fills them
 * through NoteLoader.load, and passes the same state objects to its panels. shareNote reads those
 * states, builds text with buildNoteText, hands it to launchShareTarget, and writes the outcome
 * back into errorText. shareFile and shareAudioFile map an extension to a MIME type and launch a
 * chooser with read access granted.
 */
@file:JvmName("ExportShareUtils")

package app.util2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import app.audio.AudioItem
import app.audio.ExportAudioSource
import app.audio.ExportOptionsContent
import app.audio.NoteLoader
import app.audio.ShareSettingsContent
import app.audio.ShareTarget
import app.audio.ShareTargetCardContent
import app.audio.ShareTargetsContent
import app.data.repository.NoteRepository
import app.storage.AppLocaleState
import app.storage.LocalizedText as NoteSupportService
import app.util.AppBackgroundBrush
import app.util.ComposeComponents
import app.util.appBackground
import com.altalio.app.R
import com.altalio.app.data.model.NoteDto
import java.io.File
import java.util.Locale

@Composable
fun ExportScreen(noteId: String) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Created once per composition, so recomposition reuses the same repository for the loader and
    // the export and target panels.
    val repository = remember {
        NoteRepository(ApiServiceFactory.create())
    }
    val errorText = remember {
        mutableStateOf(context.getString(R.string.note_detail_error_generic))
    }
    val note = remember {
        mutableStateOf<NoteDto?>(null)
    }
    val actionItems = remember {
        mutableStateOf(emptyList<AudioItem>())
    }
    // Starts true; shareNote reads it when the note is still null to choose between the "still
    // loading" and "failed to load" messages.
    val loading = remember {
        mutableStateOf(true)
    }
    // Keyed on noteId, so a different id cancels the running load and starts a new one into the
    // same state objects.
    LaunchedEffect(noteId) {
        NoteLoader.load(
            repository,
            context,
            noteId,
            note,
            actionItems,
            loading,
            errorText
        )
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ComposeComponents.backgroundColor())
            .appBackground(AppBackgroundBrush())
            .padding(
                horizontal = 18.dp,
                vertical = 14.dp
            ),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            text = NoteSupportService.localizedString(
                zh = "导出与集成",
                en = "Export & integrations"
            ),
            color = ComposeComponents.titleColor(),
            style = MaterialTheme.typography.titleLarge
        )
        Text(
            text = NoteSupportService.localizedString(
                zh = "把当前笔记导出为文件，或直接发送到外部知识库、日记和待办工具。",
                en = "Export this note as a file or send it directly to external knowledge, journaling, and todo tools."
            ),
            color = ComposeComponents.secondaryTextColor(),
            style = MaterialTheme.typography.bodySmall
        )
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            color = ComposeComponents.surfaceColor()
        ) {
            ExportOptionsContent(scope, repository, noteId, context, errorText)
        }
        // Integration entries are only built once the note has loaded
        val integrationItems = note.value?.let {
            // Recomputed on each recomposition; the current locale is used only to lowercase file
            // extensions in the audio sources.
            buildIntegrationItems(it, AppLocaleState.current())
        } ?: emptyList()
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            color = ComposeComponents.surfaceColor()
        ) {
            // Receives the audio sources, which stay an empty list until the note has loaded.
            ShareSettingsContent(integrationItems, scope, context, errorText)
        }
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            color = ComposeComponents.surfaceColor()
        ) {
            // Gets the same note, loading, status and action-item states that shareNote reads, so
            // a share started here reports into the status text below.
            ShareTargetsContent(
                context,
                scope,
                repository,
                noteId,
                note,
                loading,
                errorText,
                actionItems
            )
        }
        Text(
            text = errorText.value,
            color = ComposeComponents.secondaryTextColor(),
            style = MaterialTheme.typography.bodySmall
        )
    }
}

@Composable
fun ExportButton(
    target: ShareTarget,
    onClick: () -> Unit
) {
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = ComposeComponents.backgroundColor()
    ) {
        ShareTargetCardContent(target)
    }
}

/**
 * Opens or shares an exported file; showShareAction picks ACTION_SEND with the file as a stream,
 * otherwise ACTION_VIEW with the URI as data.
 */
fun shareFile(
    context: Context,
    file: File,
    extension: String,
    showShareAction: Boolean
) {
    // The authority must match a FileProvider declared as packageName plus ".fileprovider";
    // getUriForFile throws IllegalArgumentException for a file outside that provider's configured
    // paths.
    val uri = FileProvider.getUriForFile(
        context,
        "${context.packageName}.fileprovider",
        file
    )
    // Matching is exact and case-sensitive, so "pdf" gives application/pdf while "PDF", "md" or
    // any unknown value all fall to text/markdown.
    val mimeType = when (extension) {
        "pdf" -> "application/pdf"
        "txt" -> "text/plain"
        "html" -> "text/html"
        "json" -> "application/json"
        else -> "text/markdown"
    }
    val intent = if (showShareAction) {
        Intent(Intent.ACTION_SEND).apply {
            type = mimeType
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_TITLE, file.name)
        }
    } else {
        Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, mimeType)
        }
    }.apply {
        // Added after either branch, so both send and view receivers may read the content URI.
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    val chooserTitle = if (showShareAction) {
        context.getString(R.string.share_export_chooser_title)
    } else {
        context.getString(R.string.share_export_open_title)
    }
    context.startActivity(Intent.createChooser(intent, chooserTitle))
}

/**
 * Same flow as shareFile, but the MIME type comes from the file's own extension rather than a
 * caller-supplied one.
 */
fun shareAudioFile(
    context: Context,
    file: File,
    showShareAction: Boolean
) {
    val uri = FileProvider.getUriForFile(
        context,
        "${context.packageName}.fileprovider",
        file
    )
    // Lowercased with Locale.ROOT, so "Memo.MP3" gives "mp3" and audio/mpeg; a missing or unlisted
    // extension gives audio/mp4.
    val extension = file.extension.lowercase(Locale.ROOT)
    val mimeType = when (extension) {
        "aac" -> "audio/aac"
        "flac" -> "audio/flac"
        "mp3" -> "audio/mpeg"
        "mp4" -> "audio/mp4"
        "ogg" -> "audio/ogg"
        "opus" -> "audio/opus"
        "wav" -> "audio/wav"
        else -> "audio/mp4"
    }
    val intent = if (showShareAction) {
        Intent(Intent.ACTION_SEND).apply {
            type = mimeType
            putExtra(Intent.EXTRA_STREAM, uri)
            putExtra(Intent.EXTRA_TITLE, file.name)
        }
    } else {
        Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, mimeType)
        }
    }.apply {
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    val chooserTitle = if (showShareAction) {
        context.getString(R.string.share_export_chooser_title)
    } else {
        NoteSupportService.pickLocalizedText(
            context,
            zh = "打开音频文件",
            en = "Open audio file"
        )
    }
    context.startActivity(Intent.createChooser(intent, chooserTitle))
}

/**
 * Sends the loaded note as text to one target and reports the result through errorText instead of
 * throwing.
 */
fun shareNote(
    context: Context,
    note: MutableState<NoteDto?>,
    loading: MutableState<Boolean>,
    errorText: MutableState<String>,
    actionItems: MutableState<List<AudioItem>>,
    target: ShareTarget
) {
    val currentNote = note.value
    // With no note there is nothing to send; the message depends only on the loading flag, and the
    // method returns before any intent is built.
    if (currentNote == null) {
        errorText.value = if (loading.value) {
            NoteSupportService.pickLocalizedText(
                context,
                zh = "笔记还在加载中",
                en = "The note is still loading"
            )
        } else {
            NoteSupportService.pickLocalizedText(
                context,
                zh = "笔记加载失败，无法发送",
                en = "The note failed to load and cannot be shared"
            )
        }
        return
    }

    // The screen's current action items become the memo section for targets that use the default
    // layout.
    val text = buildNoteText(
        note = currentNote,
        context = context,
        target = target,
        shareItems = actionItems.value
    )
    // TickTick alone gets a localized label; every other target uses its own label in the status
    // messages.
    val targetLabel = when (target) {
        ShareTarget.TickTick -> NoteSupportService.pickLocalizedText(
            context,
            zh = "滴答清单 / TickTick",
            en = "TickTick"
        )
        else -> target.label
    }
    // runCatching also catches an exception from the fallback chooser inside launchShareTarget, so
    // every launch failure ends in the "could not open" message.
    val result = runCatching {
        val title = currentNote.title ?: ""
        launchShareTarget(
            context = context,
            target = target,
            title = if (title.isBlank()) "AI Voice Note" else title,
            text = text
        )
    }
    result.onSuccess {
        errorText.value = NoteSupportService.pickLocalizedText(
            context,
            zh = "已打开 $targetLabel 分享入口",
            en = "Opened the share entry for $targetLabel"
        )
    }
    result.onFailure {
        errorText.value = NoteSupportService.pickLocalizedText(
            context,
            zh = "未能打开 $targetLabel，可以先复制内容后手动粘贴",
            en = "Could not open $targetLabel. You can copy the content and paste it manually."
        )
    }
}

/**
 * Sends title and text as a plain-text ACTION_SEND, launching the first resolved app that matches
 * the target's keywords directly, else a chooser.
 */
fun launchShareTarget(
    context: Context,
    target: ShareTarget,
    title: String,
    text: String
) {
    val intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_SUBJECT, title)
        putExtra(Intent.EXTRA_TITLE, title)
        putExtra(Intent.EXTRA_TEXT, text)
        // NEW_TASK lets this start from a Context that is not an Activity.
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    // API 33 and later take ResolveInfoFlags; older releases use the deprecated int overload.
    // MATCH_DEFAULT_ONLY keeps only activities that startActivity could resolve for this intent.
    val resolvedActivities = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        context.packageManager.queryIntentActivities(
            intent,
            PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_DEFAULT_ONLY.toLong())
        )
    } else {
        @Suppress("DEPRECATION")
        context.packageManager.queryIntentActivities(
            intent,
            PackageManager.MATCH_DEFAULT_ONLY
        )
    }
    // Prefer the first app whose package name or label mentions one of the target's keywords
    val targetPackage = resolvedActivities.firstOrNull { info ->
        val packageName = info.activityInfo?.packageName.orEmpty().lowercase(Locale.ROOT)
        // Both sides are lowercased, so keyword "Abc" matches a label "ABC Notes"; an empty
        // keyword matches the first resolved activity.
        val label = info.loadLabel(context.packageManager).toString().lowercase(Locale.ROOT)
        target.keywords.any { keyword ->
            packageName.contains(keyword.lowercase(Locale.ROOT)) || label.contains(
                keyword.lowercase(Locale.ROOT)
            )
        }
    }?.activityInfo?.packageName

    val launchIntent = if (targetPackage != null) {
        // Pins a copy, leaving the original intent unpinned for the fallback chooser.
        Intent(intent).setPackage(targetPackage)
    } else {
        intent
    }
    try {
        if (targetPackage != null) {
            context.startActivity(launchIntent)
        } else {
            context.startActivity(Intent.createChooser(launchIntent, target.label))
        }
    } catch (_: ActivityNotFoundException) {
        context.startActivity(Intent.createChooser(intent, target.label))
    }
}

/**
 * Formats a note as share text whose layout depends on the target: JourneySync, TickTick, or a
 * Markdown default for all others.
 */
fun buildNoteText(
    note: NoteDto,
    context: Context,
    target: ShareTarget,
    shareItems: List<AudioItem>
): String {
    val title = (note.title ?: "").ifBlank {
        NoteSupportService.pickLocalizedText(
            context,
            zh = "未命名笔记",
            en = "Untitled note"
        )
    }
    // A non-null cleanText wins even when empty, leaving the body blank instead of using rawText.
    val body = note.cleanText ?: note.rawText.orEmpty()
    // Each optional list becomes null when empty so its section is skipped; tags ["a","b"] give
    // "#a #b".
    val tagsLine = note.tags.takeIf { it.isNotEmpty() }?.joinToString(" ") { "#$it" }
    val todos = note.todos.takeIf { it.isNotEmpty() }?.joinToString("\n") { "- ${it.title}" }
    val segments = note.segments.takeIf { it.isNotEmpty() }?.joinToString("\n") { it.text }
    val items = shareItems.takeIf { it.isNotEmpty() }?.joinToString("\n") { "- ${it.content}" }
    // Sections end with a newline and most are preceded by a blank line; the final trim drops the
    // outer whitespace, so a default-target note titled "Hi" with nothing else gives "# Hi".
    return buildString {
        when (target) {
            ShareTarget.JourneySync -> {
                append("# ").append(title).append('\n')
                if (!note.createdAt.isNullOrBlank()) {
                    append(
                        NoteSupportService.pickLocalizedText(
                            context,
                            zh = "时间：${note.createdAt}",
                            en = "Time: ${note.createdAt}"
                        )
                    ).append('\n')
                }
                if (!note.summary.isNullOrBlank()) {
                    append('\n')
                    append(note.summary).append('\n')
                }
                if (body.isNotBlank()) {
                    append('\n')
                    append(body).append('\n')
                }
                if (!tagsLine.isNullOrBlank()) {
                    append('\n')
                    append(tagsLine).append('\n')
                }
            }
            ShareTarget.TickTick -> {
                append(title).append('\n')
                if (!note.summary.isNullOrBlank()) {
                    append(note.summary).append('\n')
                }
                if (todos != null) {
                    append(todos).append('\n')
                }
                // Without todos, a shortened body is sent instead
                if (todos == null && body.isNotBlank()) {
                    // Keeps the first 500 characters, cut without any marker.
                    append(body.take(500))
                        .append('\n')
                }
            }
            else -> {
                append("# ").append(title).append('\n')
                if (!note.summary.isNullOrBlank()) {
                    append('\n')
                        .append("> ").append(note.summary)
                        .append('\n')
                }
                if (!tagsLine.isNullOrBlank()) {
                    append('\n')
                        .append(tagsLine)
                        .append('\n')
                }
                if (body.isNotBlank()) {
                    append('\n')
                        .append(body)
                        .append('\n')
                }
                if (!todos.isNullOrBlank()) {
                    append('\n')
                        .append(
                            NoteSupportService.pickLocalizedText(
                                context,
                                zh = "## 待办",
                                en = "## Todos"
                            )
                        )
                        .append('\n')
                        .append(todos)
                        .append('\n')
                }
                if (!segments.isNullOrBlank()) {
                    append('\n')
                        .append(
                            NoteSupportService.pickLocalizedText(
                                context,
                                zh = "## 语音分段",
                                en = "## Speech segments"
                            )
                        )
                        .append('\n')
                        .append(segments)
                        .append('\n')
                }
                if (!items.isNullOrBlank()) {
                    append('\n')
                        .append(
                            NoteSupportService.pickLocalizedText(
                                context,
                                zh = "## 备忘",
                                en = "## Memos"
                            )
                        )
                        .append('\n')
                        .append(items)
                        .append('\n')
                }
            }
        }
    }.trim()
}

/**
 * The note's audio files as the export screen's audio panel lists them: the recording, then each
 * audio attachment, at their full URLs and named after the note's title.
 */
fun buildIntegrationItems(note: NoteDto, locale: Locale): List<ExportAudioSource> {
    // Runs of characters other than letters, digits, "_" and "-" become one "_", then the ends are
    // trimmed: "Meeting notes: Q3!" gives "Meeting_notes_Q3"; a title with none of those
    // characters falls back to the note id.
    val base = (note.title ?: "").replace(Regex("[^\\p{L}\\p{N}_-]+"), "_").trim('_').ifEmpty { note.id }
    // Drops the query and path, then takes the text after the last dot: "/files/rec.MP3?sig=x"
    // gives "mp3", and a name with no dot gives "m4a".
    fun extension(url: String) = url.substringBefore('?').substringAfterLast('/').substringAfterLast('.', "m4a").lowercase(locale)
    // A non-null audioUrl is used even if blank, in which case audioUrlSnake is ignored and no
    // recording entry is made.
    val recording = (note.audioUrl ?: note.audioUrlSnake)?.takeIf { it.isNotBlank() }?.let { url ->
        ExportAudioSource("原始录音", "Original recording", app.util.resolveAudioUrl(url), "$base.${extension(url)}")
    }
    // Numbering counts only the kept audio attachments from 1, so file names run base_1, base_2,
    // matching the labels.
    val attachments = note.attachments.filter { it.type.contains("audio", ignoreCase = true) && !it.fileUrl.isNullOrBlank() }
        .mapIndexed { index, attachment ->
            val url = attachment.fileUrl.orEmpty()
            ExportAudioSource("音频附件 ${index + 1}", "Audio attachment ${index + 1}", app.util.resolveAudioUrl(url), "${base}_${index + 1}.${extension(url)}")
        }
    // The recording, when present, always comes first.
    return listOfNotNull(recording) + attachments
}

/** Opens the share sheet with [text] under [subject] (the note share of ShareActionHandler). */
fun shareNote(context: Context, text: String, subject: String) {
    val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, text)
    // A blank subject passes a null title, leaving the chooser title to the system.
    context.startActivity(Intent.createChooser(intent, subject.ifBlank { null }))
}
