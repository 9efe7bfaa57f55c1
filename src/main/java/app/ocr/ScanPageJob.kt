package app.ocr

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.util2.recognizeAttachment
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
    private val errorState: MutableState<Boolean>,
    private val doneState: MutableState<String>
) {
    /**
     * Forwards every argument to recognizeAttachment in order. The parameter names differ from the
     * state names, so this order must be kept exactly.
     */
    suspend operator fun invoke() {
        recognizeAttachment(
            repository,
            context,
            pageFile,
            noteId,
            captureState,
            pageCountState,
            statusState,
            loadingState,
            errorState,
            doneState
        )
    }
}
