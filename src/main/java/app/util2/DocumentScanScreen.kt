/*
 * Drives a scan screen that either recognizes the text in a single photo or collects several pages
 * into one document note. ScanContent holds all screen state in remembered MutableState values and
 * passes them to the top-level functions, which change those states directly instead of returning
 * results. Images come from the gallery, from the camera after a permission check, or from an
 * incoming Uri. Each is copied or written into the cache directory and becomes the shown photo or
 * a new page through addPageResult. Recognition goes through NoteRepository.uploadImageWithOcr,
 * for one photo at a time or, on save, for every page in order before the merged text is written
 * to a note. A true doneState shows the error card, and a true busyState disables the controls
 * that start new work.
 */
@file:JvmName("DocumentScanScreen")

package app.util2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import app.data.repository.NoteRepository
import app.ask.ActionButtonContent
import app.ocr.CropPageJob
import app.ocr.DocumentScanPage
import app.ocr.ImagePickAction
import app.ocr.PageRotateAction
import app.ocr.RecognizedTextSection
import app.util.ComposeComponents.cardColor as cardSurfaceColor
import app.util.ComposeComponents.screenBackgroundColor
import app.util.ComposeComponents.secondaryTextColor
import app.storage.MediaHelper.copyUriToCache as copyUriToCacheFile
import app.storage.localizedString
import app.storage.MediaHelper.logError
import app.storage.pickLocalizedText
import app.storage.TextRecognizer.recognizeFile as recognizeTextLocally
import app.storage.MediaHelper.toUserErrorMessage
import com.altalio.app.R
import java.io.File
import kotlinx.coroutines.launch

/**
 * Reads a flag held in a state. The gallery button uses it for busyState, where it gives the same
 * value as busyState.value.
 */
fun readFlag(state: MutableState<Boolean>): Boolean = state.value

/**
 * While the busy flag is true, the buttons that start new work (capture, gallery, crop, rotate,
 * page selection, remove, save, retry) are disabled.
 */
