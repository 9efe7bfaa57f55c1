package app.ui.note

import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.util2.LikeContent

class SyncStateTask(
    private val repository: NoteRepository,
    private val firstState: MutableState<Any?>,
    private val secondState: MutableState<Any?>,
) {
    suspend fun execute() {
        // Loading is fully delegated; this task adds no handling of its own.
        LikeContent.loadLikes(repository, firstState, secondState)
    }
}
