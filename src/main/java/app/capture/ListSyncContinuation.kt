/*
 * Holds payload items, context, repository and three Compose states, forwarding them in order to
 * importMixedItems when run.
 */
package app.capture

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.launch.LaunchPayloadItem
import app.util2.importMixedItems

/**
 * Coroutine body that imports [items].
 */
internal class ListSyncContinuation(
    private val scope: NoteRepository,
    private val context: Context,
    private val items: List<LaunchPayloadItem>,
    private val stateA: MutableState<Boolean>,
    private val stateB: MutableState<List<MixedImportResult>>,
    private val stateC: MutableState<String>
) {
    /**
     * Unlike ListFlagContinuation there is no loading-flag check, so an empty list or a repeat
     * call still reaches importMixedItems.
     */
    suspend fun run() {
        importMixedItems(scope, context, items, stateA, stateB, stateC)
    }
}
