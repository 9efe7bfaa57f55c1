/*
 * Draws one saved card of a lazy list and wires a long press that removes the card in a coroutine.
 * The removal is delegated to LikeSyncJob together with the list and loading states it updates.
 */
package app.ui.note

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.data.repository.NoteRepository
import app.util2.LikeCard
import com.altalio.app.data.model.LikeDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun LazyItemScope.LikeItemContent(
    items: List<LikeDto>,
    index: Int,
    onItemClick: (LikeDto) -> Unit,
    scope: CoroutineScope,
    repository: NoteRepository,
    isRemoving: MutableState<List<LikeDto>>,
    needsRefresh: MutableState<Boolean>
) {
    // The index must be within items, otherwise this throws during composition.
    val item = items[index]
    LikeCard(
        item,
        remember(item, onItemClick) { { onItemClick(item) } },
        remember(scope, repository, item) {
            { onLongClickReorder(scope, repository, item, isRemoving, needsRefresh) }
        }
    )
}

/** Removes the saved card [item] (LikeSyncJob), which reloads [likes]; [loading] is the list's loading flag. */
fun onLongClickReorder(
    scope: CoroutineScope,
    repository: NoteRepository,
    item: LikeDto,
    likes: MutableState<List<LikeDto>>,
    loading: MutableState<Boolean>
) {
    // Fire and forget. The job runs in the caller's scope and is cancelled with it, and nothing
    // here waits for it or catches its errors.
    scope.launch { LikeSyncJob(repository, item, likes, loading).run() }
}
