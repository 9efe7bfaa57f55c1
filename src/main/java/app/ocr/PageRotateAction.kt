/*
 * Packs two unrelated actions behind one no-argument function: rotating the current scanned page,
 * or sending a typed chat input. Each public constructor fixes a mode and the concrete types of
 * the shared MutableState<*> fields. The branches of invoke cast those fields back to match, which
 * is why unchecked casts are suppressed. Fields a mode does not use are null, and the non-null
 * assertions in each branch rely on the matching constructor having set them.
 */
package app.ocr

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.notes.ui2.AiChatReplyJob
import app.notes.ui2.resolveNoteId
import app.storage.MediaHelper
import app.storage.pickLocalizedText
import app.util.toFriendlyMessage
import app.util2.setDone
import app.util2.updatePageFile
import com.altalio.app.data.model.AiActionResultDto
import com.altalio.app.data.model.NoteDto
import com.altalio.app.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Mode 0 rotates the current page; mode 1 sends the typed input.
@Suppress("UNCHECKED_CAST")
internal class PageRotateAction private constructor(
    private val mode: Int,
    private val isRetake: Boolean,
    private val fileState: MutableState<File?>?,
    private val context: Context,
    private val loadingState: MutableState<*>?,
    private val contentState: MutableState<*>?,
    private val nameState: MutableState<*>?,
    private val sourceState: MutableState<*>?,
    private val dataState: MutableState<*>?,
    private val loadingFlagState: MutableState<Boolean>?,
    private val errorMessageState: MutableState<String>?,
    private val errorState: MutableState<String>?,
    private val inputState: MutableState<String>?,
    private val scope: CoroutineScope?,
    private val text: String?,
    private val repository: NoteRepository?
) : () -> Unit {
    /**
     * Rotate-mode constructor. In this mode errorMessageState carries the status line and
     * errorState the detailed error text, as the success and failure paths show.
     */
    constructor(
        fileState: MutableState<File?>,
        context: Context,
        isRetake: Boolean,
        loadingState: MutableState<Int?>,
        contentState: MutableState<List<DocumentScanPage>>,
        nameState: MutableState<String>,
        sourceState: MutableState<Boolean>,
        dataState: MutableState<String?>,
        loadingFlagState: MutableState<Boolean>,
        errorMessageState: MutableState<String>,
        errorState: MutableState<String>
    ) : this(
        0,
        isRetake,
        fileState,
        context,
        loadingState,
        contentState,
        nameState,
        sourceState,
        dataState,
        loadingFlagState,
        errorMessageState,
        errorState,
        null,
        null,
        null,
        null
    )

    /**
     * Send-mode constructor. The file and error states stay null, and loadingState holds a Boolean
     * busy flag here rather than the Int? used in rotate mode.
     */
    constructor(
        isRetake: Boolean,
        text: String,
        scope: CoroutineScope,
        inputState: MutableState<String>,
        loadingState: MutableState<Boolean>,
        contentState: MutableState<String>,
        nameState: MutableState<NoteDto?>,
        sourceState: MutableState<String>,
        context: Context,
        dataState: MutableState<List<AiActionResultDto>>,
        repository: NoteRepository
    ) : this(
        1,
        isRetake,
        null,
        context,
        loadingState,
        contentState,
        nameState,
        sourceState,
        dataState,
        null,
        null,
        null,
        inputState,
        scope,
        text,
        repository
    )

    override fun invoke() {
        when (this.mode) {
            0 -> {
                // Nothing happens when no page file is set; rotation runs synchronously on the
                // caller's thread inside runCatching.
                fileState!!.value?.let { file ->
                    runCatching { MediaHelper.rotateImage(context, file) }
                        .onSuccess { rotatedFile ->
                            if (isRetake) {
                                val statusText = pickLocalizedText(context, "已旋转当前页，可继续拍摄或完成扫描", "Current page rotated. Keep capturing or finish the scan")
                                // Arguments follow the same positional order as the crop path's
                                // updatePageFile call: page states, then the done flag, the status
                                // state, the rotated file and the status text.
                                updatePageFile(loadingState as MutableState<Int?>, fileState, contentState as MutableState<List<DocumentScanPage>>, nameState as MutableState<String>, sourceState as MutableState<Boolean>, dataState as MutableState<String?>, loadingFlagState!!, errorMessageState!!, rotatedFile, statusText)
                            } else {
                                // Outside a retake only the file is swapped: nameState is cleared,
                                // the done flag is reset and the rotated-page status is shown.
                                fileState.value = rotatedFile
                                (nameState as MutableState<String>).value = ""
                                setDone(loadingFlagState!!, false)
                                errorMessageState!!.value = context.getString(R.string.notes_document_page_rotated)
                            }
                        }
                        .onFailure { error ->
                            errorMessageState!!.value = context.getString(R.string.notes_document_scan_failed)
                            // On failure the status reads scan-failed, the detailed text comes
                            // from toFriendlyMessage, and the done flag is set.
                            errorState!!.value = error.message.toFriendlyMessage(context.getString(R.string.notes_document_scan_failed))
                            setDone(loadingFlagState!!, true)
                        }
                }
            }

            else -> {
                val inputText = inputState!!.value.trim()
                // Blank input is ignored, and so is any input while a reply is loading, so
                // repeated taps do not start a second request.
                if (!inputText.isBlank() && !(loadingState as MutableState<Boolean>).value) {
                    // When isRetake is false the input is not sent: contentState just receives
                    // text and the input state is left untouched.
                    if (!isRetake) {
                        (contentState as MutableState<String>).value = text!!
                    } else {
                        // The note id is resolved before launching, so the job uses the note and
                        // source values current at the tap.
                        val noteId = resolveNoteId(nameState as MutableState<NoteDto?>, sourceState as MutableState<String>)
                        scope!!.launch {
                            // invoke receives the launched coroutine's own scope.
                            AiChatReplyJob(noteId, context, inputText, loadingState, inputState, dataState as MutableState<List<AiActionResultDto>>, nameState, repository!!, contentState as MutableState<String>).invoke(this)
                        }
                    }
                }
            }
        }
    }
}
