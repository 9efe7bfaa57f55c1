/*
 * Builds the rows of a note detail list as a function applied to a LazyListScope. It always emits
 * the header, tabs and body rows, then adds optional sections in a fixed order, each normally only
 * when its list is non-empty. A documents section always closes the list. Each condition reads the
 * current value of a MutableState or of AppSettings when invoke runs. Callbacks and state holders
 * are handed unchanged to the row composables, which can write back to the shared states.
 */
package app.ui.note

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import com.altalio.app.data.model.DocumentDto

/**
 * Implements (LazyListScope) -> Unit so an instance can be passed directly as a LazyColumn's
 * content lambda; it keeps nothing beyond its constructor values.
 */
internal class NoteLazyColumnContent(
    private val showHeader: Boolean,
    private val viewModel: NoteDetailViewModel,
    private val noteId: String,
    private val onOpenNote: (String) -> Unit,
    private val noteTitle: String,
    private val onBack: (String) -> Unit,
    private val uiState: MutableState<NoteDetailUiState>,
    private val selectedTab: MutableState<NoteTab>,
    private val listState: NoteListState,
    private val isRefreshing: MutableState<Boolean>,
    private val hasError: MutableState<IntRange?>,
    private val strings: d1.c0_2,
    private val context: Context,
    private val showDialog: MutableState<Boolean>,
    private val selectedItem: MutableState<Any?>,
    private val onPlay: MutableState<Any?>,
    private val onShare: MutableState<Any?>,
    private val onMore: MutableState<Any?>,
    private val expanded: MutableState<Any?>,
    private val onAttachmentOpen: (String?) -> Unit,
    private val fileLauncher: ManagedActivityResultLauncher<*, *>,
    private val onDocumentClick: (DocumentDto?) -> Unit
) : (LazyListScope) -> Unit {
    /**
     * Sections are decided once per call from current state values, so rows appear or disappear
     * only when invoke runs again.
     */
    override fun invoke(item: LazyListScope) {
        item.item { NoteHeader(viewModel, noteId, onOpenNote, noteTitle, onBack, uiState) }
        item.item { NoteTabs(viewModel, selectedTab, uiState) }
        if (showHeader) {
            item.item { NoteListHeader(listState) }
        }
        item.item { NoteBody(viewModel, isRefreshing, uiState, hasError) }
        // For example, hasError = 3..7 with isRefreshing false adds the toolbar; a null range or
        // an ongoing refresh hides it.
        if (!isRefreshing.value && hasError.value != null) {
            item.item { SelectionToolbar(viewModel, hasError) }
        }
        // Unlike the other conditions, this one reads the global AppSettings flag rather than
        // constructor state.
        if (!isRefreshing.value && !AppSettings.bodyRichMode.value) {
            item.item { RichModeHint(viewModel) }
        }
        // Smart cards are hidden while refreshing, whereas the scenario and chat sections below
        // ignore isRefreshing.
        if (!isRefreshing.value && uiState.value.smartCards.isNotEmpty()) {
            item.item { SmartCardsHeader(uiState) }
            // Keys come from element ids; Compose rejects duplicate keys within one list, so ids
            // must stay unique across all keyed sections.
            item.items(uiState.value.smartCards, key = { it.id }) { card ->
                SmartCardItem(card)
            }
        }
        if (uiState.value.scenarioAiResults.isNotEmpty()) {
            item.item { ScenarioResultsHeader(uiState) }
            item.items(uiState.value.scenarioAiResults, key = { it.id }) { result ->
                ScenarioResultItem(result, viewModel)
            }
        }
        if (uiState.value.chatAiResults.isNotEmpty()) {
            item.item { ChatResultsHeader(uiState) }
            // Only the first three chat results are listed.
            val first = uiState.value.chatAiResults.take(3)
            // With five chat results only the first three rows are emitted, while the header still
            // receives the whole uiState.
            item.items(first, key = { it.id }) { result ->
                ChatResultItem(result, viewModel)
            }
        }
        // A null note yields an empty list, so the section is skipped; the sections below use the
        // same fallback.
        val links = uiState.value.note?.links ?: emptyList()
        if (links.isNotEmpty()) {
            item.item { LinksHeader(links) }
            item.items(links, key = { it.id }) { link ->
                LinkItem(link, strings)
            }
        }
        if (uiState.value.linkUrls.isNotEmpty()) {
            item.item { LinkUrlsHeader(uiState) }
            // Each URL string is its own key, so the same URL twice in linkUrls would give
            // duplicate keys.
            item.items(uiState.value.linkUrls, key = { it }) { url ->
                LinkUrlItem(url, context, strings)
            }
        }
        if (uiState.value.memos.isNotEmpty()) {
            item.item { MemosHeader(uiState, showDialog) }
            // The memo header appears whenever memos exist, but the memo rows appear only while
            // showDialog is true. The header is given the same showDialog state.
            if (showDialog.value) {
                item.items(uiState.value.memos, key = { it.id }) { memo ->
                    MemoItem(memo, viewModel, selectedItem, onPlay, onShare)
                }
            }
        }
        val todos = uiState.value.note?.todos ?: emptyList()
        if (todos.isNotEmpty()) {
            item.item { TodosHeader(todos) }
            item.items(todos, key = { it.id }) { todo ->
                TodoItem(todo, viewModel)
            }
        }
        val markers = uiState.value.note?.markers ?: emptyList()
        if (markers.isNotEmpty()) {
            item.item { MarkersHeader(markers) }
            item.items(markers, key = { it.id }) { marker ->
                MarkerItem(marker)
            }
        }
        val segments = uiState.value.note?.segments ?: emptyList()
        if (segments.isNotEmpty()) {
            item.item { SegmentsHeader(segments, viewModel, uiState) }
            item.items(segments, key = { it.id }) { segment ->
                SegmentItem(segment, onMore, expanded)
            }
        }
        val attachments = uiState.value.note?.attachments ?: emptyList()
        if (attachments.isNotEmpty()) {
            item.item { AttachmentsHeader(attachments) }
            // The upload row appears only when attachments already exist and the note id is
            // non-null. It sits between the header and the attachment rows.
            val id = uiState.value.note?.id
            if (id != null) {
                item.item { AttachmentUploadRow(onAttachmentOpen, id) }
            }
            item.items(attachments, key = { it.id }) { attachment ->
                AttachmentItem(attachment)
            }
        }
        // Unlike the other sections, documents always render a header and an upload row, even when
        // the list is empty.
        val documents: List<DocumentDto> = uiState.value.note?.documents ?: emptyList()
        item.item { DocumentsHeader(documents) }
        if (documents.isEmpty()) {
            item.item { EmptyDocumentsHint() }
        }
        item.item { DocumentUploadRow(fileLauncher) }
        item.items(documents, key = { it.id }) { document ->
            DocumentItem(document, viewModel, onDocumentClick)
        }
    }
}
