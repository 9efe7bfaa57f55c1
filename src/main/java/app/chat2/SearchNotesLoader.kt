/*
 * Runs a keyword search through the repository and publishes progress, results and a status
 * message through the supplied MutableState holders. When the call returns, the server's items are
 * shown. When it throws, OfflineStore is searched instead. In both branches the status text
 * depends on whether any results were found.
 */
package app.chat2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.data.local.OfflineStore
import app.storage.pickLocalizedText
import app.util.ComposeComponents
import com.altalio.app.R
import com.altalio.app.data.model.NoteDto

suspend fun searchNotesLoader(
    context: Context,
    searching: MutableState<Boolean>,
    status: MutableState<String>,
    api: NoteRepository,
    keyword: String,
    results: MutableState<List<NoteDto>>,
) {
    // Set before the suspending call, so observers see the searching state while the request runs.
    searching.value = true
    status.value = context.getString(R.string.search_status_searching)
    runCatching { api.searchNotes(keyword = keyword) }
        .onSuccess { response ->
            results.value = response.data?.items.orEmpty()
            status.value = if (results.value.isNotEmpty()) {
                context.getString(R.string.search_status_found, results.value.size)
            } else if (response.code == -1) {
                pickLocalizedText(
                    context,
                    "后端暂时不可用，已搜索本机缓存，未找到匹配内容",
                    "Backend is temporarily unavailable. Searched local cache, but no matches were found."
                )
            } else {
                context.getString(R.string.search_status_empty)
            }
        }
        .onFailure { error ->
            // Falls back to the offline cache when the request fails
            val localResults = OfflineStore.searchNotes(keyword)
            results.value = localResults
            status.value = if (localResults.isNotEmpty()) {
                pickLocalizedText(
                    context,
                    "后端暂时不可用，已显示本机搜索结果",
                    "Backend is temporarily unavailable. Showing local search results."
                )
            } else {
                ComposeComponents.toFriendlyMessage(
                    error.message,
                    pickLocalizedText(
                        context,
                        "后端暂时不可用，本机也没有找到匹配内容",
                        "Backend is temporarily unavailable, and no local matches were found."
                    )
                )
            }
        }
    // Cleared after either branch has set its results and status.
    searching.value = false
}
