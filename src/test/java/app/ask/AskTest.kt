/*
 * Drives the assistant panel end to end against a fresh stub backend for each test. A user is
 * signed in through the shared helper and is given notes and credit on the backend, and then the
 * panel is hosted in a plain activity. The assertions read both the rendered semantics tree and
 * the backend's credit ledger, so each test checks what the screen shows and what was charged
 * together.
 */
package app.ask

import android.app.Application

import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.util.AssistantPanel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubBackend

/** The "ask" route: a question goes to the backend's ask endpoint and its reply is shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AskTest {
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * JUnit builds a new instance for every test method, so each test gets its own server; the
     * After hook stops it.
     */
    private val backend = StubBackend.start()

    @After fun stop() = backend.stop()

    @Test
    fun questionIsAnsweredFromTheNotes() {
        val repo = signIn(backend, "ann@example.org")
        // Created before the panel is shown, because the reply awaited below quotes this note's
        // title and text.
        runBlocking { repo.createNote("Groceries", "Buy milk and eggs on Friday.", "Buy milk and eggs on Friday.") }
        backend.grantCredit("ann@example.org", 3)
        show { AssistantPanel(onDismiss = {}, onSuggestionClick = {}) }

        compose.onNode(hasSetTextAction()).performTextInput("When do I buy milk?")
        compose.onNodeWithContentDescription("Send").performClick()
        // Uses a substring match because the reply may carry more text around the quoted note; the
        // wait gives up after ten seconds.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Groceries: Buy milk and eggs on Friday.", substring = true).fetchSemanticsNodes().isNotEmpty() }
        // Three credits granted and two left, so one answered question is expected to cost one
        // credit.
        assertEquals(2, backend.creditOf("ann@example.org"))
    }

    @Test
    fun emptyQuestionIsNotSent() {
        signIn(backend, "bob@example.org")
        backend.grantCredit("bob@example.org", 1)
        show { AssistantPanel(onDismiss = {}, onSuggestionClick = {}) }

        compose.onNode(hasSetTextAction()).performTextInput("   ")
        // Whitespace-only input must leave Send disabled, and the balance still at 1 shows nothing
        // was charged.
        compose.onNodeWithContentDescription("Send").assertIsNotEnabled()
        assertEquals(1, backend.creditOf("bob@example.org"))
    }
}
