/*
 * Bundles the inputs for importing one document URI and, when run, passes them unchanged and in
 * the same order to importDocumentFile, holding no other state.
 */
package app.capture

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.util2.importDocumentFile

/**
 * Coroutine body that imports the document at [uri].
 */
internal class ImportUriContinuation(
    private val scope: NoteRepository,
    private val context: Context,
    private val uri: Uri,
    private val onSuccess: (String) -> Unit,
    private val onFailure: (String) -> Unit,
    private val name: String,
    private val pendingState: MutableState<Boolean>,
    private val resultState: MutableState<String>
) {
    /**
     * Suspends, so it needs a coroutine; calling it twice imports twice.
     */
    suspend fun run() {
        importDocumentFile(scope, context, uri, onSuccess, onFailure, name, pendingState, resultState)
    }
}
