/*
 * Compose screens and suspend helpers that import a launch payload's files, text or link as notes
 * through NoteRepository. AttachmentsContent picks a screen by payload kind and item count. Each
 * screen keeps its own status, importing and result state in remember blocks and hands those
 * MutableState objects to a suspend import function, which writes progress, errors and final
 * results back into them while the screen recomposes. The batch helpers process items one after
 * another and publish their result lists once at the end. Document uploads from every path go
 * through importDocument, which resolves the document type, creates a note and attaches the
 * uploaded file to it.
 */
@file:JvmName("ImportPickerKt")

package app.util2

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.capture.DocumentImportResult
import app.capture.MixedImportResult
import app.data.repository.NoteRepository
import app.util.DocumentTypes.allowedExtensions as supportedDocumentExtensions
import app.util.DocumentTypes.mimeTypeFor as mimeTypeForDocumentExtension
import app.launch.LaunchKind
import app.launch.LaunchPayload
import app.launch.LaunchPayloadItem
import app.storage.MediaHelper.copyUriToCache as copyUriToCacheFile
import app.storage.TextRecognizer.recognizeFile as recognizeTextLocally
import app.util.localizedTextOrDefault
import app.storage.MediaHelper.logError
import app.storage.MediaHelper.getDisplayName as queryDisplayName
import app.storage.MediaHelper.readTextFromUri
import app.storage.MediaHelper.toUserErrorMessage
import com.altalio.app.R
import com.altalio.app.data.model.LinkPreviewResult
import java.io.File
import java.util.Locale
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

// Top-level helpers for the import picker UI.

@Composable
fun UriPreviewCard(
    uri: Uri? = null,
    onOpenNote: (String) -> Unit,
) {
    // Used for string lookups and passed into the import helpers, which read files and display
    // names through it.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Each screen builds its own repository once per composition; it is not shared between
    // sections.
    val repository = remember { NoteRepository(ApiServiceFactory.create()) }
    val status = remember { mutableStateOf(context.getString(R.string.import_status_ready)) }
    val importing = remember { mutableStateOf(false) }
    // GetContent returns a single uri or null on cancel; the import only starts for a non-null
    // pick, inside the composition-scoped coroutine scope.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { picked ->
        if (picked != null) {
            scope.launch { importAudioFile(repository, context, picked, onOpenNote, importing, status) }
        }
    }
    // Keyed on uri, so a payload uri imports automatically on first composition and again whenever
    // a different uri arrives; a null uri only shows the picker screen.
    LaunchedEffect(uri) {
        if (uri != null) {
            importAudioFile(repository, context, uri, onOpenNote, importing, status)
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(stringResource(R.string.result_title_imported), style = MaterialTheme.typography.titleLarge)
        Text(status.value)
        // Disabled while importing, so a second pick cannot start a concurrent upload that would
        // race on the same status and importing state.
        Button(
            onClick = { launcher.launch("audio/*") },
            modifier = Modifier.fillMaxWidth(),
            enabled = !importing.value,
        ) {
            Text(stringResource(if (importing.value) R.string.import_action_working else R.string.import_action_pick_file))
        }
    }
}

/**
 * Single-document screen: a payload uri starts importDocumentFile automatically, and the button
 * opens a document picker limited to PDF and DOCX. The payload mimeType is passed along even for
 * picked files, where importDocument treats a blank or generic type as unknown.
 */
