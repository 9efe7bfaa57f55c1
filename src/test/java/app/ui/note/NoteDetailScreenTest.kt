/*
 * Drives NoteDetailContent against a StubBackend that each test instance starts and @After stops,
 * signing in through signIn to get a repository that seeds notes and reads back what the screen
 * saved. Each test first waits for the note's text to appear, because the screen loads on its own
 * schedule and the edit fields are found by their loaded text. Outcomes are checked either on
 * screen through hasNodes or on the server through the repository. Several tests stop the backend
 * partway through to see how saving, pinning and loading behave without it.
 */
package app.ui.note

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.ask.show
import app.ask.signIn
import app.data.local.OfflineStore
import app.data.repository.NoteRepository
import app.storage.ApiBaseUrl
import app.util2.ApiServiceFactory
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubBackend

/** The "note/{noteId}" route: a note's title is edited and saved, its text edited as blocks, the note pinned, and it goes to the trash; a note that failed to load is not saved empty. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NoteDetailScreenTest {
    /**
     * Created empty, so each test supplies its content through show.
     */
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * Started when the test instance is built, and JUnit builds a new instance per test method, so
     * each test gets its own backend.
     */
    private val backend = StubBackend.start()

    @After fun stop() = backend.stop()

    /**
     * Substring match, so "Saved" also matches a longer status text containing it. It is true as
     * soon as one node matches, which lets waitUntil poll it.
     */
    private fun hasNodes(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    /**
     * Every navigation callback does nothing, so taps that would leave the screen have no effect
     * here.
     */
    private fun showNote(id: String) = show {
        NoteDetailContent(
            noteId = id, onBack = {}, onOpenSmartNotesSettings = {}, onOpenRecording = {}, onOpenNoteChat = {},
            onOpenLlmSettings = {}, onOpenAssistantChat = {}, onOpenReaderDefault = {}, onOpenReaderPdf = {},
            onOpenReaderMarkdown = {}, onOpenReaderDoc = {}, onOpenReaderDocx = {}, onOpenReaderXlsx = {},
            onOpenImageManager = {}, onOpenReaderPptx = {}, onOpenReaderEpub = {}, onGoHome = {}, onOpenReaderFallback = {},
        )
    }

    @Test
    fun editedTitleIsSavedAndTheNoteGoesToTrash() {
        val repo = signIn(backend, "ann@example.org")
        // The note exists on the server before the screen opens, so the screen has to load it.
        val note = runBlocking { repo.createNote("Trip", "We fly on Monday.", null).data!! }
        showNote(note.id)

        // The title field is found below by its loaded text "Trip", so the load must finish before
        // the edit.
        compose.waitUntil(10_000) { hasNodes("We fly on Monday.") }
        // The title field is the editable node whose text is "Trip". Replacing its text is enough
        // to trigger the save; no button is pressed.
        compose.onNode(hasSetTextAction() and hasText("Trip")).performTextReplacement("Trip to Lisbon")
        compose.waitUntil(10_000) { hasNodes("Saved") }
        // Reading the title back from the server confirms that the save reached it and not only
        // the screen.
        assertEquals("Trip to Lisbon", runBlocking { repo.getNote(note.id).data!!.title })

        compose.onNodeWithText("More").performClick()
        compose.onNodeWithText("Move to trash").performClick()
        // The trash is confirmed on the server's copy, not on screen.
        compose.waitUntil(10_000) { runBlocking { repo.getNote(note.id).data!!.isTrashed } }
    }

    @Test
    fun withoutTheServerTheEditStaysAsADraft() {
        val repo = signIn(backend, "bob@example.org")
        val note = runBlocking { repo.createNote("Trip", "We fly on Monday.", null).data!! }
        showNote(note.id)

        compose.waitUntil(10_000) { hasNodes("We fly on Monday.") }
        // The backend goes down after the load but before the edit, so only the save fails.
        backend.stop()
        compose.onNode(hasSetTextAction() and hasText("Trip")).performTextReplacement("Trip to Porto")
        // The longer timeout gives the failing save time to give up.
        compose.waitUntil(15_000) { hasNodes("Save failed") }
        // The edited title stays on screen after the save fails.
        assertTrue(hasNodes("Trip to Porto"))
    }

    @Test
    fun aNoteThatFailedToLoadIsNotSavedEmpty() {
        val repo = signIn(backend, "fay@example.org")
        val note = runBlocking { repo.createNote("Trip", "We fly on Monday.", null).data!! }
        // Removes the device copy, so the screen has nothing offline to fall back on.
        OfflineStore.deleteNote(note.id)
        // Opened while the server cannot be reached and the device holds no copy
        val url = ApiBaseUrl.baseUrl
        // Points the API base address away from the stub backend, so that the view model built
        // below cannot reach it.
        ApiBaseUrl.baseUrl = "http://127.0.0.1:9/api/v1/"
        val context = ApplicationProvider.getApplicationContext<Application>()
        val unreachable = NoteDetailViewModel(NoteRepository(ApiServiceFactory.create()), context, SavedStateHandle(mapOf("noteId" to note.id)))
        // Idling the main looper on each poll lets the view model's main-thread work run. The wait
        // ends once its saveStatus turns Failed.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); unreachable.uiState.value.saveStatus == SaveStatus.Failed }

        // Restores the address before the screen opens, so this one loads from the backend. Seeing
        // the original body shows that the failed view model did not overwrite the note with empty
        // text.
        ApiBaseUrl.baseUrl = url
        showNote(note.id)
        compose.waitUntil(10_000) { hasNodes("We fly on Monday.") }
    }

    @Test
    fun blocksEditTheNotesMarkdown() {
        val repo = signIn(backend, "cy@example.org")
        val note = runBlocking { repo.createNote("Trip", "We fly on Monday.", null).data!! }
        showNote(note.id)

        compose.waitUntil(10_000) { hasNodes("Edit as blocks") }
        // Switches the body to block editing. The block's field then holds the note's text.
        compose.onNodeWithText("Edit as blocks").performClick()
        compose.onNode(hasSetTextAction() and hasText("We fly on Monday.")).performTextReplacement("We fly on Tuesday.")
        // Tapping the block's type label opens the type choices. Picking Heading 1 turns the block
        // into a "#" heading in the stored markdown.
        compose.onNodeWithText("Paragraph").performClick()
        compose.onNodeWithText("Heading 1").performClick()
        // Edit plus heading give exactly "# We fly on Tuesday." on the server.
        compose.waitUntil(10_000) { runBlocking { repo.getNote(note.id).data!!.cleanText } == "# We fly on Tuesday." }
    }

    @Test
    fun pinIsToggledAndAFailedPinIsReported() {
        val repo = signIn(backend, "dee@example.org")
        val note = runBlocking { repo.createNote("Trip", "We fly on Monday.", null).data!! }
        showNote(note.id)

        compose.waitUntil(10_000) { hasNodes("We fly on Monday.") }
        compose.onNodeWithText("Pin").performClick()
        compose.waitUntil(10_000) { hasNodes("Pinned") }
        assertTrue(runBlocking { repo.getNote(note.id).data!!.isPinned })

        backend.stop()
        compose.onNodeWithText("Unpin").performClick()
        // Offline, the answer comes from the device's copy with the connection's message
        compose.waitUntil(15_000) { hasNodes("connect") }
    }

    @Test
    fun anEditOfAnOlderVersionIsMergedWithTheServersText() {
        val repo = signIn(backend, "eve@example.org")
        val note = runBlocking { repo.createNote("Trip", "We fly on Monday.", null).data!! }
        showNote(note.id)
        // Waiting for "Saved" means the screen holds the note at its current version before the
        // server copy changes.
        compose.waitUntil(10_000) { hasNodes("Saved") }

        // Updates the server copy using the version just read, so the server now holds a newer
        // text than the one the screen loaded.
        runBlocking { repo.getNote(note.id).data!!.let { repo.updateNote(it.id, "Trip", "The hotel is booked.", it.version) } }
        // This edit is based on the older version, so its save meets the conflict prompt.
        compose.onNode(hasSetTextAction() and hasText("We fly on Monday.")).performTextReplacement("We fly on Friday.")
        compose.waitUntil(10_000) { hasNodes("The note changed on the server") }
        compose.onNodeWithText("Merge").performClick()
        compose.waitUntil(10_000) {
            // The merge must keep both the server's sentence and the local edit. orEmpty turns a
            // null text into an empty one, so the check fails instead of throwing.
            runBlocking { repo.getNote(note.id).data!!.cleanText }.orEmpty().let { "The hotel is booked." in it && "We fly on Friday." in it }
        }
    }
}
