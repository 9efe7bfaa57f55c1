package app.capture

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ApplicationProvider
import app.api.service.ApiService
import app.util2.ScanContent
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import stubs.server.StubBackend

/**
 * The ocr route's screen: a document scan's page edits (crop and rotate the current page, then save the pages as a
 * note; a page whose image can't be read fails each edit with the scan's error), and a photo's recognized text saved
 * as a new note or appended to one (a note that isn't there is reported).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OcrScreenJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var backend: StubBackend
    private lateinit var api: ApiService
    private var shown: ActivityController<ComponentActivity>? = null

    @Before
    fun signIn() = runBlocking {
        backend = StubBackend.start()
        api = app.testing.signIn(backend)
    }

    @After
    fun stop() {
        compose.waitForIdle()
        shown?.pause()?.stop()?.destroy()
        backend.stop()
    }

    private fun show(content: @Composable () -> Unit) {
        shown?.pause()?.stop()?.destroy()
        shown = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        shown!!.get().setContent(content = content)
    }

    /** A 360x240 page: a QR code of [text] with white margins left and right. */
    private fun widePage(text: String): File {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
        val image = BufferedImage(360, 240, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 360) for (y in 0 until 240) {
            val dark = x in 60 until 300 && matrix[x - 60, y]
            image.setRGB(x, y, if (dark) 0 else 0xFFFFFF)
        }
        return File.createTempFile("page", ".png").also { ImageIO.write(image, "png", it) }
    }

    private fun scanWith(page: File, onSaved: (String) -> Unit = {}) =
        show { ScanContent(imageUri = Uri.fromFile(page), scanMode = "document", onNoteSaved = onSaved) }

    /** Width and height of the newest cache image whose name starts with [prefix]. */
    private fun newestSize(prefix: String): Pair<Int, Int> {
        val file = context.cacheDir.listFiles()!!.filter { it.name.startsWith(prefix) }.maxBy { it.lastModified() }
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
        assertEquals(240 to 240, newestSize("ocr_crop_"))
        compose.onNodeWithText("Finish and save").performScrollTo().performClick()
        compose.waitUntil(10_000) { saved != null }
        assertEquals("Page 1\nInvoice 42 paid", runBlocking { api.getNote(saved!!).data!!.cleanText })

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
        assertEquals(240 to 360, newestSize("ocr_rotate_"))

        scanWith(unreadablePage())
        compose.onNodeWithText("Rotate 90°").performScrollTo().performClick()
        compose.onNodeWithText("Scan failed").assertExists()
        compose.onNodeWithText("无法读取图片").assertExists()
    }

    @Test
    fun aPhotosTextBecomesANoteIsAppendedToItAndAMissingNoteIsReported() {
        var opened: String? = null
        fun recognize(noteId: String?, text: String) {
            show { ScanContent(noteId = noteId, imageUri = Uri.fromFile(widePage(text)), onNoteSaved = { opened = it }) }
            compose.onNodeWithText("Recognize text").performScrollTo().performClick()
            compose.waitUntil(10_000) { compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }
        }
        recognize(null, "Invoice 42 paid")
        compose.onNodeWithText("Save as new note").performScrollTo().performClick()
        compose.waitUntil(10_000) { opened != null }
        val saved = opened!!
        assertEquals("Invoice 42 paid", runBlocking { api.getNote(saved).data!!.cleanText })

        opened = null
        recognize(saved, "Paid on Monday")
        compose.onNodeWithText("Append to note").performScrollTo().performClick()
        compose.waitUntil(10_000) { opened != null }
        assertEquals("Invoice 42 paid\n\nPaid on Monday", runBlocking { api.getNote(saved).data!!.cleanText })

        opened = null
        recognize(saved, "Due in May")
        runBlocking { api.hardDeleteNote(saved) }
        compose.onNodeWithText("Append to note").performScrollTo().performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("The requested resource does not exist.")).fetchSemanticsNodes().isNotEmpty() }
        assertNull(opened)
    }
}
