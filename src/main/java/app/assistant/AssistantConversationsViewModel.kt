/*
 * Loads the list of assistant conversations into a state flow that the UI observes. Each call to
 * load starts a new fetch, and when fetches overlap, the one that finishes last sets the state.
 */
package app.assistant

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.altalio.app.data.model.ApiResponse
import com.altalio.app.data.model.AssistantConversationListResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.data.repository.NoteRepository

class AssistantConversationsViewModel(private val repo: NoteRepository) : ViewModel() {
    @JvmField internal val _uiState =
        MutableStateFlow(AssistantConversationsUiState(emptyList(), loading = false, loaded = false))
    val uiState = _uiState.asStateFlow()

    fun load() {
        viewModelScope.launch { loadConversations() }
    }

    private suspend fun loadConversations() {
        // The response code is not checked, so a non-zero code with data still replaces the items.
        runCatching { repo.api.assistantConversations() }
            .onSuccess { res: ApiResponse<AssistantConversationListResult> ->
                _uiState.update {
                    it.copy(
                        items = res.data?.items.orEmpty(),
                        loaded = true,
                        loading = false
                    )
                }
            }
            .onFailure { _uiState.update { it.copy(loading = false, loaded = true) } }
    }
}
