package app.notes.ui

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.storage.AppSettings
import app.storage.localizedString
import app.util.ComposeComponents
import com.altalio.app.data.model.FolderDto
import com.altalio.app.data.model.NoteDto

/**
 * The home note grid: folder chips, the load state (spinner, error, empty list with a record
 * button), a count of notes still waiting on this device ([mode]), then one card per note; a tap
 * opens the note and a long press opens its action sheet ([detailsState]).
 */
class NoteListContent(
    private val mode: Int,
    private val context: Context,
    private val onRefresh: () -> Unit,
    private val onSelect: (NoteDto) -> Unit,
    private val label: String?,
    private val items: List<NoteDto>,
    private val searchQuery: MutableState<List<FolderDto>>,
    private val selectedId: MutableState<String?>,
    private val sortOrder: MutableState<String?>,
    private val expanded: MutableState<Boolean>,
    private val filter: MutableState<List<NoteDto>>,
    private val scrollPosition: MutableState<String>,
    private val detailsState: MutableState<NoteDto?>,
) : (LazyStaggeredGridScope) -> Unit {
    @OptIn(ExperimentalFoundationApi::class)
    override fun invoke(scope: LazyStaggeredGridScope) {
        val folders = searchQuery.value
        if (folders.isNotEmpty()) {
            scope.item(key = "folders", span = StaggeredGridItemSpan.FullLine) {
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    item {
                        FilterChip(
                            selected = selectedId.value == null,
                            onClick = { selectFolder(null) },
                            label = { Text(localizedString("全部", "All")) },
                        )
                    }
                    items(folders, key = { it.id }) { folder ->
                        FilterChip(
                            selected = selectedId.value == folder.id,
                            onClick = { selectFolder(folder.id) },
                            label = { Text(folder.name) },
                        )
                    }
                }
            }
        }
        val error = sortOrder.value
        when {
            expanded.value && items.isEmpty() -> scope.item(key = "loading", span = StaggeredGridItemSpan.FullLine) {
                Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }
            error != null && items.isEmpty() -> scope.item(key = "error", span = StaggeredGridItemSpan.FullLine) {
                Text(error, color = MaterialTheme.colorScheme.error, modifier = Modifier.padding(16.dp))
            }
            items.isEmpty() -> scope.item(key = "empty", span = StaggeredGridItemSpan.FullLine) {
                Column(Modifier.fillMaxWidth().padding(32.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        localizedString("还没有笔记", "No notes yet"),
                        color = ComposeComponents.secondaryTextColor(),
                    )
                    TextButton(onClick = onRefresh) { Text(localizedString("录一条", "Record one")) }
                }
            }
        }
        if (mode > 0) {
            scope.item(key = "pending", span = StaggeredGridItemSpan.FullLine) {
                Text(
                    localizedString("$mode 条笔记等待上传", "$mode notes waiting to upload"),
                    color = ComposeComponents.secondaryTextColor(),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        scope.items(items, key = { it.id }) { note ->
            Surface(
                modifier = Modifier.fillMaxWidth().combinedClickable(
                    onClick = { onSelect(note) },
                    onLongClick = { detailsState.value = note },
                ),
                shape = RoundedCornerShape(16.dp),
                color = ComposeComponents.cardColor(),
            ) {
                NoteItemContent(note, 2)()
            }
        }
    }

    private fun selectFolder(id: String?) {
        selectedId.value = id
        AppSettings.setHomeTopicFilter(context, id.orEmpty())
    }
}
