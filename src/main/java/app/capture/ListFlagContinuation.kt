package app.capture

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.launch.LaunchPayloadItem
import app.util2.importMixedItems

/**
 * Coroutine body that imports [items] once, guarded by [loadingFlag].
 */
internal class ListFlagContinuation(
    private val scope: NoteRepository,
    private val context: Context,
    private val items: List<LaunchPayloadItem>,
    private val loadingFlag: MutableState<Boolean>,
    private val progressState: MutableState<Boolean>,
    private val errorState: MutableState<List<MixedImportResult>>,
    private val itemsState: MutableState<String>
) {
    suspend fun run() {
        // Only starts when no import is running and there is something to import.
        if (!loadingFlag.value && !items.isEmpty()) {
            // The flag is set before the suspending import call. A second run made while that call
            // suspends then sees it true and skips the import. Nothing in this class clears the
            // flag.
            loadingFlag.value = true
            importMixedItems(scope, context, items, progressState, errorState, itemsState)
        }
    }
}
