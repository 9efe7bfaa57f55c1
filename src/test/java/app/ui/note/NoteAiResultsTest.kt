/*
 * Creates notes with AI results on a stub backend, shows NoteDetailContent through show with every
 * navigation callback as a no-op, and drives the result card's buttons. Each action is checked on
 * screen through its message and then on the server through the repository or its api.
 * openNoteWithSummary runs the summary card twice around an edit, which gives two versions to
 * restore between. The failure test stops the backend after the screen has loaded, so each later
 * action meets a connection error.
 */
package app.ui.note

import android.app.Application
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.ask.show
import app.ask.signIn
import app.data.local.OfflineStore
import app.data.repository.NoteRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubBackend

/** AI results on a note, each drawn as its card: saved as a note, as todos and to favorites, an earlier version restored, the result deleted. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NoteAiResultsTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val backend = StubBackend.start()

    @After fun stop() = backend.stop()

    private fun hasNodes(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    /** A note whose summary was made, then made again after an edit (two versions), shown on the note's screen. */
    private fun openNoteWithSummary(email: String): Pair<NoteRepository, String> {
        val repo = signIn(backend, email)
        val id = runBlocking {
            val note = repo.createNote("Trip", "We fly to Lisbon on Monday. Remember to book the hotel.", null).data!!
            // Two credits cover the two summary runs below.
            backend.grantCredit(email, 2)
            val summary = mapOf("noteId" to note.id, "cardType" to "summary", "actionTitle" to "Summary")
            // The results are made through the api before the screen opens, so the screen must
            // load them rather than create them.
            repo.api.runAiCard(summary)
            // The edit comes between the two runs, so the newer version reflects the Porto text
            // and the older one the Lisbon text.
            repo.updateNote(note.id, "Trip", "We fly to Porto on Tuesday.", null)
            repo.api.runAiCard(summary)
            note.id
        }
        showNote(id)
        return repo to id
    }

    private fun showNote(id: String) {
        show {
            NoteDetailContent(
                noteId = id, onBack = {}, onOpenSmartNotesSettings = {}, onOpenRecording = {}, onOpenNoteChat = {}, onOpenLlmSettings = {},
                onOpenAssistantChat = {}, onOpenReaderDefault = {}, onOpenReaderPdf = {}, onOpenReaderMarkdown = {}, onOpenReaderDoc = {},
                onOpenReaderDocx = {}, onOpenReaderXlsx = {}, onOpenImageManager = {}, onOpenReaderPptx = {}, onOpenReaderEpub = {},
                onGoHome = {}, onOpenReaderFallback = {},
            )
        }
        compose.waitUntil(10_000) { hasNodes("Save as todos") }
    }

    /**
     * Scrolling first brings buttons below the visible area into reach before the click.
     */
    private fun tap(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()

    /** Waits for [message] in the screen's message bar and for the bar to go, so that it covers no button. */
    private fun messageShown(message: String) {
        compose.waitUntil(10_000) { hasNodes(message) }
        compose.waitUntil(10_000) { !hasNodes(message) }
    }

    @Test
    fun resultIsSavedRestoredAndDeleted() {
        OfflineStore.attachContext(RuntimeEnvironment.getApplication()) // as the app does at its start
        val (repo, id) = openNoteWithSummary("ann@example.org")

        tap("Save as note")
        messageShown("Saved as a note")
        // The saved note takes the action title "Summary" and must appear on the first page of
        // active notes.
        assertTrue(runBlocking { repo.fetchNotesPage("active", 1).data!!.items.any { it.title == "Summary" } })

        tap("Save as todos")
        messageShown("Saved as todos")
        assertEquals(listOf("We fly to Porto on Tuesday."), runBlocking { repo.fetchTodos(null, null).data!!.items.map { it.title } })

        tap("Favorite")
        // This only waits for the message to appear, not for it to go.
        compose.waitUntil(10_000) { hasNodes("Saved to favorites") }
        assertEquals(listOf("Summary"), runBlocking { repo.listLikes(null).data!!.items.map { it.title } })

        // Only the latest version is shown before restoring.
        assertTrue(hasNodes("We fly to Porto on Tuesday.") && !hasNodes("Lisbon"))
        tap("Versions")
        // The versions come back on the main looper, which waitUntil does not run
        compose.waitUntil(10_000) { ShadowLooper.idleMainLooper(); hasNodes("v1 · Summary") }
        compose.onNodeWithText("Restore").performClick()
        // After the restore the card shows the older Lisbon text.
        compose.waitUntil(10_000) { hasNodes("We fly to Lisbon on Monday.") }
        messageShown("Restored version v1")

        tap("Delete")
        compose.waitUntil(10_000) { !hasNodes("Save as todos") }
        // Both the server and the local copy must be empty, so the delete has to reach both.
        assertTrue(runBlocking { repo.api.listNoteAiResults(id).data!!.items.isEmpty() })
        assertTrue(OfflineStore.getAiResults2(id).isEmpty())
    }

    @Test
    fun onlyTheTickedLinesOfATodoResultBecomeTodos() {
        val repo = signIn(backend, "cy@example.org")
        val id = runBlocking {
            val note = repo.createNote("Trip", "Remember to book the hotel. Need to renew the passport. The sea is warm.", null).data!!
            backend.grantCredit("cy@example.org", 1)
            repo.api.runAiCard(mapOf("noteId" to note.id, "cardType" to "todo", "actionTitle" to "Todos"))
            note.id
        }
        showNote(id)
        assertTrue(hasNodes("Need to renew the passport."))
        // Clicking turns the second line's tick off, so only the first line is saved below.
        compose.onAllNodes(isToggleable())[1].performScrollTo().performClick() // the second line's tick
        tap("Save as todos")
        messageShown("Saved as todos")
        assertEquals(listOf("Remember to book the hotel."), runBlocking { repo.fetchTodos(null, null).data!!.items.map { it.title } })
    }

    @Test
    fun failedDeleteKeepsTheResult() {
        openNoteWithSummary("bob@example.org")
        // The backend stops after the screen has loaded, so every call from here on fails to
        // connect.
        backend.stop()
        tap("Delete")
        // "connect" is matched as a substring of the error message; the exact wording is not
        // checked.
        compose.waitUntil(10_000) { hasNodes("connect") }
        // The card is still shown after the failed delete.
        assertTrue(hasNodes("Save as todos"))
        // Waiting for the message to go keeps the bar from covering the next button.
        compose.waitUntil(10_000) { !hasNodes("connect") }
        tap("Favorite")
        compose.waitUntil(10_000) { hasNodes("connect") }
        // The failed favorite shows no success message.
        assertTrue(!hasNodes("Saved to favorites"))
        compose.waitUntil(10_000) { !hasNodes("connect") }
        tap("Save as note")
        // Saving as a note reports its failure with the "Save failed: " prefix.
        compose.waitUntil(10_000) { hasNodes("Save failed: ") }
    }
}
