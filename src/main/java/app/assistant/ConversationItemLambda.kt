/*
 * Adds LazyColumn items for conversations and notes, with every row wired to an open callback that
 * receives its own element. The two note builders draw the same content inside a full-width
 * clickable Surface and use the shared card colour. They differ only in shape: noteItems uses the
 * CardCornerRadius theme value with shadow elevation set to zero, and noteCardItems uses a fixed
 * radius with the Surface's default elevation.
 */
package app.assistant

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.altalio.app.data.model.AssistantConversationDto
import com.altalio.app.data.model.NoteDto
import app.notes.ui.NoteItemContent
import app.theme.CardCornerRadius
import app.util.ConversationItem as ConversationRow
import app.util.ComposeComponents.cardColor as cardBackground

// One row per conversation; tapping a row hands that conversation to onOpen.
fun LazyListScope.conversationItems(
    conversations: List<AssistantConversationDto>,
    onOpen: (AssistantConversationDto) -> Unit
) {
    // No key is passed, so rows are identified by position, and inserting or removing items moves
    // the per-row state.
    items(conversations) { conversation ->
        ConversationRow(conversation) { onOpen(conversation) }
    }
}

// Full-width clickable note cards with the shared corner radius.
fun LazyListScope.noteItems(
    notes: List<NoteDto>,
    onOpen: (NoteDto) -> Unit
) {
    // Each Surface lambda captures its own note, so a tap opens the note that the row shows.
    items(notes) { note ->
        Surface(
            modifier = Modifier.fillMaxWidth().clickable { onOpen(note) },
            shape = RoundedCornerShape(CardCornerRadius),
            color = cardBackground(),
            shadowElevation = 0.dp
        ) {
            // NoteItemContent returns a composable, which is invoked right away inside the
            // Surface.
            NoteItemContent(note, 2)()
        }
    }
}

// Full-width clickable note cards; the Int overload rounds corners by percent.
fun LazyListScope.noteCardItems(
    notes: List<NoteDto>,
    onOpen: (NoteDto) -> Unit
) {
    items(notes) { note ->
        Surface(
            modifier = Modifier.fillMaxWidth().clickable { onOpen(note) },
            shape = RoundedCornerShape(16),
            color = cardBackground()
        ) {
            // The content is the same as in noteItems, so a change to how notes are drawn affects
            // both card styles.
            NoteItemContent(note, 2)()
        }
    }
}
