/*
 * Immutable snapshot of the daily review screen, replaced whole through copy by
 * DailyReviewViewModel; clearError sets errorText empty.
 */
package app.assistant

import com.altalio.app.data.model.SuggestedTodoDto

data class DailyReviewUiState(
    val isLoading: Boolean,
    val isLoaded: Boolean,
    val date: String,
    val noteCount: Int,
    val isEmpty: Boolean,
    val markdown: String,
    val highlights: List<String>,
    val suggestedTodos: List<SuggestedTodoDto>,
    val errorText: String,
    val quotaExceeded: Boolean,
    val savedNoteId: String?,
)
