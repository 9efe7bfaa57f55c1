/*
 * Holds everything one audio import needs so it can be started later from a coroutine. run passes
 * the repository, context, URI, open-note callback, loading state and status state unchanged to
 * importAudioFile.
 */
package app.capture

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.util2.importAudioFile

class DirectUriImportTask (
    private val repository: NoteRepository,
    private val context: Context,
    private val uri: Uri,
    private val callback: (String) -> Unit,
    private val loadingState: MutableState<Boolean>,
    private val statusMessage: MutableState<String>
) {
    /**
     * There is no null check here because uri is non-null, so every call imports.
     */
    suspend fun run() {
        importAudioFile(
            repository = repository,
            context = context,
            uri = uri,
            onOpenNote = callback,
            importing = loadingState,
            status = statusMessage
        )

    }
}
