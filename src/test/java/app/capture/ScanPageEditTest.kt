/*
 * Drives ScanContent in document mode through its crop and rotate buttons and checks each edit in
 * two ways: by the pixel size of the newest image that the edit wrote to the app's cache, and by
 * the text of the note that the save produces. After each check on a readable page, the screen is
 * shown again on a file holding text instead of image data. ScanScreenHost.show tears down the
 * previous activity before building the new one.
 */
package app.capture

import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.util2.ScanContent
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * A document scan's page edits on the ocr route's screen: crop and rotate the current page, then save the pages as
 * a note; a page whose image can't be read fails each edit with the scan's error.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanPageEditTest : ScanScreenHost() {
    /**
     * Shows the screen in document mode for one page file. onSaved receives the saved note's id,
     * which note() then fetches from the backend.
     */
    private fun scanWith(page: File, onSaved: (String) -> Unit = {}) =
        show { ScanContent(imageUri = Uri.fromFile(page), scanMode = "document", onNoteSaved = onSaved) }

    /** Width and height of the newest cache image whose name starts with [prefix]. */
    private fun newestSize(prefix: String): Pair<Int, Int> {
        // Picks the file with the latest modification time, so the image just written beats any
        // earlier one with the same prefix. If no file has the prefix, maxBy throws and the test
        // fails.
        val file = context.cacheDir.listFiles()!!.filter { it.name.startsWith(prefix) }.maxBy { it.lastModified() }
        // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight, without allocating
        // the pixels.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, options)
        return options.outWidth to options.outHeight
    }

    private fun unreadablePage() = File.createTempFile("broken", ".jpg").apply { writeText("not an image") }

    @Test
    fun theCurrentPageIsCroppedToItsSquareAndSavedAndAnUnreadablePageFails() {
        var saved: String? = null
        scanWith(widePage("Invoice 42 paid")) { saved = it }
        compose.onNodeWithText("Crop page").performScrollTo().performClick()
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Current page cropped. Keep capturing or finish the scan")).fetchSemanticsNodes().isNotEmpty() }
        // widePage is 360x240 with its QR code in the 240-pixel square from x 60 to 300, so
        // cropping to that square leaves 240x240.
        assertEquals(240 to 240, newestSize("ocr_crop_"))
        compose.onNodeWithText("Finish and save").performScrollTo().performClick()
        compose.waitUntil(10_000) { saved != null }
        // The note holds a "Page 1" heading followed by the page's text, one line each.
        assertEquals("Page 1\nInvoice 42 paid", note(saved!!).cleanText)

        scanWith(unreadablePage())
        compose.onNodeWithText("Crop page").performScrollTo().performClick()
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Scan failed")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("无法读取图片").assertExists()
    }

    @Test
    fun theCurrentPageIsTurnedAQuarterAndAnUnreadablePageFails() {
        scanWith(widePage("Invoice 42 paid"))
        compose.onNodeWithText("Rotate 90°").performScrollTo().performClick()
        compose.onNodeWithText("Current page rotated. Keep capturing or finish the scan").assertExists()
        // Turning a 360x240 page a quarter swaps its sides to 240x360. Unlike the crop, the rotate
        // message is asserted right after the click, with no waitUntil.
        assertEquals(240 to 360, newestSize("ocr_rotate_"))

        scanWith(unreadablePage())
        compose.onNodeWithText("Rotate 90°").performScrollTo().performClick()
        compose.onNodeWithText("Scan failed").assertExists()
        compose.onNodeWithText("无法读取图片").assertExists()
    }
}
