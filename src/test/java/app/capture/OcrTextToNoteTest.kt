/*
 * A local recognize helper shows ScanContent for a fresh wide page image holding the given text
 * and waits until that text has been recognized. The test saves with a null note id and appends
 * with the saved note's id, reusing the same id across rounds. The last round deletes the note on
 * the backend between recognition and the append, so the append meets a missing note.
 */
package app.capture

import android.net.Uri
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.util2.ScanContent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * A photo's recognized text on the ocr route's screen: saved as a new note, appended to a note, and a note that is
 * gone by the time of the append reported.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OcrTextToNoteTest : ScanScreenHost() {
    @Test
    fun aPhotosTextBecomesANoteIsAppendedToItAndAMissingNoteIsReported() {
        var opened: String? = null
        // Each call shows a new screen, so the image and note id of earlier rounds do not carry
        // over.
        fun recognize(noteId: String?, text: String) {
            show { ScanContent(noteId = noteId, imageUri = Uri.fromFile(widePage(text)), onNoteSaved = { opened = it }) }
            compose.onNodeWithText("Recognize text").performScrollTo().performClick()
            compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
        }
        recognize(null, "Invoice 42 paid")
        compose.onNodeWithText("Save as new note").performScrollTo().performClick()
        compose.waitUntil(10_000) { opened != null }
        val saved = opened!!
        // The new note's clean text is exactly the recognized text.
        assertEquals("Invoice 42 paid", note(saved).cleanText)

        // Cleared before each round, so the wait sees only this round's callback.
        opened = null
        recognize(saved, "Paid on Monday")
        compose.onNodeWithText("Append to note").performScrollTo().performClick()
        compose.waitUntil(10_000) { opened != null }
        // The append joins the old text and the new text with a blank line.
        assertEquals("Invoice 42 paid\n\nPaid on Monday", note(saved).cleanText)

        opened = null
        recognize(saved, "Due in May")
        // Deleted after recognition but before the tap, so only the append call meets the missing
        // note; the server's error text shows and no note is opened.
        runBlocking { api.hardDeleteNote(saved) }
        compose.onNodeWithText("Append to note").performScrollTo().performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("The requested resource does not exist.")).fetchSemanticsNodes().isNotEmpty() }
        assertNull(opened)
    }
}
