package app.assistant

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.ask.show
import app.ask.signIn
import app.util.ConversationList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubBackend

/** The "assistant_conversations" route: past assistant chats are listed and one opens; an unreachable backend lists none. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConversationsTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val backend = StubBackend.start()

    @After fun stop() = backend.stop()

    @Test
    fun pastChatIsListedAndOpens() {
        val repo = signIn(backend, "ann@example.org")
        backend.grantCredit("ann@example.org", 1)
        val id = runBlocking { repo.api.assistantChat(mapOf("message" to "What is on Friday?")).data!!.conversationId }
        var opened: String? = null
        show { ConversationList(onOpen = { opened = it.id }, viewModel = AssistantConversationsViewModel(repo)) }

        compose.waitUntil(10_000) { compose.onAllNodesWithText("What is on Friday?").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("What is on Friday?").performClick()
        assertEquals(id, opened)
    }

    @Test
    fun unreachableBackendListsNone() {
        val repo = signIn(backend, "bob@example.org")
        backend.stop()
        show { ConversationList(onOpen = {}, viewModel = AssistantConversationsViewModel(repo)) }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("No assistant chats yet").fetchSemanticsNodes().isNotEmpty() }
    }
}
