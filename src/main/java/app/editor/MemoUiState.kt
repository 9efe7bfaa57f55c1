package app.editor

import com.altalio.app.data.model.MemoDto

/**
 * The saving flag blocks a second save while one is still running.
 */
data class MemoUiState(
    val memos: List<MemoDto>,
    val loading: Boolean,
    val saving: Boolean,
    val errorText: String
)
