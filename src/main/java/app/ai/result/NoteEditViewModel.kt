/*
 * Holds the image attachments of one note, named by the noteId saved-state entry, as an
 * ImageManagerUiState flow. Init loads the list on ioDispatcher. Reorder shows the new order at
 * once, then saves it and refetches, restoring the old list on failure. Add and delete hand the
 * work to AttachmentListLoader and ImageDeleteJob. State changes go through compareAndSet loops or
 * update, so each copy is built from the latest value.
 */
package app.ai.result

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.NoteRepository
import com.altalio.app.data.model.AttachmentDto
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NoteEditViewModel(
    val repo: NoteRepository,
    val ioDispatcher: CoroutineDispatcher,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * A missing entry becomes an empty string, which init reports as an error instead of loading.
     */
    val noteId: String = savedStateHandle.get<String>("noteId") ?: ""
    private val state = MutableStateFlow(ImageManagerUiState(loading = true, attachments = emptyList(), error = "", working = false))
    /**
     * Exposes the mutable flow itself, so callers can also write to it.
     */
    val uiState: MutableStateFlow<ImageManagerUiState> get() = state

    init {
        if (noteId.isBlank()) {
            var value: ImageManagerUiState
            // compareAndSet fails if another writer changed the state since it was read, and the
            // loop then rebuilds the copy from the new value.
            do {
                value = state.value
            } while (!state.compareAndSet(value, value.copy(loading = false, error = "缺少笔记标识")))
        } else {
            var value: ImageManagerUiState
            do {
                value = state.value
            } while (!state.compareAndSet(value, value.copy(loading = true, error = "")))
            viewModelScope.launch {
                var result: List<AttachmentDto>
                try {
                    // result is read only after withContext returns normally, because the catch
                    // returns first.
                    withContext(ioDispatcher) { result = fetchAttachments() }
                } catch (e: Exception) {
                    state.update { it.copy(loading = false, error = e.message ?: "") }
                    return@launch
                }
                var value: ImageManagerUiState
                do {
                    value = state.value
                } while (!state.compareAndSet(value, value.copy(loading = false, attachments = result)))
            }
        }
    }

    suspend fun fetchAttachments(): List<AttachmentDto> {
        // A null data yields an empty list. Only attachments whose type is blank or equals "image"
        // in any case are kept.
        val result = repo.getNote(noteId).data
        val attachments = result?.attachments ?: emptyList<AttachmentDto>()
        return attachments.filter { it.type.isBlank() || it.type.equals("image", ignoreCase = true) }
    }

    fun reorderAttachments(orderedIds: ArrayList<String>) {
        var previous: List<AttachmentDto>
        do {
            val value = state.value
            previous = value.attachments
            val attachmentsById = value.attachments.associateBy { it.id }
        } while (!state.compareAndSet(value, value.copy(attachments = orderedIds.mapNotNull { id -> attachmentsById[id] }, working = true)))

        viewModelScope.launch {
            var reorderedAttachments: List<AttachmentDto>
            try {
                withContext(ioDispatcher) {
                    // After saving, the list is fetched again so the state holds the repository's
                    // order rather than the local one.
                    repo.reorderAttachments(noteId, orderedIds)
                    reorderedAttachments = fetchAttachments()
                }
            } catch (e: Exception) {
                // previous is the list read just before the local reorder, so a failure restores
                // it.
                state.update { it.copy(attachments = previous, working = false, error = e.message ?: "") }
                return@launch
            }
            var value: ImageManagerUiState
            do {
                value = state.value
            } while (!state.compareAndSet(value, value.copy(attachments = reorderedAttachments, working = false)))
        }
    }

    /** Uploads [file] as an image of the note (AttachmentListLoader); a failure shows as the error. */
    fun addImage(file: File) {
        state.update { it.copy(working = true, error = "") }
        viewModelScope.launch {
            // Success leaves the state to AttachmentListLoader; this coroutine handles only a
            // failure, clearing working and showing the message.
            runCatching { AttachmentListLoader(this@NoteEditViewModel, file).run() }
                .onFailure { e -> state.update { it.copy(working = false, error = e.message ?: "") } }
        }
    }

    /** Deletes [attachment] (ImageDeleteJob) and shows the list that is left. */
    fun deleteAttachment(attachment: AttachmentDto) {
        state.update { it.copy(working = true, error = "") }
        viewModelScope.launch {
            @Suppress("UNCHECKED_CAST")
            val left = runCatching { withContext(ioDispatcher) { ImageDeleteJob(this@NoteEditViewModel, attachment.id).run() as List<AttachmentDto> } }
            state.update { current ->
                left.fold({ current.copy(attachments = it, working = false) }, { current.copy(working = false, error = it.message ?: "") })
            }
        }
    }
}