fun setBusy(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * A true doneState makes ScanContent show the error card with errorState's text. Every failure
 * path sets it to true, and each new image, changed file or page preview sets it back to false.
 */
fun setDone(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/** Asks for the camera permission first; once granted, captures into a fresh cache file. */
fun launchCamera(
    context: Context,
    permissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    cameraLauncher: ManagedActivityResultLauncher<Uri, Boolean>,
    pathState: MutableState<File?>,
    errorState: MutableState<String>,
    doneState: MutableState<Boolean>
) {
    // Without the permission, this call only asks for it and returns. On a grant, the permission
    // launcher's callback in ScanContent creates the cache file and starts the camera itself.
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
        permissionLauncher.launch(Manifest.permission.CAMERA)
        return
    }
    runCatching {
        // The millisecond timestamp in the name gives each capture its own file, so a new capture
        // does not overwrite an earlier page's image.
        val file = File(context.cacheDir, "camera_ocr_${System.currentTimeMillis()}.jpg")
        file.parentFile?.mkdirs()
        // The file is stored before the camera starts because TakePicture's callback only reports
        // success or failure. ScanContent's camera callback reads this state to learn which file
        // was written.
        pathState.value = file
        // The FileProvider content Uri lets the camera app write into the app's private cache.
        // getUriForFile throws if the path is not covered by that provider's configured paths, and
        // the throw ends in onFailure.
        cameraLauncher.launch(FileProvider.getUriForFile(context, "com.altalio.app.fileprovider", file))
    }.onFailure { error ->
        errorState.value = toUserErrorMessage(context, error, context.getString(R.string.toast_failed_generic))
        // Any failure here, including the Uri lookup, shows the error card instead of opening the
        // camera.
        setDone(doneState, true)
    }
}

/**
 * Clears the recognized text, hides the result card and forgets the note the last result was saved
 * to, so a new or changed image never shows stale text.
 */
fun resetCaptureState(
    textState: MutableState<String>,
    resultState: MutableState<Boolean>,
    savedNoteIdState: MutableState<String?>
) {
    textState.value = ""
    resultState.value = false
    savedNoteIdState.value = null
}

/** In multi-page mode the file becomes a new page; otherwise it replaces the single photo. */
fun addPageResult(
    multi: Boolean,
    context: Context,
    pagesState: MutableState<List<DocumentScanPage>>,
    nextPageIdState: MutableState<Int>,
    selectedPageIdState: MutableState<Int?>,
    pathState: MutableState<File?>,
    textState: MutableState<String>,
    resultState: MutableState<Boolean>,
    savedNoteIdState: MutableState<String?>,
    doneState: MutableState<Boolean>,
    messageState: MutableState<String>,
    file: File
) {
    // Single-photo mode keeps no page list, so the new file simply becomes the shown image.
    if (!multi) {
        pathState.value = file
        resetCaptureState(textState, resultState, savedNoteIdState)
        setDone(doneState, false)
        messageState.value = context.getString(R.string.scan_attached_photo)
        return
    }
    // The position is computed before the append, so it is the new page's 1-based position: with
    // two pages already listed, the new one is page 3.
    val pageIndex = pagesState.value.size + 1
    // Ids come from a counter that only grows, so they stay unique after removals. With pages 1
    // and 2, removing page 1 and then adding a page gives the new page id 3 at position 2.
    val pageId = nextPageIdState.value
    val page = DocumentScanPage(pageId, file, null, null)
    nextPageIdState.value = nextPageIdState.value + 1
    pagesState.value = pagesState.value + page
    // The new page becomes the current one, so crop, rotate and remove act on it right away.
    selectedPageIdState.value = pageId
    pathState.value = file
    resetCaptureState(textState, resultState, savedNoteIdState)
    setDone(doneState, false)
    messageState.value = pickLocalizedText(
        context,
        "已添加第 $pageIndex 页，可继续拍下一页",
        "Added page $pageIndex. You can capture another page"
    )
}

/**
 * Swaps the shown image for a changed file. When a page is selected, that page gets the new file
 * in place and keeps its id and list position; with no selection, only the shown image changes.
 * The recognized text is cleared because it belonged to the old image.
 */
fun updatePageFile(
    selectedPageIdState: MutableState<Int?>,
    pathState: MutableState<File?>,
    pagesState: MutableState<List<DocumentScanPage>>,
    textState: MutableState<String>,
    resultState: MutableState<Boolean>,
    savedNoteIdState: MutableState<String?>,
    doneState: MutableState<Boolean>,
    messageState: MutableState<String>,
    file: File,
    message: String
) {
    val selectedId = selectedPageIdState.value
    pathState.value = file
    if (selectedId != null) {
        // Pages are matched by id. If the selected id is not in the list, the list stays as it
        // was.
        pagesState.value = pagesState.value.map { page ->
            if (page.pageId == selectedId) page.copy(file = file) else page
        }
    }
    resetCaptureState(textState, resultState, savedNoteIdState)
    setDone(doneState, false)
    messageState.value = message
}

/** Makes [page] the current page (the one crop, rotate and remove act on), with the text recognized on it. */
fun previewPage(
    page: DocumentScanPage,
    context: Context,
    pagesState: MutableState<List<DocumentScanPage>>,
    selectedPageIdState: MutableState<Int?>,
    pathState: MutableState<File?>,
    textState: MutableState<String>,
    resultState: MutableState<Boolean>,
    doneState: MutableState<Boolean>,
    messageState: MutableState<String>
) {
    // The shown number is the list position; a page no longer in the list reads as page 1.
    val pageNumber = (pagesState.value.indexOfFirst { it.pageId == page.pageId } + 1).coerceAtLeast(1)
    selectedPageIdState.value = page.pageId
    pathState.value = page.file
    // Only text stored by a save is restored. A page that was never recognized shows empty text,
    // and its result card stays hidden.
    textState.value = page.ocrText ?: ""
    resultState.value = !page.ocrText.isNullOrBlank()
    // This clears the error card but leaves savedNoteIdState as it was, unlike the other page
    // handlers, which all call resetCaptureState.
    setDone(doneState, false)
    messageState.value = pickLocalizedText(context, "正在预览第 $pageNumber 页", "Previewing page $pageNumber")
}

/** Removes the current page; the first page left becomes the current one. Without a current page nothing changes. */
fun removeSelectedPage(
    context: Context,
    selectedPageIdState: MutableState<Int?>,
    pagesState: MutableState<List<DocumentScanPage>>,
    pathState: MutableState<File?>,
    textState: MutableState<String>,
    resultState: MutableState<Boolean>,
    savedNoteIdState: MutableState<String?>,
    doneState: MutableState<Boolean>,
    messageState: MutableState<String>
) {
    val selectedId = selectedPageIdState.value ?: return
    // Filtering by id removes exactly the current page. The remaining pages keep their order and
    // ids, so each later page's position number drops by one.
    val remaining = pagesState.value.filter { it.pageId != selectedId }
    pagesState.value = remaining
    // The first remaining page, or null for an empty list, becomes both the selection and the
    // shown image. A null image also hides the crop and rotate row.
    selectedPageIdState.value = remaining.firstOrNull()?.pageId
    pathState.value = remaining.firstOrNull()?.file
    resetCaptureState(textState, resultState, savedNoteIdState)
    setDone(doneState, false)
    messageState.value = if (remaining.isEmpty()) {
        pickLocalizedText(context, "已移除当前页，可以重新拍摄第一页", "Removed the current page. Capture the first page again")
    } else {
        pickLocalizedText(context, "已移除当前页，剩余 ${remaining.size} 页", "Removed the current page. ${remaining.size} page(s) remain")
    }
}

/**
 * Recognizes every captured page and stores the merged text. With a non-blank [noteId] the text is
 * appended to that note, otherwise a new note is created for the scan.
 */
suspend fun saveDocument(
    context: Context,
    pagesState: MutableState<List<DocumentScanPage>>,
    statusState: MutableState<String>,
    busyState: MutableState<Boolean>,
    doneState: MutableState<Boolean>,
    textState: MutableState<String>,
    resultState: MutableState<Boolean>,
    savedNoteIdState: MutableState<String?>,
    noteId: String?,
    repository: NoteRepository,
    onSaved: (String) -> Unit,
    errorState: MutableState<String>
) {
    // The list is read once. The loop and the page count in the messages use this snapshot, while
    // the per-page results are written back to pagesState by id.
    val pages = pagesState.value
    // With no pages, nothing is uploaded and no note is created. Only the status line changes; the
    // busy flag and the error card stay as they were.
    if (pages.isEmpty()) {
        statusState.value = pickLocalizedText(
            context,
            "请先拍摄至少一页文档",
            "Capture at least one document page first"
        )
        return
    }
    // Busy disables capture, gallery, page selection, remove, crop, rotate and save, so the page
    // list cannot change while the pages upload.
    setBusy(busyState, true)
    setDone(doneState, false)
    // The previous result is cleared first, so a failed save leaves no old text on screen.
    resetCaptureState(textState, resultState, savedNoteIdState)
    statusState.value = pickLocalizedText(context, "正在保存文档扫描...", "Saving document scan...")

    runCatching {
        // The title carries the page count, for example "3-page document scan". It names a newly
        // created note and is written again by the final update of that note.
        val noteTitle = pickLocalizedText(
            context,
            "${pages.size} 页文档扫描",
            "${pages.size}-page document scan"
        )
        // When noteId is null or blank, a new note is created first, because each page upload
        // needs a note id. If createNote returns no data, its message, or a generic text when the
        // message is blank, becomes the error.
        val targetNoteId = noteId?.takeIf { it.isNotBlank() } ?: run {
            val note = repository.createNote(noteTitle, "", "")
            note.data?.id ?: throw IllegalStateException(
                note.message.ifBlank { context.getString(R.string.request_failed) }
            )
        }
        val pageTexts = ArrayList<String>()
        // Pages are recognized one after another, and the status line shows progress such as
        // "Recognizing page 2/3".
        pages.forEachIndexed { index, page ->
            val pageNumber = index + 1
            statusState.value = pickLocalizedText(
                context,
                "正在识别第 $pageNumber/${pages.size} 页",
                "Recognizing page $pageNumber/${pages.size}"
            )
            // Each upload is tied to the target note. recognizeTextLocally, reading the same page
            // file, is handed to uploadImageWithOcr as a lambda for it to call.
            val attachment = repository.uploadImageWithOcr(page.file, targetNoteId) {
                recognizeTextLocally(context, page.file)
            }
            // A result with no data adds an empty string, so pageTexts always holds one entry per
            // page, in page order.
            val recognized = (attachment.data?.ocrText ?: "").trim()
            pageTexts.add(recognized)
            // The stored text lets previewPage show each page's own text later. errorMessage keeps
            // the repository message for any non-zero code, even when text was recognized.
            pagesState.value = pagesState.value.map { item ->
                if (item.pageId == page.pageId) {
                    item.copy(
                        ocrText = recognized,
                        errorMessage = if (attachment.code == 0) null else attachment.message
                    )
                } else {
                    item
                }
            }
        }
        // joinNumberedPages receives the texts in order, a builder for the localized "Page n"
        // headers, and the text to use for a page with nothing recognized.
        val combined = joinNumberedPages(
            pageTexts,
            { pageNumber: Int -> pickLocalizedText(context, "第 $pageNumber 页", "Page $pageNumber") },
            pickLocalizedText(
                context,
                "（本页未识别到文字）",
                "(No text recognized on this page)"
            )
        )
        // Must match the blank check at 207; appending keeps the existing title and separates the
        // old text by a blank line, e.g. "A" plus "Page 1…" gives "A\n\nPage 1…". If getNote
        // returns no data, nothing is written and the save fails.
        val saved = if (noteId != null && noteId.isNotBlank()) {
            val existing = repository.getNote(targetNoteId).data
                ?: throw IllegalStateException(context.getString(R.string.request_failed))
            // cleanText is preferred and rawText is the fallback. When both are missing or blank,
            // the merged pages become the whole content.
            val existingText = existing?.cleanText ?: existing?.rawText ?: ""
            val content = if (existingText.isBlank()) combined else existingText + "\n\n" + combined
            repository.updateNote(targetNoteId, existing?.title, content, null)
        } else {
            repository.updateNote(targetNoteId, noteTitle, combined, null)
        }
        // updateNote's result is checked the same way as createNote's: missing data becomes a
        // thrown error, so the failure branch below handles it.
        if (saved.data == null) {
            throw IllegalStateException(saved.message.ifBlank { context.getString(R.string.request_failed) })
        }
        // The pair carries the note id and the merged text out of runCatching into onSuccess.
        targetNoteId to combined
    }.onSuccess { (savedId, recognizedText) ->
        textState.value = recognizedText
        // The result card then shows the merged text, and savedNoteIdState records which note
        // received it.
        resultState.value = true
        savedNoteIdState.value = savedId
        setBusy(busyState, false)
        statusState.value = pickLocalizedText(
            context,
            "已识别并保存 ${pages.size} 页文档",
            "Recognized and saved ${pages.size} document page(s)"
        )
        // onSaved runs last, after the screen state already shows the result, and receives the id
        // of the note written.
        onSaved(savedId)
    }.onFailure { error ->
        setBusy(busyState, false)
        // On failure, pagesState keeps the updates made so far, so pages recognized before the
        // error keep their text.
        errorState.value = toUserErrorMessage(context, error, context.getString(R.string.toast_failed_generic))
        statusState.value = context.getString(R.string.toast_failed_generic)
        setDone(doneState, true)
        logError(context.getString(R.string.toast_failed_generic), error)
    }
}

/**
 * Recognizes one image for single-photo mode and shows its text. Unlike saveDocument, it writes no
 * note content itself; noteId is passed to the upload as given, even when null.
 */
suspend fun recognizeAttachment(
    repository: NoteRepository,
    context: Context,
    file: File,
    noteId: String?,
    busyState: MutableState<Boolean>,
    doneState: MutableState<Boolean>,
    statusState: MutableState<String>,
    textState: MutableState<String>,
    resultState: MutableState<Boolean>,
    errorState: MutableState<String>
) {
    setBusy(busyState, true)
    setDone(doneState, false)
    statusState.value = context.getString(R.string.scan_ocr_in_progress)
    runCatching {
        repository.uploadImageWithOcr(file, noteId) { recognizeTextLocally(context, file) }
    }.onSuccess { result ->
        textState.value = (result.data?.ocrText ?: "").trim()
        // Only a non-zero code with no text counts as a failure. A non-zero code with text is
        // still shown as a result: code 1 with "abc" shows "abc" together with the repository
        // message, or the local OCR notice when that message is blank.
        if (result.code != 0 && textState.value.isBlank()) {
            resultState.value = false
            statusState.value = context.getString(R.string.toast_failed_generic)
            errorState.value = result.message.ifBlank { context.getString(R.string.toast_failed_generic) }
            setDone(doneState, true)
            setBusy(busyState, false)
        } else {
            // A zero code with blank text is also a success, shown with the "no text was
            // recognized" notice.
            resultState.value = true
            statusState.value = when {
                textState.value.isBlank() -> pickLocalizedText(
                    context,
                    "OCR 完成，但没有识别到文字",
                    "OCR complete, but no text was recognized"
                )
                result.code != 0 -> result.message.ifBlank {
                    pickLocalizedText(
                        context,
                        "已使用本机 OCR 识别",
                        "Recognized with local OCR"
                    )
                }
                else -> context.getString(R.string.scan_ocr_finished)
            }
            setBusy(busyState, false)
            setDone(doneState, false)
        }
    }.onFailure { error ->
        errorState.value = toUserErrorMessage(context, error, context.getString(R.string.toast_failed_generic))
        statusState.value = context.getString(R.string.toast_failed_generic)
        setBusy(busyState, false)
        setDone(doneState, true)
        logError(context.getString(R.string.toast_failed_generic), error)
    }
}

/**
 * Hosts both modes. scanMode "document" turns on the multi-page flow, and any other value gives
 * the single-photo flow. launchAction "camera" or "gallery" opens that source, and imageUri is
 * taken in as a first image. noteId is passed to every upload and save, and onNoteSaved receives
 * the id of each note written.
 */
@Composable
fun ScanContent(
    noteId: String? = null,
    imageUri: Uri? = null,
    launchAction: String? = null,
    scanMode: String? = null,
    onNoteSaved: (String) -> Unit = {}
) {
    val context = LocalContext.current
    val clipboardManager = LocalClipboardManager.current
    val scope = rememberCoroutineScope()
    // The repository is created once and is kept across recompositions of this screen.
    val repository = remember { NoteRepository(ApiServiceFactory.create()) }
    val documentScan = scanMode == "document"
    // The initial hint is chosen once, by mode. After that, the handlers overwrite the status
    // line.
    val statusState = remember {
        mutableStateOf(
            if (documentScan) {
                pickLocalizedText(
                    context,
                    "连续拍摄多页，完成后合并为一条文档笔记",
                    "Capture multiple pages, then merge them into one document note"
                )
            } else {
                context.getString(R.string.scan_hint)
            }
        )
    }
    val textState = remember { mutableStateOf("") }
    val resultState = remember { mutableStateOf(false) }
    val busyState = remember { mutableStateOf(false) }
    val doneState = remember { mutableStateOf(false) }
    val errorState = remember { mutableStateOf("") }
    val pathState = remember { mutableStateOf<File?>(null) }
    // The file the camera writes to is held apart from pathState, so a cancelled capture leaves
    // the shown image unchanged.
    val cameraFileState = remember { mutableStateOf<File?>(null) }
    val pagesState = remember { mutableStateOf(emptyList<DocumentScanPage>()) }
    // A page is only ever selected in document mode, since only the multi-page path of
    // addPageResult sets this.
    val selectedPageIdState = remember { mutableStateOf<Int?>(null) }
    // The counter starts at 1 and only grows, which keeps page ids unique.
    val nextPageIdState = remember { mutableStateOf(1) }
    val savedNoteIdState = remember { mutableStateOf<String?>(null) }
    val bitmapKey = pathState.value?.absolutePath
    // The bitmap is decoded again only when the shown path changes. A path whose file is missing
    // or cannot be decoded shows no image.
    val imageBitmap = remember(bitmapKey) {
        pathState.value?.takeIf { it.exists() }?.let { file ->
            BitmapFactory.decodeFile(file.absolutePath)?.asImageBitmap()
        }
    }

    // A null Uri, from a picker closed without a choice, does nothing. The copy into the cache
    // runs in a coroutine, and a failed copy shows the error card.
    val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
        if (uri != null) {
            scope.launch {
                runCatching { copyUriToCacheFile(context, uri) }
                    .onSuccess { file ->
                        addPageResult(
                            documentScan, context, pagesState, nextPageIdState, selectedPageIdState, pathState,
                            textState, resultState, savedNoteIdState, doneState, statusState, file
                        )
                    }
                    .onFailure { error ->
                        errorState.value =
                            toUserErrorMessage(context, error, context.getString(R.string.toast_failed_generic))
                        setDone(doneState, true)
                    }
            }
        }
    }
    // A cancelled or failed capture, where saved is false, is ignored, and the current image and
    // pages stay as they were.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        val file = cameraFileState.value
        if (saved && file != null) {
            addPageResult(
                documentScan, context, pagesState, nextPageIdState, selectedPageIdState, pathState,
                textState, resultState, savedNoteIdState, doneState, statusState, file
            )
        }
    }
    // This repeats launchCamera's capture step, because the camera can only start once the grant
    // arrives here. A denial shows the error card.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            runCatching {
                val file = File(context.cacheDir, "camera_ocr_${System.currentTimeMillis()}.jpg")
                file.parentFile?.mkdirs()
                cameraFileState.value = file
                cameraLauncher.launch(FileProvider.getUriForFile(context, "com.altalio.app.fileprovider", file))
            }.onFailure { error ->
                errorState.value = toUserErrorMessage(context, error, context.getString(R.string.toast_failed_generic))
                setDone(doneState, true)
            }
        } else {
            errorState.value = pickLocalizedText(
                context,
                "需要相机权限才能拍照",
                "Camera permission is required to take photos"
            )
            setDone(doneState, true)
        }
    }

    // Runs when the screen enters composition and again whenever launchAction or the mode changes,
    // opening the requested source once per change. Any other launchAction value does nothing.
    LaunchedEffect(launchAction, documentScan) {
        when (launchAction) {
            "camera" -> launchCamera(
                context, permissionLauncher, cameraLauncher, cameraFileState, errorState, doneState
            )
            "gallery" -> galleryLauncher.launch("image/*")
        }
    }
    // An incoming image is treated like a gallery pick. If the copy fails, nothing changes and no
    // error card appears.
    LaunchedEffect(imageUri, documentScan) {
        if (imageUri != null) {
            runCatching { copyUriToCacheFile(context, imageUri) }
                .onSuccess { file ->
                    addPageResult(
                        documentScan, context, pagesState, nextPageIdState, selectedPageIdState, pathState,
                        textState, resultState, savedNoteIdState, doneState, statusState, file
                    )
                }
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(screenBackgroundColor(), RectangleShape)
            .verticalScroll(rememberScrollState())
            .padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            if (documentScan) {
                localizedString("扫描文档", "Scan document")
            } else {
                stringResource(R.string.scan_content_description)
            },
            style = MaterialTheme.typography.titleLarge
        )
        Text(statusState.value, color = secondaryTextColor())

        // The error card is shown only while doneState is true.
        if (doneState.value) {
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer)
            ) {
                Text(
                    errorState.value,
                    modifier = Modifier.padding(14.dp),
                    color = MaterialTheme.colorScheme.onErrorContainer
                )
                // The error card's button (ImagePickAction): saves the pages again, or recognizes the photo
                // again, or without a photo opens the gallery; a scan without pages has nothing to retry.
                TextButton(
                    onClick = {
                        ImagePickAction(
                            repository, context, galleryLauncher, onNoteSaved, noteId, pagesState, statusState,
                            busyState, doneState, textState, resultState, savedNoteIdState, errorState, pathState,
                            scope, documentScan
                        ).invoke()
                    },
                    modifier = Modifier.padding(horizontal = 6.dp),
                    enabled = !busyState.value && (!documentScan || pagesState.value.isNotEmpty())
                ) {
                    Text(
                        if (documentScan || pathState.value != null) {
                            localizedString("重试", "Retry")
                        } else {
                            stringResource(R.string.ocr_choose_image)
                        }
                    )
                }
            }
        }

        // The page strip and the save button exist only in document mode.
        if (documentScan) {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                color = cardSurfaceColor()
            ) {
                Column(
                    modifier = Modifier.padding(14.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Text(
                        localizedString(
                            "已拍摄 ${pagesState.value.size} 页",
                            "${pagesState.value.size} page(s) captured"
                        )
                    )
                    // Each page's number makes it the current page, which reads "Page n"; Remove page drops it.
                    Row(
                        modifier = Modifier.horizontalScroll(rememberScrollState()),
                        horizontalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        // The number shown is the list position, so after a removal the later
                        // pages are renumbered while their ids stay the same.
                        pagesState.value.forEachIndexed { index, page ->
                            TextButton(
                                onClick = {
                                    previewPage(
                                        page, context, pagesState, selectedPageIdState, pathState, textState,
                                        resultState, doneState, statusState
                                    )
                                },
                                enabled = !busyState.value
                            ) {
                                Text(
                                    if (page.pageId == selectedPageIdState.value) {
                                        localizedString("第 ${index + 1} 页", "Page ${index + 1}")
                                    } else {
                                        "${index + 1}"
                                    }
                                )
                            }
                        }
                        // Remove appears only while a page is current. The selection becomes null
                        // once the list is empty.
                        if (selectedPageIdState.value != null) {
                            TextButton(
                                onClick = {
                                    removeSelectedPage(
                                        context, selectedPageIdState, pagesState, pathState, textState, resultState,
                                        savedNoteIdState, doneState, statusState
                                    )
                                },
                                enabled = !busyState.value
                            ) {
                                Text(localizedString("移除当前页", "Remove page"))
                            }
                        }
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // In document mode, a capture or gallery pick is appended as a new page by
                        // the launchers' callbacks.
                        OutlinedButton(
                            onClick = {
                                launchCamera(
                                    context, permissionLauncher, cameraLauncher, cameraFileState, errorState, doneState
                                )
                            },
                            enabled = !busyState.value
                        ) {
                            Text(localizedString("拍摄一页", "Capture page"))
                        }
                        OutlinedButton(
                            onClick = { galleryLauncher.launch("image/*") },
                            enabled = !busyState.value
                        ) {
                            Text(localizedString("从相册添加", "Add from gallery"))
                        }
                    }
                    // Saving runs in the screen's coroutine scope. saveDocument itself handles an
                    // empty page list and sets the busy flag.
                    Button(
                        onClick = {
                            scope.launch {
                                saveDocument(
                                    context, pagesState, statusState, busyState, doneState, textState,
                                    resultState, savedNoteIdState, noteId, repository, onNoteSaved, errorState
                                )
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !busyState.value
                    ) {
                        Text(localizedString("完成并保存", "Finish and save"))
                    }
                }
            }
        }

        // The result card appears once a recognition or a save has succeeded.
        if (resultState.value) {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                color = cardSurfaceColor()
            ) {
                // A single photo's text can be edited, then appended to the note or saved as a new
                // one; a document scan was saved already.
                if (!documentScan) {
                    // The state remembered here starts at null and is created again whenever the
                    // single-photo result card leaves and re-enters composition.
                    RecognizedTextSection(
                        context, textState, clipboardManager, false, onNoteSaved, noteId, scope, repository,
                        statusState, busyState, remember { mutableStateOf<String?>(null) }, errorState, doneState
                    ).invoke()
                } else
                Column(
                    modifier = Modifier.padding(14.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // In document mode, the merged text is shown read-only and can be copied as a
                    // whole.
                    Text(textState.value)
                    TextButton(onClick = { clipboardManager.setText(AnnotatedString(textState.value)) }) {
                        Text(localizedString("复制文字", "Copy text"))
                    }
                }
            }
        }

        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            color = cardSurfaceColor()
        ) {
            Column(
                modifier = Modifier.padding(14.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                if (imageBitmap != null) {
                    Image(bitmap = imageBitmap, contentDescription = null, modifier = Modifier.fillMaxWidth())
                }
                // Crop (to the centred square) and rotate act on the page shown: in multi-page mode
                // the selected page keeps its place; otherwise the photo is replaced (and a crop is
                // recognized at once).
                if (pathState.value != null) {
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        OutlinedButton(
                            onClick = {
                                val file = pathState.value
                                if (file != null) {
                                    scope.launch {
                                        // The file is read when the button is clicked, so the job
                                        // works on the image shown at that moment.
                                        CropPageJob(
                                            documentScan, context, busyState, doneState, statusState, file,
                                            selectedPageIdState, pathState, pagesState, textState, resultState,
                                            savedNoteIdState, repository, noteId, errorState
                                        ).invoke()
                                    }
                                }
                            },
                            enabled = !busyState.value
                        ) {
                            ActionButtonContent(2, context, documentScan).invoke(this)
                        }
                        OutlinedButton(
                            onClick = {
                                PageRotateAction(
                                    pathState, context, documentScan, selectedPageIdState, pagesState, textState,
                                    resultState, savedNoteIdState, doneState, statusState, errorState
                                ).invoke()
                            },
                            enabled = !busyState.value
                        ) {
                            Text(localizedString("旋转 90°", "Rotate 90°"))
                        }
                    }
                }
                // Single-photo mode recognizes text on demand, while document mode recognizes
                // pages only during save.
                if (!documentScan) {
                    // The file is read during composition, and the button is enabled only while a
                    // file is shown and nothing is busy.
                    val file = pathState.value
                    Button(
                        onClick = {
                            if (file != null) {
                                scope.launch {
                                    recognizeAttachment(
                                        repository, context, file, noteId, busyState, doneState,
                                        statusState, textState, resultState, errorState
                                    )
                                }
                            }
                        },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = file != null && !busyState.value
                    ) {
                        Text(localizedString("识别文字", "Recognize text"))
                    }
                }
            }
        }

        // In single-photo mode the image sources sit at the bottom, and each new image replaces
        // the shown one through addPageResult.
        if (!documentScan) {
            Button(
                onClick = { galleryLauncher.launch("image/*") },
                modifier = Modifier.fillMaxWidth(),
                enabled = !readFlag(busyState),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary)
            ) {
                Text(localizedString("从相册选择", "Choose from gallery"))
            }
            OutlinedButton(
                onClick = {
                    launchCamera(context, permissionLauncher, cameraLauncher, cameraFileState, errorState, doneState)
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = !busyState.value,
                shape = RoundedCornerShape(12.dp)
            ) {
                Text(localizedString("拍照", "Take photo"))
            }
        }
    }
}
