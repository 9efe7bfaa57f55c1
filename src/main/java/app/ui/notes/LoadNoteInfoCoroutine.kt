/*
 * Fetches one note from the repository inside a coroutine. It writes the note and a localized
 * status into Compose state holders.
 */
package app.ui.notes

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.util.ComposeComponents.pickLocalizedText
import app.util.showErrorMessage
import com.altalio.app.data.model.ApiResponse
import com.altalio.app.data.model.NoteDto
import app.storage.pickLocalizedText
import kotlin.coroutines.cancellation.CancellationException

suspend fun loadNoteInfo(
    repository: NoteRepository,
    context: Context,
    noteId: String,
    stateHolder: MutableState<NoteDto?>,
    statusHolder: MutableState<String>
) {
    // Exceptions other than cancellation from getNote or the cast become an error status, and stateHolder keeps its
    // previous value.
    val loadResult = runCatching {
        val response = repository.getNote(noteId) as ApiResponse<NoteDto?>
        response.data
    }

    // A null data field still counts as success: stateHolder is set to null and the status reports
    // the note as not found.
    loadResult.onSuccess { dto: NoteDto? ->
        stateHolder.value = dto
        val status = if (dto == null) "没有找到这条笔记" else "已加载"
        statusHolder.value = context.pickLocalizedText(
            status,
            if (dto == null) "Note not found" else "Loaded"
        )
    }

    loadResult.onFailure { error: Throwable ->
        if (error is CancellationException) throw error
        context.showErrorMessage(
            "音频信息加载失败，请稍后重试",
            "Failed to load audio info. Please try again later.",
            error.message,
            statusHolder
        )
    }
}
