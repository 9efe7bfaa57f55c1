/*
 * Fills a lazy list with one ListItemsContent row per Uri, passing every row the same shared
 * state, scope and stores, then appends the footer as the last item.
 */
package app.notes.ui2

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import app.sync.PendingAudioSaver
import app.data.local.PendingUploadStore
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class ListContentBuilder(
    private val uris: List<Uri>,
    private val enabled: Boolean,
    private val scope: CoroutineScope,
    private val pending: PendingUploadStore,
    private val audioSaver: PendingAudioSaver,
    private val context: Context,
    private val photoState: MutableState<Boolean>,
    private val micState: MutableState<Boolean>
) : (LazyListScope) -> Unit {
    override fun invoke(lazyList: LazyListScope) {
        val items = uris
        // Keys come from each Uri's string, so rows keep their state across reorders, but two
        // equal Uris would clash, which lazy lists reject.
        lazyList.items(
            count = items.size,
            key = { index -> items[index].toString() },
            itemContent = { index ->
                ListItemsContent(
                    items, enabled, scope, pending, audioSaver, context, photoState, micState
                )(index)
            }
        )
        lazyList.item(content = RecordingListParts.footer)
    }
}
