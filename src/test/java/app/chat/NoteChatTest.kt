/*
 * Builds a NoteChatViewModel by hand, with the note id in its SavedStateHandle, and shows
 * NoteChatScreen with it. A question is then sent through the text field and the Send button. Each
 * test uses its own account, and the credit granted beforehand decides the outcome: one credit
 * yields an answer and is spent, while no grant yields the quota dialog.
 */
package app.chat

import android.app.Application
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.SavedStateHandle
import app.ask.show
import app.ask.signIn
import app.util.NoteChatScreen
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubBackend

/** The "chat/{noteId}" route: a question about one note is answered from that note; without credit the quota dialog shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NoteChatTest {
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * JUnit builds a new instance for each test method, so every test gets its own backend, which
     * stop() shuts down.
     */
    private val backend = StubBackend.start()

    @After fun stop() = backend.stop()

    private fun ask(email: String, credit: Int, question: String) {
        val repo = signIn(backend, email)
        val note = runBlocking { repo.createNote("Trip", "We fly to Lisbon on Monday. The hotel is near the river.", null).data!! }
        // A credit of 0 grants nothing and leaves the account as the backend created it; the
        // second test expects that to be no credit.
        if (credit > 0) backend.grantCredit(email, credit)
        val vm = NoteChatViewModel(repo, SavedStateHandle(mapOf("noteId" to note.id)))
        show { NoteChatScreen("Trip", null, {}, {}, viewModel = vm) }
        compose.onNode(hasSetTextAction()).performTextInput(question)
        compose.onNodeWithContentDescription("Send").performClick()
    }

    @Test
    fun questionIsAnsweredFromTheNote() {
        ask("ann@example.org", 1, "Where is the hotel?")
        compose.waitUntil(10_000) { compose.onAllNodesWithText("The hotel is near the river.").fetchSemanticsNodes().isNotEmpty() }
        // The single answer spends the one granted credit: 1 before, 0 after.
        assertEquals(0, backend.creditOf("ann@example.org"))
    }

    @Test
    fun withoutCreditTheQuotaDialogShows() {
        ask("bob@example.org", 0, "Where is the hotel?")
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Out of AI credits").fetchSemanticsNodes().isNotEmpty() }
    }
}
