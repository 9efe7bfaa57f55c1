/*
 * Shows the memo list from NoteEditViewModel's state, with an inline editor that opens above the
 * list. Remembered local states hold the memo being edited (null for a new memo), whether the
 * editor is open, and the title and content text. The New and Edit buttons fill these states
 * before they open the editor. SaveMemoAction is handed the editing and editorOpen state objects
 * themselves. Delete runs deleteMemoCoroutine in the view model's scope.
 */
package app.util2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.data.repository.NoteRepository
import app.editor.MemoActionButton
import app.editor.MemoEditorFields
import app.editor.MemoEditorScreen
import app.editor.NoteEditViewModel
import app.editor.SaveMemoAction
import app.editor.deleteMemoCoroutine
import com.altalio.app.data.model.MemoDto
import kotlinx.coroutines.launch

/**
 * The "memo" screen: the memo list with its count, a New button, and an editor for a new or an
 * existing memo (SaveMemoAction creates or updates it); each memo can be edited or deleted.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun MemosContent() {
    // The factory lambda runs only when the viewModel store has no instance yet, so the repository
    // and API client are built once and survive recomposition.
    val viewModel: NoteEditViewModel = viewModel { NoteEditViewModel(NoteRepository(ApiServiceFactory.create())) }
    val state by viewModel.state.collectAsState()
    // Null means the editor is writing a new memo; a MemoDto means it is editing that memo.
    val editing = remember { mutableStateOf<MemoDto?>(null) }
    val editorOpen = remember { mutableStateOf(false) }
    val title = remember { mutableStateOf("") }
    val content = remember { mutableStateOf("") }
    // The action is remembered per view model and holds the state objects rather than their
    // values, so it sees whatever they hold when it runs.
    val onSave = remember(viewModel) { SaveMemoAction(viewModel, editing, editorOpen) }

    // save() reloads the list.
    LaunchedEffect(viewModel) { viewModel.save() }

    Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // These holders are created anew on each composition and not remembered, so each
        // recomposition passes the current memos and errorText.
        MemoEditorScreen(2, mutableStateOf<Any?>(state.memos), mutableStateOf<Any?>(state.errorText))
        if (editorOpen.value) {
            Column(modifier = Modifier.padding(horizontal = 14.dp)) {
                // The same title and content objects are passed through an unchecked cast, which
                // the function's @Suppress covers, so anything written through them lands in these
                // states.
                MemoEditorScreen(0, title as MutableState<Any?>, content as MutableState<Any?>)
                Row {
                    MemoEditorFields(0, onSave, content, title)
                    // Cancel only closes the editor and leaves the title and content in place; New
                    // clears them before it reopens the editor.
                    TextButton(onClick = { editorOpen.value = false }) { MemoActionButton(4) }
                }
            }
        } else {
            // The stale editing memo and the stale text are cleared first, so a new memo does not
            // inherit an earlier edit.
            TextButton(onClick = {
                editing.value = null
                title.value = ""
                content.value = ""
                editorOpen.value = true
            }) { MemoActionButton(0) }
        }
        LazyColumn(
            modifier = Modifier.padding(horizontal = 14.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Rows are keyed by memo id, so row state follows each memo as the list changes;
            // LazyColumn rejects duplicate keys.
            items(state.memos, key = { it.id }) { memo ->
                Card(modifier = Modifier.fillMaxWidth()) {
                    Column(modifier = Modifier.padding(12.dp)) {
                        // A memo with a null title shows only its content.
                        memo.title?.let { Text(it) }
                        Text(memo.content)
                        Row {
                            // Copies the memo into the editor states and makes it the edit target;
                            // a null title becomes an empty string.
                            TextButton(onClick = {
                                editing.value = memo
                                title.value = memo.title.orEmpty()
                                content.value = memo.content
                                editorOpen.value = true
                            }) { MemoActionButton(1) }
                            // The delete is launched in viewModelScope, not in a composition
                            // scope, so it keeps running if this row leaves the composition.
                            TextButton(onClick = {
                                viewModel.viewModelScope.launch { deleteMemoCoroutine(viewModel, memo.id) }
                            }) { MemoActionButton(2) }
                        }
                    }
                }
            }
        }
    }
}
