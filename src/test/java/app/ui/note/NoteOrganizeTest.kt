/*
 * Checks the note screen's organising features against a fresh StubBackend: topic and tag
 * assignment, server-side tagging and translation that cost AI credit, and memos kept on the
 * device. showNote opens the note and waits for its body, so every test starts with the note
 * loaded; menu then reaches items through the More menu. Results are read from the server through
 * the signed-in repository, and credit through the backend's own counters.
 */
package app.ui.note

import android.app.Application
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import app.ask.show
import app.ask.signIn
import app.data.local.OfflineStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.server.StubBackend

/** The "note/{noteId}" route: the note moved to a topic, tagged by hand and by the server, translated, and given memos. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NoteOrganizeTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val backend = StubBackend.start()

    @After fun stop() = backend.stop()

    private fun hasNodes(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    private fun showNote(id: String) {
        show {
            NoteDetailContent(
                noteId = id, onBack = {}, onOpenSmartNotesSettings = {}, onOpenRecording = {}, onOpenNoteChat = {},
                onOpenLlmSettings = {}, onOpenAssistantChat = {}, onOpenReaderDefault = {}, onOpenReaderPdf = {},
                onOpenReaderMarkdown = {}, onOpenReaderDoc = {}, onOpenReaderDocx = {}, onOpenReaderXlsx = {},
                onOpenImageManager = {}, onOpenReaderPptx = {}, onOpenReaderEpub = {}, onGoHome = {}, onOpenReaderFallback = {},
            )
        }
        // Unlike the other note tests, this helper waits for the body itself, so callers can act
        // straight away.
        compose.waitUntil(10_000) { hasNodes("We fly on Monday.") }
    }

    private fun menu(item: String) {
        // Each use opens the menu anew before picking the item.
        compose.onNodeWithText("More").performClick()
        compose.onNodeWithText(item).performClick()
    }

    @Test
    fun noteMovesToATopicAndIsTagged() {
        val repo = signIn(backend, "ann@example.org")
        // The topic and tag exist before the screen opens, so the screen can offer both.
        val topic = runBlocking { repo.createTopic("Holidays").data!! }
        runBlocking { repo.saveTag("travel", null) }
        val note = runBlocking { repo.createNote("Trip", "We fly on Monday.", null).data!! }
        showNote(note.id)

        menu("Move to topic")
        compose.waitUntil(10_000) { hasNodes("Holidays") }
        compose.onNodeWithText("Holidays").performClick()
        // Success is read from the server: the note's topicId must equal the new topic's id.
        compose.waitUntil(10_000) { runBlocking { repo.getNote(note.id).data!!.topicId } == topic.id }

        compose.onNodeWithText("travel").performClick()
        // Tapping the tag adds it, and the note must end up with exactly this one tag.
        compose.waitUntil(10_000) { runBlocking { repo.getNote(note.id).data!!.tags } == listOf("travel") }
    }

    @Test
    fun serverTagsAndTranslationNeedCredit() {
        val repo = signIn(backend, "bob@example.org")
        // The two-sentence body is what the later translation reports as 2 segments.
        val note = runBlocking { repo.createNote("Trip", "We fly on Monday. The hotel is booked.", null).data!! }
        showNote(note.id)

        // With no credit granted yet, both paid calls are refused with the credits message.
        menu("Auto tags")
        compose.waitUntil(10_000) { hasNodes("insufficient AI credits") }
        menu("Translate")
        compose.onNodeWithText("en").performClick()
        compose.waitUntil(10_000) { hasNodes("Translation failed: insufficient AI credits") }

        // The two paid calls below use both credits, which is why the balance must end at 0.
        backend.grantCredit("bob@example.org", 2)
        menu("Auto tags")
        compose.waitUntil(10_000) { runBlocking { repo.getNote(note.id).data!!.tags }.isNotEmpty() }
        menu("Translate")
        compose.onNodeWithText("en").performClick()
        compose.waitUntil(10_000) { hasNodes("Translated 2 segments") }
        assertEquals(0, backend.creditOf("bob@example.org"))
        // Every tag the server added must also show on the screen.
        assertTrue(runBlocking { repo.getNote(note.id).data!!.tags }.all { hasNodes(it) })
    }

    @Test
    fun aMemoIsAddedAndDeletedAndABlankOneIsNot() {
        val repo = signIn(backend, "cy@example.org")
        OfflineStore.attachContext(RuntimeEnvironment.getApplication()) // as the app does at its start; memos live in its database
        val note = runBlocking { repo.createNote("Trip", "We fly on Monday.", null).data!! }
        showNote(note.id)

        // The first Save has an empty memo and must add nothing, so no Delete memo button appears.
        compose.onNodeWithText("Add memo").performScrollTo().performClick()
        compose.onNodeWithText("Save").performClick()
        // waitForIdle rather than waitUntil, since the check is for something absent.
        compose.waitForIdle()
        assertFalse(hasNodes("Delete memo"))

        compose.onNodeWithText("Add memo").performScrollTo().performClick()
        // The memo field is the only editable node with empty text at this point.
        compose.onNode(hasSetTextAction() and hasText("")).performTextInput("Call the hotel")
        compose.onNodeWithText("Save").performClick()
        compose.waitUntil(10_000) { hasNodes("Call the hotel") }
        compose.onNodeWithText("Delete memo").performScrollTo().performClick()
        // Deleting removes the memo text from the screen.
        compose.waitUntil(10_000) { !hasNodes("Call the hotel") }
    }
}
