/*
 * Shows how a just-recorded note stands, either a local recording waiting to upload or a server
 * note being processed, and refreshes that state. The composable creates one set of state holders.
 * It hands them to NotePollingLoop inside a LaunchedEffect and only reads them while drawing.
 * refreshNoteState fills the same kind of holders in one pass. For an id starting with "local_" it
 * reads the pending-upload store, and for any other id it asks the server for the processing
 * status and then for the note. Once the loop returns, a note whose status is "completed" hands
 * its id to the completion callback.
 */
package app.notes.ui2

import android.content.Context
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.data.local.PendingAudioUploadEntity
import app.data.local.PendingUploadStore
import app.data.repository.NoteRepository
import app.storage.MediaHelper
import app.storage.localizedString
import app.storage.pickLocalizedText
import app.sync.PendingAudioSaver
import app.util.ComposeComponents
import app.util.ScreenTopBar
import app.util2.ApiServiceFactory
import com.altalio.app.data.model.AiActionResultDto
import com.altalio.app.data.model.NoteDto
import com.altalio.app.data.model.ProcessStatusDto
import java.util.Locale

/**
 * The "record_status/{noteId}" screen: how a just-recorded note's upload and transcription stand.
 * A "local_" id is a recording waiting in the pending uploads; any other id is a server note,
 * polled until its processing ends, when [onAiGenerationComplete] gets its id.
 */
