/*
 * Builds the tag editor screen: it loads the tags once, offers a name and colour form that adds a
 * tag, and lists the tags with per-row editing. The screen owns plain states for the tag list, a
 * status message and the two form inputs. It hands these states to coroutine helpers, which fill
 * or change them. The list and message below are drawn straight from those states. All helpers
 * share one remembered NoteRepository. Each row gets a callback that launches syncTagsCoroutine to
 * reload the whole list.
 */
package app.util

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.data.repository.NoteRepository
import app.util.ComposeComponents.LabeledTextField
import app.util.ComposeComponents.secondaryTextColor
import app.ui.tags.loadTagsCoroutine
import app.ui.tags.submitTagCoroutine
import app.ui.tags.syncTagsCoroutine
import app.storage.localizedString
import app.ui.note.TagListItemContent
import app.util2.ApiServiceFactory
import com.altalio.app.data.model.TagDto
import kotlinx.coroutines.launch

/** The tag screens' parts. */
object TagComposables {
    /**
     * The tag list with inline rename, recolour and delete (TagListItemContent), a form that adds a
     * tag; [onTagClick] gets a tapped tag.
     */
    @Composable
    fun TagEditor(onTagClick: (TagDto) -> Unit = {}) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        // Remembered, so recompositions reuse one service and HTTP client for as long as the
        // editor stays composed.
        val repository = remember { NoteRepository(ApiServiceFactory.create()) }
        val tags = remember { mutableStateOf<List<TagDto>>(emptyList()) }
        // Status or error text from the helpers, shown under the Add button; null shows nothing.
        val message = remember { mutableStateOf<String?>(null) }
        val newName = remember { mutableStateOf("") }
        val newColor = remember { mutableStateOf("") }

        // Keyed on Unit, so the first load runs once when the editor enters composition, not on
        // recomposition, and is cancelled if the editor leaves.
        LaunchedEffect(Unit) { loadTagsCoroutine(repository, context, tags, message) }

        Column(
            modifier = Modifier.fillMaxSize().padding(horizontal = 18.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            LabeledTextField(newName.value, { newName.value = it }, localizedString("\u6807\u7b7e\u540d\u79f0", "Tag name"), singleLine = true)
            LabeledTextField(newColor.value, { newColor.value = it }, localizedString("\u989c\u8272\uff08\u5982 #2F54EB\uff09", "Colour (e.g. #2F54EB)"), singleLine = true)
            // The form states themselves, not their values, are passed, so submitTagCoroutine can
            // read the inputs and change them along with the list and message.
            Button(
                onClick = { scope.launch { submitTagCoroutine(repository, newName, newColor, context, message, tags) } },
                enabled = newName.value.isNotBlank(),
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(localizedString("\u6dfb\u52a0", "Add"))
            }
            // Shown between the form and the list, in the secondary text colour.
            message.value?.let { Text(it, color = secondaryTextColor()) }
            LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Keying rows by tag id keeps each row's remembered state with its tag when a sync
                // reorders or reloads the list.
                items(tags.value, key = { it.id }) { tag ->
                    val nameInput = remember(tag) { mutableStateOf(tag.name) }
                    val colorInput = remember(tag) { mutableStateOf(tag.color.orEmpty()) }
                    // Keyed only on the id, so a reload that changes the tag's fields keeps the
                    // row's editing flag, while the inputs above are reset.
                    val editing = remember(tag.id) { mutableStateOf(false) }
                    TagListItemContent(
                        nameInput, colorInput,
                        onTagClick,
                        tag, editing, scope, repository,
                        { scope.launch { syncTagsCoroutine(repository, context, tags, message) } },
                    )
                }
            }
        }
    }
}
