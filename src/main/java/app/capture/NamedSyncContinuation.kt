/*
 * Holds document URIs, context, repository, a name and three Compose states, forwarding them to
 * importDocuments when run, which takes items first and the repository fifth.
 */
package app.capture

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.util2.importDocuments

/**
 * Coroutine body that imports [items] as documents.
 */
internal class NamedSyncContinuation(
    private val items: List<Uri>,
    private val context: Context,
    private val stateA: MutableState<Boolean>,
    private val stateB: MutableState<String>,
    private val scope: NoteRepository,
    private val name: String,
    private val extraState: MutableState<List<DocumentImportResult>>
) {
    /**
     * Runs without the loadingFlag check of NamedFlagContinuation, so each call starts an import.
     */
    suspend fun run() {
        importDocuments(items, context, stateA, stateB, scope, name, extraState)
    }
}