@Composable
fun NoteDetailContent(
    noteId: String,
    onBack: () -> Unit,
    onNoteClick: (String?) -> Unit,
    onAiGenerationComplete: (String?) -> Unit,
    onShowSelectNoteForDaily: () -> Unit,
    onShowSelectDailyForNote: () -> Unit,
) {
    val context = LocalContext.current
    // Remembered without a key, so the API service is created once for as long as this screen
    // stays in the composition.
    val repository = remember { NoteRepository(ApiServiceFactory.create()) }
    // Keyed on noteId, so a new route id resets it. refreshNoteState may later set it to "" once
    // the local upload entry is gone.
    val currentNoteId = remember(noteId) { mutableStateOf(noteId) }
    val pendingUpload = remember { mutableStateOf<PendingAudioUploadEntity?>(null) }
    val status = remember { mutableStateOf<String?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val actions = remember { mutableStateOf<List<AiActionResultDto>>(emptyList()) }
    val running = remember { mutableStateOf<Set<String>>(emptySet()) }
    val note = remember { mutableStateOf<NoteDto?>(null) }
    // For local ids refreshNoteState writes the same pending entry here as in pendingUpload.
    val summary = remember { mutableStateOf<PendingAudioUploadEntity?>(null) }
    val loadError = remember { mutableStateOf<String?>(null) }
    // The server's processing status; its progress appears as a percentage only when above zero.
    val process = remember { mutableStateOf<ProcessStatusDto?>(null) }

    // Keyed on noteId: a new id cancels the running loop and starts another one. run suspends
    // until the loop ends, so the completion check below runs only after a normal return and not
    // on cancellation.
    LaunchedEffect(noteId) {
        NotePollingLoop(noteId, context, currentNoteId, pendingUpload, repository, status, error, actions, running, note, summary, loadError, process).run(this)
        // Only a loaded note with status exactly "completed" fires the callback. It receives the
        // current id, which may differ from the route's noteId.
        if (note.value?.status == "completed") onAiGenerationComplete(currentNoteId.value)
    }

    Column(Modifier.fillMaxSize()) {
        ScreenTopBar(localizedString("录音处理", "Recording status"), onBack)
        Column(Modifier.fillMaxWidth().padding(18.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            val upload = pendingUpload.value
            if (upload != null) {
                Surface(shape = RoundedCornerShape(16.dp), color = ComposeComponents.cardColor()) {
                    // Compared as stored, without the lowercasing that refreshNoteState uses to
                    // pick its message.
                    val uploading = upload.status == "uploading"
                    // The bar has only two steps: a fixed 0.5 while uploading and 0 otherwise.
                    // Going from pending to uploading, the animated value eases from 0 to 0.5.
                    val progress = if (uploading) 0.5f else 0f
                    UploadStatusContent(uploading, progress, animateFloatAsState(progress, label = "uploadProgress"), upload.status == "pending", status.value.orEmpty())
                }
                // Retry only re-enqueues the upload work. The new status shows up on a later
                // refresh that rereads the store.
                if (upload.status == "failed") {
                    OutlinedButton(onClick = { PendingAudioSaver.enqueueUploadWork(context) }) { Text(localizedString("重新上传", "Retry upload")) }
                }
            } else {
                // This is the server branch: the message or raw status from the last processStatus
                // call.
                status.value?.let { Text(it, color = ComposeComponents.secondaryTextColor()) }
                // A progress of 0, or no status yet, shows no percentage line.
                process.value?.takeIf { it.progress > 0 }?.let { Text("${it.progress}%", color = ComposeComponents.mutedTextColor()) }
            }
            // Appears only after getNote returned data; a null result hides the whole block again.
            note.value?.let { loaded ->
                Text(loaded.title ?: localizedString("录音笔记", "Audio note"), style = MaterialTheme.typography.titleMedium)
                (loaded.summary ?: loaded.cleanText)?.takeIf { it.isNotBlank() }?.let { Text(it, maxLines = 6) }
                Button(onClick = { onNoteClick(loaded.id) }) { Text(localizedString("打开笔记", "Open note")) }
                OutlinedButton(onClick = onShowSelectNoteForDaily) { Text(localizedString("每日回顾", "Daily review")) }
            }
            (error.value ?: loadError.value)?.let { Text(it, color = ComposeComponents.errorTextColor()) }
        }
    }
}

/**
 * One refresh of the status screen. A "local_" id reads its entry in the pending uploads (gone
 * once the upload worker has sent it, which ends the polling); any other id reads the server's
 * processing status and the note.
 */
internal suspend fun refreshNoteState(
    controller: NoteRepository,
    context: Context,
    noteId: String,
    currentNoteIdState: MutableState<String>,
    pendingUploadState: MutableState<PendingAudioUploadEntity?>,
    statusState: MutableState<String?>,
    errorState: MutableState<String?>,
    actionsState: MutableState<List<AiActionResultDto>>,
    runningState: MutableState<Set<String>>,
    noteState: MutableState<NoteDto?>,
    summaryState: MutableState<PendingAudioUploadEntity?>,
    loadErrorState: MutableState<String?>,
    processState: MutableState<ProcessStatusDto?>,
) {
    // The id is read from the shared state, which the local branch may clear to "".
    val currentId = currentNoteIdState.value
    if (currentId.startsWith("local_")) {
        // The match is on "local_" plus the entry's localId, so localId 42 matches "local_42".
        // items.value is the store's list at this moment.
        val pending = PendingUploadStore.getInstance(context).items.value.firstOrNull { "local_" + it.localId == currentId }
        pendingUploadState.value = pending
        summaryState.value = pending
        // The status is lowercased with Locale.ROOT, so "FAILED" and "failed" give the same text.
        // null means no entry is left, and any unknown status such as "pending" falls to the
        // waiting text.
        statusState.value = when (pending?.status?.lowercase(Locale.ROOT)) {
            null -> context.pickLocalizedText("录音已上传，可在笔记列表中查看", "The recording has been uploaded; find it in your notes")
            "uploading" -> context.pickLocalizedText("正在上传录音…", "Uploading the recording…")
            "failed" -> context.pickLocalizedText("上传失败，将自动重试", "Upload failed; it will be retried")
            "missing" -> context.pickLocalizedText("本地音频文件不存在", "The local audio file is missing")
            else -> context.pickLocalizedText("等待网络，联网后自动上传", "Waiting for the network to upload")
        }
        // Shows the entry's last error, or clears the error when there is none or no entry.
        errorState.value = pending?.lastError
        // With the entry gone, the id is cleared so this recording is no longer looked up.
        if (pending == null) currentNoteIdState.value = ""
        // Local ids never reach the server calls.
        return
    }
    // The two calls are independent, so a failed status call still lets the note load. Because a
    // status success clears loadError before the note call, a later note failure's message is the
    // one left standing.
    runCatching { controller.api.processStatus(currentId) }
        .onSuccess { response ->
            processState.value = response.data
            // message is preferred over the raw status. A reply with null data clears both the
            // status and the error.
            statusState.value = response.data?.let { it.message ?: it.status }
            errorState.value = response.data?.errorMessage
            loadErrorState.value = null
        }
        .onFailure { loadErrorState.value = MediaHelper.toUserErrorMessage(context, it, context.pickLocalizedText("状态加载失败", "Could not load the status")) }
    // A successful reply with null data also clears the note, which hides the note block on
    // screen.
    runCatching { controller.getNote(currentId).data }
        .onSuccess { noteState.value = it }
        .onFailure { loadErrorState.value = MediaHelper.toUserErrorMessage(context, it, context.pickLocalizedText("笔记加载失败", "Could not load the note")) }
}
