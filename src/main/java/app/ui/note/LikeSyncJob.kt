/*
 * Removes one favorite by the like's id, then reloads the likes into both states so the list
 * reflects the removal.
 */
package app.ui.note

import app.data.repository.NoteRepository
import androidx.compose.runtime.MutableState
import app.util2.loadLikes
import com.altalio.app.data.model.LikeDto

class LikeSyncJob(
    private val repository: NoteRepository,
    private val like: LikeDto,
    private val likeState: MutableState<List<LikeDto>>,
    private val noDataState: MutableState<Boolean>,
) {
    suspend fun run() {
        repository.removeFavorite(like.id)
        loadLikes(repository, likeState, noDataState)
    }
}
