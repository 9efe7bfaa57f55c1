/*
 * Holds one mixed-document import for later use from a coroutine. run passes the URI, file name,
 * loading and status states, and both callbacks straight to importMixedDocument.
 */
package app.capture

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.util2.importMixedDocument

internal class UriImportWithCallbacksTask (
    private val repository: NoteRepository,
    private val context: Context,
    private val uri: Uri?,
    private val successCallback: (MixedImportResult) -> Unit,
    private val failureCallback: (String) -> Unit,
    private val fileName: String,
    private val loadingState: MutableState<Boolean>,
    private val statusMessage: MutableState<String>
) {
    suspend fun run() {
        // With a null URI nothing runs and neither callback is invoked, so callers get no success
        // or failure signal in that case.
        uri ?: return
        importMixedDocument(
            repository = repository,
            context = context,
            fileUri = uri,
            fileName = fileName,
            loadingState = loadingState,
            statusMessage = statusMessage,
            onSuccess = successCallback,
            onFailure = failureCallback
        )
    }
}
