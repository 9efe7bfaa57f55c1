/*
 * Shows the assistant's conversations from a view model. It collects the model's UI state and asks
 * the model to load when first shown. It then renders one clickable card per conversation, and an
 * empty-state line once loading has finished and found none.
 */
@file:JvmName("AssistantScreens")

package app.util

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.assistant.AssistantConversationsViewModel
import app.storage.localizedString
import com.altalio.app.data.model.AssistantConversationDto

/** The assistant's conversations as the backend lists them; a tap hands the conversation to [onOpen]. */
@Composable
fun ConversationList(
    onOpen: (AssistantConversationDto) -> Unit,
    viewModel: AssistantConversationsViewModel,
) {
    // collectAsState recomposes the list each time the view model publishes a new state.
    val uiState by viewModel.uiState.collectAsState()
    // Keyed on the view model, load runs on first composition and runs again only if a different
    // view model is passed in.
    LaunchedEffect(viewModel) { viewModel.load() }
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Both checks are needed: while the first load is pending, items is also empty, and
        // without loaded the empty-state text would show before anything is known.
        if (uiState.loaded && uiState.items.isEmpty()) {
            item { Text(localizedString("还没有助手对话", "No assistant chats yet"), color = ComposeComponents.tertiaryTextColor()) }
        }
        // Each card's click hands that card's own conversation to onOpen.
        items(uiState.items) { conversation -> ConversationItem(conversation) { onOpen(conversation) } }
    }
}

/** One conversation: its title and the start of its last reply. */
@Composable
fun ConversationItem(conversation: AssistantConversationDto, onClick: () -> Unit) {
    Surface(onClick = onClick, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), color = ComposeComponents.cardColor()) {
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            // A blank title, including one of only whitespace, falls back to the localized New
            // chat label.
            Text(conversation.title.ifBlank { localizedString("新对话", "New chat") }, style = MaterialTheme.typography.titleSmall)
            // A blank preview leaves only the title, and a long preview is cut to two lines.
            if (conversation.preview.isNotBlank()) {
                Text(conversation.preview, maxLines = 2, color = ComposeComponents.secondaryTextColor(), style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
