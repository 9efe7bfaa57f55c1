/*
 * Holds the memo UI state in a StateFlow; save() sets the loading flag, then runs
 * loadMemosCoroutine with this view model inside viewModelScope.
 */
package app.editor

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.NoteRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// 编辑笔记用 ViewModel
class NoteEditViewModel(val repo: NoteRepository) : ViewModel() {
    /**
     * Public, and SaveMemoJob updates it directly; the first state already has loading set.
     */
    val stateFlow = MutableStateFlow(MemoUiState(loading = true))
    val state: StateFlow<MemoUiState> = stateFlow.asStateFlow()

    // 标记加载中并重新加载笔记
    fun save() {
        // Set before the coroutine launches, so collectors of state see loading = true before
        // loadMemosCoroutine runs.
        stateFlow.update { it.copy(loading = true) }
        viewModelScope.launch {
            loadMemosCoroutine(this@NoteEditViewModel)
        }
    }
}
