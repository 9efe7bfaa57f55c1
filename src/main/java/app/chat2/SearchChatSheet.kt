/*
 * Draws a sheet where the user questions the AI about a list of search matches. The view model's
 * state supplies the chat bubbles, an error text and a sending flag, and the sheet lists the
 * matches below the bubbles as tappable titles. The matches are flattened once into a text block
 * that goes to sendQuestion with every question.
 */
package app.chat2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.ChatRole
import app.storage.localizedString
import com.altalio.app.data.model.NoteSearchMatchDto

/**
 * Asks the AI about the notes a search found: their titles and text go with each question as its
 * context; the answers are kept as a note. A tap on a found note opens it.
 */
@Composable
fun SearchChatSheet(
    viewModel: SearchChatViewModel,
    matches: List<NoteSearchMatchDto>,
    onBack: () -> Unit,
    onNoteClick: (String) -> Unit,
    onClose: () -> Unit,
) {
    val state by viewModel.uiStateFlow.collectAsState()
    // Plain remember, so the typed question is lost if the sheet leaves composition.
    val question = remember { mutableStateOf("") }
    // Rebuilt only when matches changes. Each note gives its title and then its summary, else
    // cleanText, else rawText, one per line, with a blank line between notes. For example, title
    // "A" with no summary and cleanText "x" gives A, a line break, then x. Null parts are dropped,
    // but an empty summary still wins over the text.
    val context = remember(matches) {
        matches.joinToString("\n\n") { match ->
            val note = match.note
            listOfNotNull(note.title, note.summary ?: note.cleanText ?: note.rawText).joinToString("\n")
        }
    }
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                localizedString("就这 ${matches.size} 条笔记提问", "Ask about these ${matches.size} notes"),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.titleMedium,
            )
            TextButton(onClick = onClose) { Text(localizedString("关闭", "Close")) }
        }
        LazyColumn(Modifier.heightIn(max = 320.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            items(state.messages) { bubble ->
                Text(
                    bubble.text,
                    color = if (bubble.role == ChatRole.User) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                )
            }
            // Found notes follow the bubbles in the same list. A note with no title shows its id,
            // and the tap passes the id either way.
            items(matches) { match ->
                Text(
                    match.note.title ?: match.note.id,
                    modifier = Modifier.clickable { onNoteClick(match.note.id) },
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.secondary,
                )
            }
        }
        if (state.errorText.isNotBlank()) Text(state.errorText, color = MaterialTheme.colorScheme.error)
        OutlinedTextField(
            value = question.value,
            onValueChange = { question.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(localizedString("你的问题", "Your question")) },
        )
        // The field is cleared right after sendQuestion is called, not when the answer arrives.
        // The button stays off while state.sending is true or the question is blank.
        Button(
            onClick = {
                viewModel.sendQuestion(question.value, context, true)
                question.value = ""
            },
            enabled = !state.sending && question.value.isNotBlank(),
            modifier = Modifier.fillMaxWidth(),
        ) { Text(localizedString("提问", "Ask")) }
    }
}
