/*
 * Seeds a past conversation by calling the chat API directly, then hosts a small composable that,
 * like the navigation graph, switches from the list to the chat screen when a row is tapped. The
 * tapped id lives in Compose snapshot state, so writing it from the list's callback recomposes
 * into a chat view model whose saved state carries that id. The second test stops the backend
 * before the list loads and expects the empty-list text.
 */
package app.assistant

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.ask.show
import app.ask.signIn
import app.util.ChatScreen
import app.util.ConversationList
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.hasSetTextAction
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubBackend

/** The "assistant_conversations" route: past assistant chats are listed and one opens with its history; an unreachable backend lists none. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConversationsTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val backend = StubBackend.start()

    @After fun stop() = backend.stop()

    @Test
    fun pastChatIsListedAndOpensWithItsHistory() {
        val repo = signIn(backend, "ann@example.org")
        runBlocking { repo.createNote("Market", "Fresh bread on Friday.", null) }
        backend.grantCredit("ann@example.org", 1)
        // The id returned by the API call lets the test later compare it with the id the list row
        // passes to onOpen; the !! fails the test if the response carries no data.
        val id = runBlocking { repo.api.assistantChat(mapOf("message" to "What is on Friday?")).data!!.conversationId }
        // Snapshot state, so assigning it inside onOpen triggers recomposition into the chat
        // branch.
        var opened by mutableStateOf<String?>(null)
        show {
            // Copied into a local val because a delegated var cannot be smart-cast, and the else
            // branch needs a non-null id.
            val conversation = opened
            // As the graph does: the list, then assistant_chat?conversationId=... for the row tapped
            if (conversation == null) ConversationList(onOpen = { opened = it.id }, viewModel = AssistantConversationsViewModel(repo))
            else ChatScreen({}, {}, remember { AssistantChatViewModel(repo, SavedStateHandle(mapOf("conversationId" to conversation))) })
        }

        // The list row is expected to be labelled with the conversation's message text, so it can
        // be found and tapped by that text.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("What is on Friday?").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("What is on Friday?").performClick()
        assertEquals(id, opened)
        // After opening, the earlier reply quoting the note must come back from history. The
        // question still showing, together with an input field, shows that this is the chat screen
        // with its history and not the list.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Market: Fresh bread on Friday.", substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("What is on Friday?").assertExists()
        compose.onNode(hasSetTextAction()).assertExists()
    }

    @Test
    fun unreachableBackendListsNone() {
        val repo = signIn(backend, "bob@example.org")
        // Stopped before the list is shown, so its first load fails; the test expects the
        // empty-list text rather than an error.
        backend.stop()
        show { ConversationList(onOpen = {}, viewModel = AssistantConversationsViewModel(repo)) }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("No assistant chats yet").fetchSemanticsNodes().isNotEmpty() }
    }
}
