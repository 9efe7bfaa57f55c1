/*
 * Hosts single destinations from NavDestinationContent in RouteHost, against a stub backend, on a
 * tall screen configuration. The PDF test uploads a small PDF as a note's document and opens the
 * viewer route for it. It waits until the copy fetched into the cache directory matches the upload
 * byte for byte, then navigates to an unknown id and waits for the error text and Retry. The image
 * test uploads an image and opens the image manager. It deletes the image through its menu and the
 * confirmation dialog, then checks the empty-state text and that the note has no attachments left
 * on the backend.
 */
package app.navigation

import android.app.Application
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.ask.signIn
import app.data.local.OfflineStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubBackend
import java.io.File

/** "pdf_viewer/{documentId}" fetches a note's PDF to show it; "image_manager/{noteId}" lists a note's images and deletes one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class DocumentRoutesTest {
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * TemporaryFolder removes the files it created after each test.
     */
    @get:Rule val folder = TemporaryFolder()
    private val backend = StubBackend.start()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After fun stop() = backend.stop()

    /**
     * Uses a substring match, and is true as soon as at least one node contains the text.
     */
    private fun hasNodes(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun thePdfOfANoteIsFetchedAndAnUnknownOneSaysSo() {
        val repo = signIn(backend, "ann@example.org")
        OfflineStore.attachContext(app)
        val note = runBlocking { repo.createNote("Contract", "See the PDF", null).data!! }
        // These bytes form a minimal PDF with a header, an empty object and a trailer; the test
        // compares them only as raw bytes.
        val pdf = folder.newFile("contract.pdf").apply { writeBytes("%PDF-1.4\n1 0 obj<<>>endobj\ntrailer<<>>\n%%EOF\n".toByteArray()) }
        val document = runBlocking { repo.uploadDocument(pdf, "application/pdf", note.id).data!! }
        runBlocking { repo.getNote(note.id) }
        val host = RouteHost("pdf_viewer/{documentId}", "pdf_viewer/${document.id}") { nav, entry ->
            NavDestinationContent(nav, 9).invoke(this, entry)
        }

        // The expected cache path is built from the uploaded document's id.
        val fetched = File(app.cacheDir, "pdf/doc_${document.id}.pdf")
        // The file shows before its bytes are all written.
        compose.waitUntil(10_000) { fetched.isFile && fetched.length() == pdf.length() }
        // Once the lengths agree, the contents are compared in full.
        assertArrayEquals(pdf.readBytes(), fetched.readBytes())

        // The same host's controller is reused, so the viewer route is entered again with an id
        // the backend does not know.
        host.nav.navigate("pdf_viewer/no-such-document")
        compose.waitUntil(10_000) { hasNodes("文档不存在或未缓存") && hasNodes("Retry") }
    }

    @Test
    fun theImagesOfANoteAreListedAndOneIsDeleted() {
        val repo = signIn(backend, "ann@example.org")
        val note = runBlocking { repo.createNote("Whiteboard", "Photos of the board", null).data!! }
        val image = folder.newFile("board.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        runBlocking { repo.uploadImage(image, note.id) }
        RouteHost("image_manager/{noteId}", "image_manager/${note.id}") { nav, entry ->
            NavDestinationContent(nav, 10).invoke(this, entry)
        }

        // Matches the clickable node that sits beside an image described as "Image attachment".
        // Waiting for exactly one match confirms the single upload is listed.
        val menu = hasClickAction() and hasAnySibling(hasContentDescription("Image attachment"))
        compose.waitUntil(10_000) { compose.onAllNodes(menu).fetchSemanticsNodes().size == 1 }
        compose.onNode(menu).performClick()
        compose.onNodeWithText("Select").assertExists()
        // This Delete is the menu item; the one at the next click is the dialog's confirm button.
        compose.onNodeWithText("Delete").performClick()
        compose.waitUntil(5_000) { hasNodes("Delete this image?") }
        // onNodeWithText fails on more than one match, so this click passes only if the menu's
        // Delete is gone once the dialog shows.
        compose.onNodeWithText("Delete").performClick()
        compose.waitUntil(10_000) { hasNodes("No images yet") }
        // The backend's own copy of the note confirms the deletion, not just the screen.
        assertEquals(0, runBlocking { repo.getNote(note.id).data!!.attachments.size })
    }
}
