package app.capture

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.util2.importDocuments

/**
 * Coroutine body that imports [items] as documents once, guarded by [loadingFlag].
 */
internal class NamedFlagContinuation(
    private val items: List<Uri>,
    private val loadingFlag: MutableState<Boolean>,
    private val context: Context,
    private val stateA: MutableState<Boolean>,
    private val stateB: MutableState<String>,
    private val scope: NoteRepository,
    private val name: String,
    private val extraState: MutableState<List<DocumentImportResult>>
) {
    suspend fun run() {
        // Only starts when no import is running and there is something to import.
        if (!loadingFlag.value && !items.isEmpty()) {
            // The flag is set before the suspending import call. A second run made while that call
            // suspends then sees it true and skips the import. Nothing in this class clears the
            // flag.
            loadingFlag.value = true
            importDocuments(items, context, stateA, stateB, scope, name, extraState)
        }
    }
}
