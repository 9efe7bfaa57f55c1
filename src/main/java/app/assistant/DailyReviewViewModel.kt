/*
 * Drives the daily review screen. loadDailyReview asks the assistant API for the review on
 * viewModelScope. It then folds the result into one MutableStateFlow, whether the call succeeded,
 * the server returned an error or an exception was thrown; uiState exposes that flow read-only.
 * The other calls reset single flags the UI has handled, copy markdown to the clipboard, or create
 * a note and record its id. savedNoteId stays set until consumeSavedNote clears it.
 */
package app.assistant

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.NoteRepository
import app.util.CreditComponents
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class DailyReviewViewModel(
    private val repo: NoteRepository,
) : ViewModel() {

    /**
     * Starts idle: not loading, not loaded, empty strings and lists, no quota flag and no saved
     * note.
     */
    @JvmField internal val _uiState = MutableStateFlow(
        DailyReviewUiState(false, false, "", 0, false, "", emptyList(), emptyList(), "", false, null)
    )
    val uiState: StateFlow<DailyReviewUiState> = _uiState.asStateFlow()

    fun loadDailyReview(date: String? = null) {
        val current = _uiState.value
        // A repeated call while a load is still running starts no second request.
        if (current.isLoading) return
        // Clearing errorText here stops an earlier error from staying on screen during the new
        // load.
        _uiState.update {
            it.copy(isLoading = true, errorText = "")
        }
        viewModelScope.launch {
            val response = runCatching {
                // The date is only sent when one is given
                repo.api.assistantDaily(if (date.isNullOrBlank()) emptyMap() else mapOf("date" to date))
            }.getOrElse { e ->
                _uiState.update { s ->
                    if (CreditComponents.isQuotaExceeded(e)) {
                        // A quota failure leaves isLoaded and errorText unchanged, so the UI can
                        // show the quota prompt instead of an error. dismissQuotaExceeded clears
                        // the flag.
                        s.copy(isLoading = false, quotaExceeded = true)
                    } else {
                        // Any other failure counts as loaded with an error; a null message falls
                        // back to the exception's description, so the error is still shown.
                        s.copy(isLoading = false, isLoaded = true, errorText = e.message ?: e.toString())
                    }
                }
                // Leaving the coroutine here keeps the success path below from running without a
                // response.
                return@launch
            }
            val result = response.data
            // Success needs both code 0 and non-null data. For example, code 0 with null data
            // takes the else branch and shows response.message as the error.
            if (response.code == 0 && result != null) {
                // errorText is not set here because it was already cleared when the load began.
                _uiState.update { s ->
                    s.copy(
                        isLoading = false,
                        isLoaded = true,
                        date = result.date,
                        noteCount = result.noteCount,
                        isEmpty = result.empty,
                        markdown = result.markdown,
                        highlights = result.highlights,
                        suggestedTodos = result.suggestedTodos,
                    )
                }
            } else {
                _uiState.update { s ->
                    s.copy(
                        isLoading = false,
                        isLoaded = true,
                        errorText = response.message,
                    )
                }
            }
        }
    }

    fun clearError() = _uiState.update { it.copy(errorText = "") }

    fun dismissQuotaExceeded() = _uiState.update { it.copy(quotaExceeded = false) }

    fun consumeSavedNote() = _uiState.update { it.copy(savedNoteId = null) }

    /** Puts the review's markdown on the clipboard. */
    fun copyMarkdown(context: Context, markdown: String) {
        // The context is used only for this lookup and is not stored.
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // "daily_review" is the clip's label, and the markdown is its content.
        clipboard.setPrimaryClip(ClipData.newPlainText("daily_review", markdown))
    }

    /**
     * This passes noteId to repo.createNote, with title given as both the second and the third
     * argument, and it does not read or change isLoading.
     */
    fun fetchNote(noteId: String, title: String) {
        viewModelScope.launch {
            // On failure, the exception's message becomes errorText; if the exception has no
            // message, errorText stays empty.
            runCatching {
                repo.createNote(noteId, title, title)
            }.onSuccess { response ->
                val note = response.data
                // If the response has no data, savedNoteId becomes null, the same value it holds
                // before any save.
                _uiState.update { it.copy(savedNoteId = note?.id) }
            }.onFailure { e ->
                _uiState.update { s ->
                    s.copy(
                        errorText = e.message ?: ""
                    )
                }
            }
        }
    }
}
