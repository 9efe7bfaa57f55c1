/*
 * Holds one audio import, which may lack a URI, for later use from a coroutine. run forwards
 * everything unchanged to importAudioFile.
 */
package app.capture

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.util2.importAudioFile

class UriImportTask (
    private val repository: NoteRepository,
    private val context: Context,
    private val uri: Uri?,
    private val callback: (String) -> Unit,
    private val loadingState: MutableState<Boolean>,
    private val statusMessage: MutableState<String>
) {
    suspend fun run() {
        // With a null URI this returns at once, so the loading and status states are not touched
        // here and the callback is never called.
        uri ?: return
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
