/*
 * The screen keeps four remembered holders: the query, the note list, one status line and a
 * loading flag. Both buttons run their request in the screen's coroutine scope, with loading set
 * around it. Any failure becomes a status message instead of an exception. Search replaces the
 * list, while reindex only reports a count in the status line.
 */
package app.semantic

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.data.repository.NoteRepository
import app.storage.MediaHelper
import app.storage.localizedString
import app.storage.pickLocalizedText
import app.ui.note.NoteSearchResultItem
import app.util2.ApiServiceFactory
import com.altalio.app.data.model.NoteDto
import com.altalio.app.data.model.NoteSearchMatchDto
import com.altalio.app.data.model.SemanticSearchRequest
import kotlinx.coroutines.launch

/**
 * The "semantic" screen: asks the backend for the notes closest in meaning to a question, shows
 * its short answer and the notes, and can rebuild the search index.
 */
@Composable
fun SemanticSearchScreen(onNoteClick: (String) -> Unit, onBack: () -> Unit) {
    val context = LocalContext.current
    // This scope is cancelled when the screen leaves composition, which also cancels a search or
    // reindex that is still running.
    val scope = rememberCoroutineScope()
    // Built once each time the screen enters composition, since remember has no keys here.
    val repository = remember { NoteRepository(ApiServiceFactory.create()) }
    // These use plain remember, not rememberSaveable, so query, results and status start empty
    // again after the activity is recreated.
    val query = remember { mutableStateOf("") }
    val results = remember { mutableStateOf<List<NoteDto>>(emptyList()) }
    val status = remember { mutableStateOf("") }
    val loading = remember { mutableStateOf(false) }

    Column(
        modifier = Modifier.fillMaxSize().padding(18.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        OutlinedTextField(
            value = query.value,
            onValueChange = { query.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(localizedString("用一句话描述要找的内容", "Describe what you are looking for")) },
        )
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Button(
                enabled = !loading.value,
                onClick = {
                    val text = query.value.trim()
                    if (text.isEmpty()) {
                        status.value = context.pickLocalizedText("请输入要搜索的内容", "Enter something to search for")
                        return@Button
                    }
                    scope.launch {
                        loading.value = true
                        status.value = ""
                        // A response whose data is null is turned into an exception here, so it
                        // reaches onFailure just like a network error.
                        runCatching { repository.api.semanticSearch(SemanticSearchRequest(text)).data ?: error(context.pickLocalizedText("搜索失败", "Search failed")) }
                            .onSuccess { result ->
                                results.value = result.items
                                // The server's answer wins when present. Without an answer, an
                                // empty list gives the "no related notes" text. A non-empty list
                                // gives an empty status, which hides the line.
                                status.value = result.answer
                                    ?: if (result.items.isEmpty()) context.pickLocalizedText("没有相关笔记", "No related notes") else ""
                            }
                            .onFailure {
                                // Clears earlier results so a failed search never leaves the
                                // previous list on screen.
                                results.value = emptyList()
                                status.value = MediaHelper.toUserErrorMessage(context, it, context.pickLocalizedText("搜索失败", "Search failed"))
                            }
                        // Reached after either branch, because runCatching keeps the failure
                        // inside the coroutine.
                        loading.value = false
                    }
                },
            ) { Text(localizedString("语义搜索", "Search")) }
            TextButton(
                enabled = !loading.value,
                onClick = {
                    scope.launch {
                        loading.value = true
                        // A missing indexed count is shown as 0. For example, indexed 12 gives
                        // "Index rebuilt: 12 notes". The results list is left as it was.
                        status.value = runCatching { (repository.api.reindexSearch().data ?: error(context.pickLocalizedText("重建索引失败", "Reindex failed"))).indexed ?: 0 }.fold(
                            { context.pickLocalizedText("已重建索引：$it 条", "Index rebuilt: $it notes") },
                            { MediaHelper.toUserErrorMessage(context, it, context.pickLocalizedText("重建索引失败", "Reindex failed")) },
                        )
                        loading.value = false
                    }
                },
            ) { Text(localizedString("重建索引", "Rebuild index")) }
        }
        if (status.value.isNotBlank()) {
            Text(status.value, style = MaterialTheme.typography.bodyMedium)
        }
        LazyColumn(verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // Rows are keyed by note id, so the ids in one result must be distinct, because
            // LazyColumn rejects duplicate keys.
            items(results.value, key = { it.id }) { note ->
                NoteSearchResultItem(NoteSearchMatchDto(note)) { onNoteClick(note.id) }
            }
        }
    }
}
