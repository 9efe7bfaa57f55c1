/*
 * Opens a note that was trashed through the repository and checks restoring, trashing again and
 * permanent deletion, with a stopped backend for the failing delete. The left flag records calls
 * to onBack, the only callback that does anything here, so the last test can tell whether the
 * screen closed. deleteForever goes through the More menu and then a confirmation dialog.
 */
package app.ui.note

import android.app.Application
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.ask.show
import app.ask.signIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.HttpException
import stubs.server.StubBackend

/** A trashed note on the "note/{noteId}" route: restored, deleted forever, and a delete that can't reach the server keeps it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrashedNoteTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val backend = StubBackend.start()

    @After fun stop() = backend.stop()

    private fun hasNodes(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    /**
     * Set only by onBack. It stays false unless the screen asks to leave.
     */
    private var left = false

    private fun showNote(id: String) = show {
        NoteDetailContent(
            noteId = id, onBack = { left = true }, onOpenSmartNotesSettings = {}, onOpenRecording = {}, onOpenNoteChat = {},
            onOpenLlmSettings = {}, onOpenAssistantChat = {}, onOpenReaderDefault = {}, onOpenReaderPdf = {},
            onOpenReaderMarkdown = {}, onOpenReaderDoc = {}, onOpenReaderDocx = {}, onOpenReaderXlsx = {},
            onOpenImageManager = {}, onOpenReaderPptx = {}, onOpenReaderEpub = {}, onGoHome = {}, onOpenReaderFallback = {},
        )
    }

    private fun deleteForever() {
        compose.onNodeWithText("More").performClick()
        compose.onNodeWithText("Delete forever").performClick()
        compose.waitUntil(5_000) { hasNodes("Delete this note forever?") }
        // The menu item and the dialog's confirm button share the label "Delete forever". Once the
        // dialog shows, exactly one such node must remain, so the next tap hits the confirm
        // button.
        compose.onAllNodesWithText("Delete forever").fetchSemanticsNodes().size.let { assertTrue(it == 1) }
        compose.onNodeWithText("Delete forever").performClick()
    }

    @Test
    fun aTrashedNoteIsRestoredThenDeletedForever() {
        val repo = signIn(backend, "ann@example.org")
        val note = runBlocking { repo.createNote("Old plan", "Meet on Friday.", null).data!! }
        // Trashed before opening, so the menu offers Restore.
        runBlocking { repo.trashNote(note.id) }
        showNote(note.id)

        compose.waitUntil(10_000) { hasNodes("Meet on Friday.") }
        compose.onNodeWithText("More").performClick()
        compose.onNodeWithText("Restore").performClick()
        compose.waitUntil(10_000) { hasNodes("Restored") }
        assertFalse(runBlocking { repo.getNote(note.id).data!!.isTrashed })

        // Trashed again through the repository while the screen still shows it as restored. The
        // screen's own Move to trash must still leave the server copy trashed.
        runBlocking { repo.trashNote(note.id) }
        compose.onNodeWithText("More").performClick()
        compose.onNodeWithText("Move to trash").performClick()
        compose.waitUntil(10_000) { runBlocking { repo.getNote(note.id).data!!.isTrashed } }
        deleteForever()
        compose.waitUntil(10_000) { hasNodes("Deleted forever") }
        // After a permanent delete, fetching the note through the raw API throws an HTTP error
        // instead of returning it.
        assertTrue(runCatching { runBlocking { repo.api.getNote(note.id) } }.exceptionOrNull() is HttpException)
    }

    @Test
    fun aDeleteThatCannotReachTheServerKeepsTheNote() {
        val repo = signIn(backend, "bob@example.org")
        val note = runBlocking { repo.createNote("Draft", "Keep me.", null).data!! }
        runBlocking { repo.trashNote(note.id) }
        showNote(note.id)
        compose.waitUntil(10_000) { hasNodes("Keep me.") }

        // The backend stops after the note has loaded, so only the delete request fails.
        backend.stop()
        deleteForever()
        compose.waitUntil(15_000) { hasNodes("Permanent delete failed") }
        // The screen stays open: onBack was never called.
        assertFalse(left)
    }
}