@Composable
fun LinkedUriCard(
    uri: Uri?,
    mimeType: String?,
    onOpenNote: (String) -> Unit,
    onOpenDocument: (String) -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val repository = remember { NoteRepository(ApiServiceFactory.create()) }
    val status = remember { mutableStateOf(context.getString(R.string.fallback_import_status_working)) }
    val importing = remember { mutableStateOf(false) }
    // OpenDocument takes an array of MIME types, unlike GetContent's single pattern; a null result
    // means the picker was cancelled.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { picked ->
        if (picked != null) {
            scope.launch {
                importDocumentFile(repository, context, picked, onOpenDocument, onOpenNote, mimeType, importing, status)
            }
        }
    }
    // Same auto-start pattern as the audio card: runs once per distinct non-null uri and is
    // cancelled if the uri changes mid-import.
    LaunchedEffect(uri) {
        if (uri != null) {
            importDocumentFile(repository, context, uri, onOpenDocument, onOpenNote, mimeType, importing, status)
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(stringResource(R.string.baseline_arrow_left_open), style = MaterialTheme.typography.titleLarge)
        Text(status.value)
        // The two MIME types listed here match the two extensions importDocument can produce,
        // "pdf" and "docx".
        Button(
            onClick = {
                launcher.launch(
                    arrayOf(
                        "application/pdf",
                        "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                    ),
                )
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !importing.value,
        ) {
            Text(stringResource(if (importing.value) R.string.import_action_working else R.string.import_action_pick_file))
        }
    }
}

/**
 * Routes a launch payload to a screen; a list with more than one uri goes to a batch section,
 * otherwise the single-item screen receives payload.uri.
 */
@Composable
fun AttachmentsContent(
    payload: LaunchPayload?,
    onOpenNote: (String) -> Unit,
    onOpenDocument: (String) -> Unit,
    onOpenUrl: (String) -> Unit,
) {
    // payload?.kind is null when payload is null, which falls through to the else branch, so every
    // named branch below runs with a non-null payload and the !! cannot throw there.
    when (payload?.kind) {
        LaunchKind.Audio -> {
            // Exactly one uri, or an empty list, takes the single-item path, which then depends on
            // payload.uri.
            if (payload!!.uris.size > 1) {
                UrisSection(payload.uris, onOpenNote)
            } else {
                UriPreviewCard(payload.uri, onOpenNote)
            }
        }
        LaunchKind.Image -> {
            if (payload!!.uris.size > 1) {
                DocumentsSection(payload.uris, onOpenNote)
            } else {
                ScanContent(imageUri = payload.uri, onNoteSaved = onOpenNote)
            }
        }
        LaunchKind.Document -> {
            if (payload!!.uris.size > 1) {
                SharedUrisSection(payload.uris, payload.mimeType, onOpenNote, onOpenDocument)
            } else {
                LinkedUriCard(payload.uri, payload.mimeType, onOpenNote, onOpenDocument)
            }
        }
        // Mixed payloads use the item list, which carries a kind and mimeType per entry rather
        // than one type for all uris.
        LaunchKind.MixedFiles -> MixedItemsSection(payload!!.items, onOpenNote, onOpenDocument)
        LaunchKind.Link -> WebCaptureSection(payload!!.text ?: "", onOpenNote, onOpenUrl)
        // Both text kinds share one screen; a null text becomes an empty string, and payload.uri,
        // if present, is read as text inside that screen.
        LaunchKind.Text, LaunchKind.TextFile -> AudioSection(payload!!.text ?: "", payload.uri, onOpenNote)
        LaunchKind.Camera -> ScanContent(onNoteSaved = onOpenNote)
        else -> AudioSection("", onOpenNote = onOpenNote)
    }
}

/**
 * Packs two Ints into one Long, x in the high 32 bits and y in the low 32 bits. Example: x = 1, y
 * = -1 gives 0x1_FFFFFFFF = 8589934591.
 */
fun packInts(x: Int, y: Int): Long {
    // The mask drops the sign extension of y; without it, y = -1 would become all 64 bits set and
    // wipe out x, giving -1 for any x.
    return (y.toLong() and 0xffffffffL) or (x.toLong() shl 32)
}

/**
 * Mixed-file screen: keeps only the audio, image and document items, imports them once
 * automatically, then lists a button per created note and, for PDFs, per uploaded document.
 */
@Composable
fun MixedItemsSection(
    initialItems: List<LaunchPayloadItem>,
    onOpenNote: (String) -> Unit,
    onOpenDocument: (String) -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val repository = remember { NoteRepository(ApiServiceFactory.create()) }
    // Re-filtered only when the initialItems list changes; other kinds are dropped here, so
    // importMixedItems never sees them from this screen.
    val supportedItems = remember(initialItems) {
        initialItems.filter { item ->
            val kind = item.kind
            kind == LaunchKind.Audio || kind == LaunchKind.Image || kind == LaunchKind.Document
        }
    }
    // Keyed on supportedItems like the effect below, so a new item list gets a fresh flag and one
    // more automatic run; the flag blocks a second automatic run for the same list.
    val autoStarted = remember(supportedItems) { mutableStateOf(false) }
    val importing = remember { mutableStateOf(false) }
    // The initial status counts supported items only, e.g. 5 shared items of which 1 is text reads
    // as 4 selected.
    val status = remember { mutableStateOf(context.getString(R.string.import_status_mixed_selected, supportedItems.size)) }
    val results = remember { mutableStateOf<List<MixedImportResult>>(emptyList()) }
    // An empty filtered list never auto-starts, and the start button below stays disabled for it.
    LaunchedEffect(supportedItems) {
        if (!autoStarted.value && supportedItems.isNotEmpty()) {
            autoStarted.value = true
            importMixedItems(repository, context, supportedItems, importing, results, status)
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(stringResource(R.string.capture_action_import_files), style = MaterialTheme.typography.titleLarge)
        Text(status.value)
        if (importing.value) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        }
        // Button numbers follow the order of results, not the order of picked items: audio and
        // document notes come in item order and the merged image note is appended last.
        results.value.forEachIndexed { i, attachment ->
            OutlinedButton(onClick = { onOpenNote(attachment.noteId) }, modifier = Modifier.fillMaxWidth()) {
                Text(context.getString(R.string.import_open_note_n, i + 1))
            }
            // Only PDF imports carry a document id here, so non-PDF documents get just the note
            // button.
            val documentId = attachment.pdfDocumentId
            if (documentId != null) {
                OutlinedButton(onClick = { onOpenDocument(documentId) }, modifier = Modifier.fillMaxWidth()) {
                    Text(context.getString(R.string.import_open_document_n, i + 1))
                }
            }
        }
        // A manual restart clears and rebuilds the results list, because importMixedItems resets
        // results at its start.
        Button(
            onClick = {
                scope.launch { importMixedItems(repository, context, supportedItems, importing, results, status) }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !importing.value && supportedItems.isNotEmpty(),
        ) {
            Text(stringResource(R.string.import_action_start))
        }
    }
}

/**
 * Batch screen for several audio uris: imports them in sequence through importAudioFiles and lists
 * one open button per returned note id.
 */
@Composable
fun UrisSection(initialUris: List<Uri>, onOpenNote: (String) -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val repository = remember { NoteRepository(ApiServiceFactory.create()) }
    // Flag and effect share the initialUris key, so each distinct uri list triggers one automatic
    // import.
    val autoStarted = remember(initialUris) { mutableStateOf(false) }
    val importing = remember { mutableStateOf(false) }
    val status = remember { mutableStateOf(context.getString(R.string.import_status_alert_images_selected, initialUris.size)) }
    val results = remember { mutableStateOf<List<String>>(emptyList()) }
    LaunchedEffect(initialUris) {
        if (!autoStarted.value && initialUris.isNotEmpty()) {
            autoStarted.value = true
            importAudioFiles(repository, context, initialUris, importing, status, results)
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(stringResource(R.string.result_title_imported), style = MaterialTheme.typography.titleLarge)
        Text(status.value)
        if (importing.value) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        }
        // results is filled only after the whole batch ends, so these buttons appear all at once;
        // failed uris leave no gap in the numbering.
        results.value.forEachIndexed { i, noteId ->
            OutlinedButton(onClick = { onOpenNote(noteId) }, modifier = Modifier.fillMaxWidth()) {
                Text(context.getString(R.string.import_open_note_n, i + 1))
            }
        }
        Button(
            onClick = { scope.launch { importAudioFiles(repository, context, initialUris, importing, status, results) } },
            modifier = Modifier.fillMaxWidth(),
            enabled = !importing.value && initialUris.isNotEmpty(),
        ) {
            Text(stringResource(R.string.import_action_start))
        }
    }
}

/**
 * Batch document screen: every uri is imported with the same payload mimeType, and each success
 * gets a note button plus a document button when the import result is a PDF.
 */
@Composable
fun SharedUrisSection(
    initialUris: List<Uri>,
    mimeType: String?,
    onOpenNote: (String) -> Unit,
    onOpenDocument: (String) -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val repository = remember { NoteRepository(ApiServiceFactory.create()) }
    val autoStarted = remember(initialUris) { mutableStateOf(false) }
    val importing = remember { mutableStateOf(false) }
    // Starts with a count of selected uris; importDocuments later replaces it with per-item
    // progress and a final success count.
    val status = remember { mutableStateOf(context.getString(R.string.import_status_shared_selected, initialUris.size)) }
    val results = remember { mutableStateOf<List<DocumentImportResult>>(emptyList()) }
    LaunchedEffect(initialUris) {
        if (!autoStarted.value && initialUris.isNotEmpty()) {
            autoStarted.value = true
            // Argument order differs from the other batch helpers: uris and context first,
            // repository fifth.
            importDocuments(initialUris, context, importing, status, repository, mimeType, results)
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(stringResource(R.string.baseline_arrow_left_open), style = MaterialTheme.typography.titleLarge)
        Text(status.value)
        if (importing.value) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        }
        results.value.forEachIndexed { i, result ->
            OutlinedButton(onClick = { onOpenNote(result.noteId) }, modifier = Modifier.fillMaxWidth()) {
                Text(context.getString(R.string.import_open_note_n, i + 1))
            }
            // PDF results open both the note and the document; other types are reachable only
            // through their note.
            if (result.isPdf) {
                OutlinedButton(onClick = { onOpenDocument(result.documentId) }, modifier = Modifier.fillMaxWidth()) {
                    Text(context.getString(R.string.import_open_document_n, i + 1))
                }
            }
        }
        Button(
            onClick = {
                scope.launch { importDocuments(initialUris, context, importing, status, repository, mimeType, results) }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !importing.value && initialUris.isNotEmpty(),
        ) {
            Text(stringResource(R.string.import_action_start))
        }
    }
}

/**
 * Batch image screen: recognizes text in every picked image, merges it into one note, and shows
 * the merged text plus a single open-note button.
 */
@Composable
fun DocumentsSection(initialUris: List<Uri>, onOpenNote: (String) -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val repository = remember { NoteRepository(ApiServiceFactory.create()) }
    val autoStarted = remember(initialUris) { mutableStateOf(false) }
    val importing = remember { mutableStateOf(false) }
    val status = remember { mutableStateOf(context.getString(R.string.import_status_documents_picked, initialUris.size)) }
    // Holds the merged recognized text that importImages writes; the user can edit it here, but
    // edits are not sent back to the already created note.
    val result = remember { mutableStateOf("") }
    val createdNoteId = remember { mutableStateOf<String?>(null) }
    LaunchedEffect(initialUris) {
        if (!autoStarted.value && initialUris.isNotEmpty()) {
            autoStarted.value = true
            // createdNoteId is reset to null by importImages at start, so an old open button
            // disappears during a re-run.
            importImages(repository, context, initialUris, importing, createdNoteId, status, result)
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(stringResource(R.string.capture_action_import_attachment), style = MaterialTheme.typography.titleLarge)
        Text(status.value)
        if (importing.value) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        }
        // The text field stays hidden until some text or error section has been recognized.
        if (!result.value.isBlank()) {
            OutlinedTextField(
                value = result.value,
                onValueChange = { result.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 220.dp),
                label = { Text(stringResource(R.string.import_label_recognized_text)) },
            )
        }
        // Copied into a local val so the onClick lambda captures a smart-cast non-null id.
        val noteId = createdNoteId.value
        if (noteId != null) {
            Button(onClick = { onOpenNote(noteId) }, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.import_action_open_note))
            }
        }
        Button(
            onClick = {
                scope.launch { importImages(repository, context, initialUris, importing, createdNoteId, status, result) }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !importing.value && initialUris.isNotEmpty(),
        ) {
            Text(stringResource(R.string.import_action_start))
        }
    }
}

/**
 * Text capture screen: title and content fields prefilled from the shared text, optionally
 * replaced by text read from a uri, then sent to createNote.
 */
@Composable
fun AudioSection(text: String, uri: Uri? = null, onOpenNote: (String) -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val repository = remember { NoteRepository(ApiServiceFactory.create()) }
    // Default title is the first line cut to 48 characters; empty text yields an empty title
    // because lineSequence of "" returns one empty line.
    val title = remember(text) { mutableStateOf(text.lineSequence().firstOrNull()?.take(48) ?: "") }
    val content = remember(text) { mutableStateOf(text) }
    val status = remember { mutableStateOf(context.getString(R.string.import_status_audio_ready)) }
    val importing = remember { mutableStateOf(false) }
    // Runs once per uri; a read failure leaves the fields as they were and only changes the status
    // line.
    LaunchedEffect(uri) {
        if (uri != null) {
            runCatching { readTextFromUri(context, uri) }
                .onSuccess { loaded ->
                    content.value = loaded
                    // The display name is used as title only when the shared text gave no title,
                    // so a non-blank first line is kept over the file name.
                    if (title.value.isBlank()) {
                        title.value = queryDisplayName(context, uri)
                    }
                }
                .onFailure { e ->
                    status.value = toUserErrorMessage(context, e, status.value)
                }
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(stringResource(R.string.event_audio), style = MaterialTheme.typography.titleLarge)
        OutlinedTextField(
            value = title.value,
            onValueChange = { title.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.import_label_title)) },
            singleLine = true,
        )
        OutlinedTextField(
            value = content.value,
            onValueChange = { content.value = it },
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 220.dp),
            label = { Text(stringResource(R.string.import_label_content)) },
        )
        Text(status.value, style = MaterialTheme.typography.bodySmall)
        Button(
            onClick = {
                scope.launch {
                    importing.value = true
                    // The content string is passed as both the second and third createNote
                    // arguments.
                    runCatching { repository.createNote(title.value, content.value, content.value) }
                        .onSuccess { response ->
                            importing.value = false
                            // On success the screen navigates only when the response carries an
                            // id; a response without one leaves the screen and status unchanged.
                            response.data?.id?.let(onOpenNote)
                        }
                        .onFailure { e ->
                            importing.value = false
                            status.value = toUserErrorMessage(context, e, context.getString(R.string.import_failure_note))
                        }
                }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !importing.value && !content.value.isBlank(),
        ) {
            Text(stringResource(if (importing.value) R.string.import_action_working else R.string.import_action_create_note))
        }
    }
}

/**
 * Link capture screen: fetches a preview for the entered address, creates a note from the page
 * through captureWebPage, or hands the address to onOpenUrl.
 */
@Composable
fun WebCaptureSection(initialUrl: String = "", onOpenNote: (String) -> Unit, onOpenUrl: (String) -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val repository = remember { NoteRepository(ApiServiceFactory.create()) }
    val url = remember(initialUrl) { mutableStateOf(initialUrl) }
    val preview = remember { mutableStateOf<LinkPreviewResult?>(null) }
    val status = remember { mutableStateOf(localizedTextOrDefault(context, "", "Ready to capture a web page")) }
    val importing = remember { mutableStateOf(false) }
    // Fetches a preview once per non-blank initial url; the fetch reads the url state, which
    // starts out equal to initialUrl.
    LaunchedEffect(initialUrl) {
        if (!initialUrl.isBlank()) {
            importing.value = true
            // Failures keep the previous status text as the fallback passed to toUserErrorMessage.
            runCatching { repository.fetchLinkPreview(normalizeUrl(url)) }
                .onSuccess { response -> preview.value = response.data }
                .onFailure { e -> status.value = toUserErrorMessage(context, e, status.value) }
            // Reset outside runCatching, so importing clears after both success and failure.
            importing.value = false
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(stringResource(R.string.import_action_url), style = MaterialTheme.typography.titleLarge)
        OutlinedTextField(
            value = url.value,
            onValueChange = { url.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.import_label_url)) },
            singleLine = true,
        )
        Text(status.value, style = MaterialTheme.typography.bodySmall)
        // A preview with a null title still renders an empty card.
        val linkPreviewResult = preview.value
        if (linkPreviewResult != null) {
            Card(modifier = Modifier.fillMaxWidth()) {
                Text(text = linkPreviewResult.title ?: "", modifier = Modifier.padding(12.dp))
            }
        }
        OutlinedButton(
            onClick = {
                scope.launch {
                    importing.value = true
                    // Uses whatever the user typed at click time, normalized, not the initial url.
                    runCatching { repository.fetchLinkPreview(normalizeUrl(url)) }
                        .onSuccess { response -> preview.value = response.data }
                        .onFailure { e -> status.value = toUserErrorMessage(context, e, status.value) }
                    importing.value = false
                }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !importing.value && !url.value.isBlank(),
        ) {
            Text(stringResource(R.string.import_action_preview))
        }
        Button(
            onClick = {
                scope.launch {
                    importing.value = true
                    // Only the note id from the capture response is used; a response without an id
                    // does nothing further.
                    runCatching { repository.captureWebPage(normalizeUrl(url)) }
                        .onSuccess { response ->
                            importing.value = false
                            response.data?.id?.let(onOpenNote)
                        }
                        .onFailure { e ->
                            importing.value = false
                            status.value = toUserErrorMessage(context, e, status.value)
                        }
                }
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !importing.value && !url.value.isBlank(),
        ) {
            Text(stringResource(if (importing.value) R.string.import_action_working else R.string.import_action_create_note))
        }
        // Not gated on importing, so the browser can be opened while a preview or capture is still
        // running.
        OutlinedButton(
            onClick = { onOpenUrl(normalizeUrl(url)) },
            modifier = Modifier.fillMaxWidth(),
            enabled = !url.value.isBlank(),
        ) {
            Text(context.getString(R.string.import_action_open_in_browser))
        }
        Spacer(modifier = Modifier.height(8.dp))
    }
}

fun normalizeUrl(state: MutableState<String>): String {
    val trim = state.value.trim()
    return if (!trim.startsWith("http://", true) && !trim.startsWith("https://", true)) {
        "https://$trim"
    } else {
        trim
    }
}

/**
 * Imports one audio uri: obtains a cache file for it, uploads it with uploadAudio, and opens the
 * resulting note. All outcomes go into the caller's importing and status state; exceptions are
 * caught, logged and turned into a user message.
 */
suspend fun importAudioFile(
    repository: NoteRepository,
    context: Context,
    uri: Uri,
    onOpenNote: (String) -> Unit,
    importing: MutableState<Boolean>,
    status: MutableState<String>,
) {
    importing.value = true
    status.value = context.getString(R.string.import_status_audio_converting)
    runCatching {
        // Convert selected audio to a local file and submit the import request.
        val file = copyUriToCacheFile(context, uri, "import_audio", "")
        // Both the file step and the upload sit inside runCatching, so a failure in either one
        // ends in onFailure.
        repository.uploadAudio(file)
    }.onSuccess { result ->
        val noteId = result.data?.noteId
        // The completed status is set even when the response carries no note id; only navigation
        // depends on the id.
        status.value = context.getString(R.string.import_status_audio_completed)
        importing.value = false
        // A blank id is treated like a missing one, so onOpenNote never receives "".
        if (noteId != null && !noteId.isBlank()) {
            onOpenNote(noteId)
        }
    }.onFailure { e ->
        importing.value = false
        val failureLabel = context.getString(R.string.import_failure_audio)
        logError(failureLabel, e)
        // The localized audio failure text is both the log label and the fallback message when the
        // exception has none usable.
        status.value = toUserErrorMessage(context, e, context.getString(R.string.import_failure_audio))
    }
}

/**
 * Imports one document and routes by result: PDF results open the document, any other result opens
 * its note. Type and extension resolution happen in importDocument.
 */
suspend fun importDocumentFile(
    repository: NoteRepository,
    context: Context,
    uri: Uri,
    onOpenDocument: (String) -> Unit,
    onOpenNote: (String) -> Unit,
    mimeType: String?,
    importing: MutableState<Boolean>,
    status: MutableState<String>,
) {
    importing.value = true
    status.value = context.getString(R.string.import_status_document_uploading)
    runCatching {
        // The fixed cache prefix means repeated single imports reuse the same cache name.
        importDocument(context, repository, uri, mimeType, "import_document")
    }.onSuccess { result ->
        importing.value = false
        status.value = context.getString(R.string.import_success_document, result.fileName)
        // Only one callback fires per successful import, chosen by isPdf.
        if (result.isPdf) {
            onOpenDocument(result.documentId)
        } else {
            onOpenNote(result.noteId)
        }
    }.onFailure { e ->
        importing.value = false
        val failureLabel = context.getString(R.string.import_failure_document)
        logError(failureLabel, e)
        status.value = toUserErrorMessage(context, e, context.getString(R.string.import_failure_document))
    }
}

/**
 * Imports a mixed list in order: each audio item becomes its own note, each document item a note
 * plus an uploaded file, and all image texts are gathered and saved as one merged note after the
 * loop. A failed item is logged and reported in status, and the loop goes on with the next item.
 */
suspend fun importMixedItems(
    repository: NoteRepository,
    context: Context,
    items: List<LaunchPayloadItem>,
    importing: MutableState<Boolean>,
    results: MutableState<List<MixedImportResult>>,
    status: MutableState<String>,
) {
    importing.value = true
    // Cleared first so a re-run does not show results from the previous run while this one is in
    // progress.
    results.value = emptyList()
    val sortedResults = ArrayList<MixedImportResult>()
    val imageSections = ArrayList<String>()
    var imageCount = 0
    // Index-based prefixes like "mixed_audio_3" give each item its own cache name within one run.
    items.forEachIndexed { index, item ->
        status.value = context.getString(R.string.import_status_importing_item, index + 1, items.size)
        when (item.kind) {
            LaunchKind.Audio -> {
                // A null or blank note id counts as not imported: nothing is added and no error is
                // shown.
                runCatching { transcribeAudio(context, repository, item.uri, "mixed_audio_$index") }
                    .onSuccess { noteId ->
                        if (noteId != null && !noteId.isBlank()) {
                            sortedResults.add(MixedImportResult(noteId, null))
                        }
                    }
                    .onFailure { e ->
                        val title = context.getString(R.string.import_failure_audio)
                        logError(title, e)
                        status.value = toUserErrorMessage(context, e, context.getString(R.string.import_failure_audio))
                    }
            }
            LaunchKind.Image -> {
                // imageIndex counts images only, so the section headings run 1, 2, 3 even when
                // audio or document items sit in between.
                val imageIndex = ++imageCount
                runCatching { recognizeImageText(context, repository, item.uri, imageIndex, "mixed_image_$index") }
                    .onSuccess { text ->
                        if (!text.isBlank()) {
                            imageSections.add(text)
                        }
                    }
                    .onFailure { e ->
                        val title = context.getString(R.string.import_failure_generic)
                        logError(title, e)
                        // A failed image still adds a section with the error text, so the merged
                        // note is created and shows which image failed; imageCount equals this
                        // item's imageIndex here.
                        imageSections.add(
                            "## " + context.getString(R.string.import_status_capture_item_prefix) + " " + imageCount +
                                "\n\n" + toUserErrorMessage(context, e, context.getString(R.string.import_failure_generic)),
                        )
                    }
            }
            LaunchKind.Document -> {
                // item.mimeType is passed per item, unlike the batch document screen, which uses
                // one type for all uris.
                runCatching { importDocument(context, repository, item.uri, item.mimeType, "mixed_document_$index") }
                    .onSuccess { normalizedResult ->
                        sortedResults.add(
                            MixedImportResult(
                                normalizedResult.noteId,
                                if (normalizedResult.isPdf) normalizedResult.documentId else null,
                            ),
                        )
                    }
                    .onFailure { e ->
                        val title = context.getString(R.string.import_failure_document)
                        logError(title, e)
                        status.value = toUserErrorMessage(context, e, context.getString(R.string.import_failure_document))
                    }
            }
            else -> Unit
        }
    }
    // Sections are already formatted by recognizeImageText with a heading and the text; blank
    // results were skipped above.
    if (imageSections.isNotEmpty()) {
        // Recognized image texts are merged into a single note.
        val content = imageSections.joinToString("\n\n")
        runCatching {
            // The title uses the number of image items, successful or not, e.g. 3 images with one
            // failure still produce a title for 3.
            val title = context.getString(R.string.import_note_title_images, imageCount)
            repository.createNote(title, content, content)
        }.onSuccess { response ->
            val noteId = response.data?.id?.takeIf { !it.isBlank() }
            if (noteId != null) {
                sortedResults.add(MixedImportResult(noteId, null))
            }
        }.onFailure { e ->
            val title = context.getString(R.string.import_failure_note)
            logError(title, e)
            status.value = toUserErrorMessage(context, e, context.getString(R.string.import_failure_note))
        }
    }
    // Published once, after all items and the merged note: with 2 audio, 3 image and 1 document
    // item that all succeed, 4 results appear.
    results.value = sortedResults
    importing.value = false
    // Overwrites any per-item error message with the totals, successes against items.size, e.g. 4
    // of 6 in the example above.
    status.value = context.getString(R.string.import_status_mixed_completed, sortedResults.size, items.size)
}

/**
 * One picked file of the mixed import (app.capture.UriImportWithCallbacksTask, ImportSectionsContent): the
 * document branch of importMixedItems for a single uri, handing its result or error message to the callers.
 */
suspend fun importMixedDocument(
    repository: NoteRepository,
    context: Context,
    fileUri: Uri,
    fileName: String,
    loadingState: MutableState<Boolean>,
    statusMessage: MutableState<String>,
    onSuccess: (MixedImportResult) -> Unit,
    onFailure: (String) -> Unit,
) {
    // Same flow as importDocumentFile, but the outcome goes back through callbacks rather than
    // navigation.
    loadingState.value = true
    statusMessage.value = context.getString(R.string.import_status_document_uploading)
    runCatching {
        // With a null mimeType, importDocument relies on the file name's extension and the content
        // resolver's type; fileName fills the suffix parameter, which becomes the cache name
        // prefix.
        importDocument(context, repository, fileUri, null, fileName)
    }.onSuccess { result ->
        loadingState.value = false
        statusMessage.value = context.getString(R.string.import_success_document, result.fileName)
        // documentId is kept only for PDF results, matching the document branch of
        // importMixedItems.
        onSuccess(MixedImportResult(result.noteId, if (result.isPdf) result.documentId else null))
    }.onFailure { e ->
        loadingState.value = false
        logError(context.getString(R.string.import_failure_document), e)
        val message = toUserErrorMessage(context, e, context.getString(R.string.import_failure_document))
        statusMessage.value = message
        // The caller receives the same user-facing message that was written to statusMessage.
        onFailure(message)
    }
}

/**
 * Uploads each audio uri in turn and collects the returned note ids; failures are logged and shown
 * in status without stopping the loop.
 */
suspend fun importAudioFiles(
    repository: NoteRepository,
    context: Context,
    items: List<Uri>,
    importing: MutableState<Boolean>,
    status: MutableState<String>,
    results: MutableState<List<String>>,
) {
    importing.value = true
    val resultIds = ArrayList<String>()
    items.forEachIndexed { i, uri ->
        status.value = context.getString(R.string.import_status_processing_item, i + 1, items.size)
        runCatching {
            // The index suffix keeps cache names apart within one batch, e.g. "import_audio_0",
            // "import_audio_1".
            val request = copyUriToCacheFile(context, uri, "import_audio_$i", "")
            repository.uploadAudio(request)
        }.onSuccess { result ->
            val noteId = result.data?.noteId
            // Unlike importAudioFile, a blank but non-null id is still collected here.
            if (noteId != null) {
                resultIds.add(noteId)
            }
        }.onFailure { e ->
            val title = context.getString(R.string.import_failure_audio)
            logError(title, e)
            status.value = toUserErrorMessage(context, e, context.getString(R.string.import_failure_audio))
        }
    }
    // Assigned once at the end, so the screen shows no partial list during the batch.
    results.value = resultIds
    importing.value = false
    // Reports successes against total uris, e.g. 2 of 3 when one upload failed.
    status.value = context.getString(R.string.import_status_audio_uris_completed, resultIds.size, items.size)
}

/**
 * Imports each uri through importDocument with the shared mimeType and collects the successful
 * results; a failure does not stop the loop.
 */
suspend fun importDocuments(
    uris: List<Uri>,
    context: Context,
    importing: MutableState<Boolean>,
    status: MutableState<String>,
    repository: NoteRepository,
    mimeType: String?,
    results: MutableState<List<DocumentImportResult>>,
) {
    importing.value = true
    val items = ArrayList<DocumentImportResult>()
    uris.forEachIndexed { index, uri ->
        status.value = context.getString(R.string.import_status_document_item, index + 1, uris.size)
        runCatching {
            // An unsupported type throws inside importDocument and lands in onFailure like any
            // network error.
            importDocument(context, repository, uri, mimeType, "import_document_$index")
        }.onSuccess { result ->
            items.add(result)
        }.onFailure { e ->
            val failureLabel = context.getString(R.string.import_failure_document)
            logError(failureLabel, e)
            status.value = toUserErrorMessage(context, e, context.getString(R.string.import_failure_document))
        }
    }
    // Results keep the order of the uris that succeeded.
    results.value = items
    importing.value = false
    status.value = context.getString(R.string.import_status_documents_completed, items.size, uris.size)
}

/**
 * Runs OCR on each image, joins the per-image sections into one text and, if any text results,
 * saves it as a single note. Errors become sections of their own, so a batch in which every image
 * fails still produces a note listing those errors.
 */
suspend fun importImages(
    repository: NoteRepository,
    context: Context,
    uris: List<Uri>,
    importing: MutableState<Boolean>,
    noteId: MutableState<String?>,
    status: MutableState<String>,
    recognizedText: MutableState<String>,
) {
    importing.value = true
    // Cleared before the run so the screen's open button hides until a new note exists.
    noteId.value = null
    val textBlocks = ArrayList<String>()
    uris.forEachIndexed { index, item ->
        status.value = context.getString(R.string.import_status_capture_item, index + 1, uris.size)
        runCatching {
            // Only the index goes into the cache name; the "jpg" extension is requested whatever
            // the real image format is.
            val request = copyUriToCacheFile(context, item, "$index", "jpg")
            // The lambda runs recognizeTextLocally on the same cache file and is handed to
            // uploadImageWithOcr along with it.
            val response = repository.uploadImageWithOcr(request, null) { recognizeTextLocally(context, request) }
            val ocrText = response.data?.ocrText ?: ""
            // A nonzero code counts as failure only when no text came back; text returned with an
            // error code is still used.
            if (response.code != 0 && ocrText.isBlank()) {
                val message = response.message.ifBlank { context.getString(R.string.import_failure_generic) }
                error(message)
            }
            ocrText
        }.onSuccess { text ->
            if (!text.isBlank()) {
                // Headings use the 1-based position in uris, so a skipped blank image leaves a
                // gap, e.g. sections 1 and 3.
                textBlocks.add(
                    "## " + context.getString(R.string.import_status_capture_item_prefix) + " " + (index + 1) + "\n\n" + text,
                )
            }
        }.onFailure { e ->
            val s = context.getString(R.string.import_failure_generic)
            logError(s, e)
            textBlocks.add(
                "## " + context.getString(R.string.import_status_capture_item_prefix) + " " + (index + 1) + "\n\n" +
                    toUserErrorMessage(context, e, context.getString(R.string.import_failure_generic)),
            )
        }
    }
    // Sections are joined with a blank line; an empty list yields "", which takes the early return
    // below.
    recognizedText.value = textBlocks.joinToString("\n\n")
    // No note is created when nothing was recognized and no error occurred; the status says no
    // text and the screen shows no text field.
    if (recognizedText.value.isBlank()) {
        status.value = context.getString(R.string.import_status_no_text)
        importing.value = false
        return
    }
    // The title counts all uris, not only those that produced text.
    runCatching {
        val title = context.getString(R.string.import_note_title_images, uris.size)
        repository.createNote(title, recognizedText.value, recognizedText.value)
    }.onSuccess { response ->
        noteId.value = response.data?.id
        status.value = context.getString(R.string.import_status_finished, uris.size)
    }.onFailure { e ->
        status.value = toUserErrorMessage(context, e, context.getString(R.string.import_failure_note))
    }
    importing.value = false
}

/**
 * Sets a Boolean state from outside a composable.
 */
fun setStateValue(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Gets a cache file for one audio uri, uploads it and returns the note id from the response, or
 * null when the response has no data. Exceptions are not caught here; importMixedItems wraps the
 * call in runCatching.
 */
suspend fun transcribeAudio(
    context: Context,
    repository: NoteRepository,
    uri: Uri,
    prefix: String,
): String? {
    val file = copyUriToCacheFile(context, uri, prefix, "")
    val result = repository.uploadAudio(file)
    val data = result.data
    return data?.noteId
}

/**
 * Imports one document: resolves a type and an extension, obtains a cache file with that
 * extension, creates a note titled after the file, then uploads the file against that note id. Any
 * failure throws, either IllegalArgumentException for an unsupported type or an error from the
 * error() calls, and the callers' runCatching handles it. The note is created before the upload
 * because its id is an argument of uploadDocument, so an exception in the upload comes after the
 * note already exists.
 */
suspend fun importDocument(
    context: Context,
    repository: NoteRepository,
    uri: Uri,
    mimeType: String?,
    suffix: String,
): DocumentImportResult {
    val originalName = queryDisplayName(context, uri)
    // A blank declared type is treated as absent.
    val declaredType = mimeType?.takeIf { !it.isBlank() }
    val type = declaredType?.takeIf { it != "*/*" && !it.equals("application/octet-stream", ignoreCase = true) }
        ?: context.contentResolver.getType(uri)
        ?: declaredType
    // The name's last extension in lower case, or "" when the name has no dot, e.g. "Report.PDF"
    // gives "pdf".
    val suffixLower = originalName.substringAfterLast('.', "").lowercase(Locale.ROOT)
    // A supported file-name extension wins over the MIME type; within that branch only "pdf" maps
    // to pdf and every other supported extension maps to docx.
    val extension: String = if (supportedDocumentExtensions.contains(suffixLower)) {
        if (originalName.substringAfterLast('.', "").lowercase(Locale.ROOT) == "pdf") "pdf" else "docx"
    } else {
        // Parameters are stripped before matching, so "application/pdf; charset=binary" maps to
        // pdf; any other type leaves null, which throws the unsupported-document error.
        when (type?.substringBefore(';')?.trim()?.lowercase(Locale.ROOT)) {
            "application/pdf" -> "pdf"
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document" -> "docx"
            else -> null
        }
    } ?: throw IllegalArgumentException(context.getString(R.string.import_error_unsupported_document))
    // The resolved extension is requested for the cache file, and the check below still fixes the
    // name if the returned file ends differently.
    var file = copyUriToCacheFile(context, uri, suffix, extension)
    // The extension comparison ignores case, so "PDF" and "pdf" count as equal and no copy is
    // made.
    if (!file.extension.equals(extension, ignoreCase = true)) {
        val parentFile = file.parentFile
        if (parentFile != null) {
            // Give the cached copy the resolved extension.
            var baseName = file.name
            // Only the last extension is replaced, e.g. a cached "doc_1.bin" becomes "doc_1.pdf";
            // a name without a dot simply gets ".pdf" appended.
            val dotIndex = baseName.lastIndexOf(".")
            if (dotIndex != -1) {
                baseName = baseName.substring(0, dotIndex)
            }
            val target = File(parentFile, "$baseName.$extension")
            // Skipped when the target path equals the current one, so the file is never copied
            // onto itself and then deleted.
            if (file.absolutePath != target.absolutePath) {
                file.copyTo(target, overwrite = true)
                file.delete()
                file = target
            }
        }
    }
    // Drops only the last extension, e.g. "notes.v2.docx" gives "notes.v2"; a name like ".pdf"
    // leaves "" and falls back to the localized default title.
    val title = originalName.substringBeforeLast('.', originalName)
        .ifBlank { context.getString(R.string.baseline_arrow_left_open) }
    val body = context.getString(R.string.import_document_note_body, originalName)
    // The body comes from a localized template filled with the original file name and is passed as
    // both content arguments.
    val noteResponse = repository.createNote(title, body, body)
    val note = noteResponse.data ?: error(context.getString(R.string.import_failure_note))
    // A missing note or blank id stops the import before anything is uploaded.
    val noteId = note.id.takeIf { !it.isBlank() } ?: error(context.getString(R.string.import_failure_note))
    // The upload MIME type is derived from the resolved extension, not from the possibly generic
    // declared type.
    val result = repository.uploadDocument(file, mimeTypeForDocumentExtension(extension), noteId)
    val document = result.data ?: error(context.getString(R.string.import_failure_document))
    val documentId = document.id.takeIf { !it.isBlank() } ?: error(context.getString(R.string.import_failure_document))
    // A blank document type from the server falls back to the resolved extension.
    val documentType = document.type.takeIf { !it.isBlank() } ?: extension
    return DocumentImportResult(noteId, originalName, documentId, documentType)
}

/**
 * Sends one image for OCR and returns its text as a section with a heading numbered by index, or
 * "" when no text was found. A nonzero response code with blank text throws, using the response
 * message or a generic failure text.
 */
suspend fun recognizeImageText(
    context: Context,
    repository: NoteRepository,
    uri: Uri,
    index: Int,
    prefix: String,
): String {
    val file = copyUriToCacheFile(context, uri, prefix, "jpg")
    val response = repository.uploadImageWithOcr(file, null) { recognizeTextLocally(context, file) }
    val data = response.data
    // Trimmed before the blank check, so whitespace-only OCR output counts as no text.
    val ocrText = (data?.ocrText ?: "").trim()
    if (response.code != 0 && ocrText.isBlank()) {
        val message = response.message.ifBlank { context.getString(R.string.import_failure_generic) }
        error(message)
    }
    // An empty return tells importMixedItems to skip this image rather than add an empty section.
    return if (ocrText.isBlank()) {
        ""
    } else {
        "## " + context.getString(R.string.import_status_capture_item_prefix) + " " + index + "\n\n" + ocrText
    }
}

/**
 * Rounds both coordinates to Int and packs them with x in the high 32 bits and y in the low 32
 * bits, as packInts does. Example: Offset(2.5f, -0.4f) rounds to 3 and 0 and gives 3 shl 32 =
 * 12884901888.
 */
fun roundToIntPair(offset: Offset): Long {
    val round = offset.x.roundToInt()
    val round2 = offset.y.roundToInt()
    // The mask keeps a negative y from filling the upper half with ones and overwriting the packed
    // x.
    return (round2.toLong() and 0xffffffffL) or (round.toLong() shl 32)
}
