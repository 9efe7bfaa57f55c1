/*
 * Hosts the chat screen in a plain activity on a fresh stub backend for each test. The send helper
 * types the message and presses Send. Each test then waits either for the assistant's reply
 * quoting a seeded note or for the quota dialog. Users differ between tests, and credit is granted
 * per user, so one test's balance never affects the other.
 */
package app.assistant

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import android.app.Application
import app.ask.show
import app.ask.signIn
import app.util.ChatScreen
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubBackend

/** The "assistant_chat" route: a message gets the assistant's reply; without credit the quota dialog shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AssistantChatTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val backend = StubBackend.start()

    @After fun stop() = backend.stop()

    /**
     * Shows a new chat screen on every call, so it must run after the user is signed in and the
     * notes are created. The Send button is found by its text here, not by a content description.
     */
    private fun send(text: String) {
        show { ChatScreen(onBack = {}, onSourceClick = {}) }
        compose.onNode(hasSetTextAction()).performTextInput(text)
        compose.onNodeWithText("Send").performClick()
    }

    @Test
    fun messageGetsTheAssistantsReply() {
        val repo = signIn(backend, "ann@example.org")
        runBlocking { repo.createNote("Trip", "The train to Lyon leaves at nine.", "The train to Lyon leaves at nine.") }
        backend.grantCredit("ann@example.org", 1)
        send("When does the train leave?")

        compose.waitUntil(10_000) { compose.onAllNodesWithText("Trip: The train to Lyon leaves at nine.", substring = true).fetchSemanticsNodes().isNotEmpty() }
        // One credit granted and none left, so one reply is expected to cost exactly one credit.
        assertEquals(0, backend.creditOf("ann@example.org"))
    }

    @Test
    fun withoutCreditTheQuotaDialogShows() {
        signIn(backend, "bob@example.org")
        // No credit is granted to this user, and the test expects the quota dialog instead of a
        // reply.
        send("Anything new?")

        compose.waitUntil(10_000) { compose.onAllNodesWithText("Out of AI credits").fetchSemanticsNodes().isNotEmpty() }
    }
}
