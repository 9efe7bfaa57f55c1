/*
 * Screen state snapshot: load flags, scope filter, tag and topic lists, echo items, selected index
 * and playback flag.
 */
package app.assistant

import com.altalio.app.data.model.TopicDto

data class ShellEchoUiState(
    val loading: Boolean,
    val loaded: Boolean,
    val scope: NoteScope,
    val scopeKey: String?,
    val tags: List<String>,
    val topics: List<TopicDto>,
    val items: List<EchoItem>,
    val index: Int,
    val playing: Boolean
)
