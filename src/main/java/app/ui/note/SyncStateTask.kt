/*
 * Wraps a single loadLikes call, with its repository and two state holders, so that a caller can
 * run it as one suspend task.
 */
package app.ui.note

import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.util2.loadLikes
import com.altalio.app.data.model.LikeDto

class SyncStateTask(
    private val repository: NoteRepository,
    private val firstState: MutableState<List<LikeDto>>,
    private val secondState: MutableState<Boolean>,
) {
    suspend fun execute() {
        loadLikes(repository, firstState, secondState)
    }
}
