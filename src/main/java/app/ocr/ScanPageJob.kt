package app.ocr

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.util2.DocumentScanScreen
import java.io.File

internal class ScanPageJob(
    private val repository: NoteRepository,
    private val context: Context,
    private val pageFile: File,
    private val noteId: String,
    private val captureState: MutableState<Boolean>,
    private val pageCountState: MutableState<Boolean>,
    private val statusState: MutableState<String>,
    private val loadingState: MutableState<String>,
    private val errorState: MutableState<String>,
    private val doneState: MutableState<String>
) {
    /**
     * Forwards every argument to recognizeAttachment by name. The parameter names differ from the
     * state names, so this mapping must be kept exactly.
     */
    suspend operator fun invoke() {
        DocumentScanScreen.recognizeAttachment(
            repository = repository,
            context = context,
            file = pageFile,
            noteId = noteId,
            recordList = captureState,
            totalCount = pageCountState,
            currentMessage = statusState,
            recording = loadingState,
            clearBusy = errorState,
            resetValue = doneState
        )
    }
}
