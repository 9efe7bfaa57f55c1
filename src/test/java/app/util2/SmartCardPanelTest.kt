/*
 * Each test creates a note, composes renderPanel with the note's id and a completion callback,
 * waits for the note's title, and taps the Summary card type. With credit, the test checks the
 * generated Markdown, the credit charged, and the note text after saving back. Without credit, it
 * checks for a message about credit and that no card is listed.
 */
package app.util2

import android.app.Application
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.ask.show
import app.ask.signIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubBackend

/** The "smart_cards/{noteId}" route: a card type is made into a card for the note, which can be saved back into it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SmartCardPanelTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val backend = StubBackend.start()

    @After fun stop() = backend.stop()

    private fun hasNodes(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun summaryCardIsMadeAndSavedBackIntoTheNote() {
        val repo = signIn(backend, "ann@example.org")
        val note = runBlocking { repo.createNote("Trip", "We fly to Lisbon on Monday. The hotel is near the river.", null).data!! }
        // The account gets exactly one credit, and the assertion below expects it to fall from 1
        // to 0 after one card.
        backend.grantCredit("ann@example.org", 1)
        var completed: String? = null
        show { renderPanel(note.id) { completed = it } }

        compose.waitUntil(10_000) { hasNodes("Current note: Trip") }
        compose.onNodeWithText("Summary").performClick()
        // The card is expected to contain a Markdown heading built from the note's title.
        compose.waitUntil(10_000) { hasNodes("## Trip") }
        // This runs after the card shows, so the charge has already been applied on the backend.
        assertEquals(0, backend.creditOf("ann@example.org"))

        // The button is scrolled into view before the click, since it may sit below the generated
        // card.
        compose.onNodeWithText("Save back to note").performScrollTo().performClick()
        compose.waitUntil(10_000) { completed != null }
        // The note is read back from the backend instead of the screen, so the assertion checks
        // what was stored.
        val saved = runBlocking { repo.getNote(note.id).data!!.cleanText.orEmpty() }
        // The original body must stay at the start, with the card's heading somewhere after it.
        // The saved text is the failure message.
        assertTrue(saved, saved.startsWith("We fly to Lisbon on Monday.") && "## Trip" in saved)
    }

    @Test
    fun withoutCreditNoCardIsMade() {
        // This account gets no grantCredit call, so it has no credit.
        val repo = signIn(backend, "bob@example.org")
        val note = runBlocking { repo.createNote("Trip", "We fly to Lisbon on Monday.", null).data!! }
        show { renderPanel(note.id) {} }

        compose.waitUntil(10_000) { hasNodes("Current note: Trip") }
        compose.onNodeWithText("Summary").performClick()
        // The longer wait covers the refused generation. Any text containing "credit" counts.
        compose.waitUntil(30_000) { hasNodes("credit") }
        // The empty-state text is still there, so no card was added after the refusal.
        assertTrue(hasNodes("No smart cards yet"))
    }
}
