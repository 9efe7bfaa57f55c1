/*
 * Immutable memo screen state, replaced through copy() on each state-flow update.
 */
package app.editor

import com.altalio.app.data.model.MemoDto

data class MemoUiState(
    val memos: List<MemoDto> = emptyList(),
    val loading: Boolean = false,
    val saving: Boolean = false,
    val errorText: String = ""
)
