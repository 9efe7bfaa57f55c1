/*
 * Runs the first load by fetching page one of active notes and the topic list, publishing tags and
 * topics, then rebuilding echo items.
 */
package app.assistant

import kotlinx.coroutines.flow.update

// ノートとトピックを読み込み、タグ一覧と表示項目を更新する（失敗時は空として扱う）
internal suspend fun AssistantViewModel.loadInitial() {
    // A failed fetch becomes null, so the screen still ends up loaded, with empty lists.
    val notesRes = runCatching { repo.fetchNotesPage("active", 1) }.getOrNull()
    val topicsRes = runCatching { repo.loadTopicList() }.getOrNull()
    notes = notesRes?.data?.items ?: emptyList()
    _uiState.update {
        it.copy(
            loading = false,
            loaded = true,
            tags = notes.flatMap { n -> n.tags }.filter { t -> t.isNotBlank() }.distinct(),
            topics = topicsRes?.data?.items ?: emptyList()
        )
    }
    refreshItems()
}
