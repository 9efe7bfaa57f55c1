package app.assistant

/**
 * errorText is empty when there is no error; savedNoteId stays null until a note is saved.
 */
data class DailyReviewUiState(
    val loading: Boolean,
    val loaded: Boolean,
    val date: String,
    val noteCount: Int,
    val empty: Boolean,
    val markdown: String,
    val highlights: List<String>,
    val suggestedTodos: List<String>,
    val errorText: String,
    val quotaExceeded: Boolean,
    val savedNoteId: String?,
)
