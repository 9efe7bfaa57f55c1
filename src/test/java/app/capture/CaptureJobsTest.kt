/*
 * Each test hosts one capture composable through the shared ScanScreenHost base, which supplies
 * show, compose, context, api, backend, the note lookup and the page-image builders. The test then
 * checks the note the backend ends up holding. Most tests chain two halves: a success path that
 * creates through the UI and reads the note back by the id its callback hands over, then bad input
 * that must end in a specific error text. Callbacks write into local variables that waitUntil
 * polls.
 */
package app.capture

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.material3.Text
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.launch.LaunchKind
import app.navigation.NavDestinationContent
import app.launch.LaunchPayload
import app.launch.LaunchPayloadItem
import app.storage.TextRecognizer
import app.util2.AttachmentsContent
import app.util2.QrLoginScreen
import app.util2.ScanContent
import app.util2.WebCaptureSection
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The capture jobs on the stub backend: share, OCR, web clip, QR login and the capture center, each with the failure its code checks for.
 * Native graphics decode the page images (and keep this class in a sandbox of its own).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CaptureJobsTest : ScanScreenHost() {
    @Test
    fun sharedTextBecomesANoteAndAnUnsupportedDocumentIsRefused() {
        // Set by the screen's open callback to the new note's id.
        var opened: String? = null
        show { AttachmentsContent(LaunchPayload(LaunchKind.Text, text = "Call the plumber\nTuesday at 9"), { opened = it }, {}, {}) }
        compose.onNodeWithText("Create note").performClick()
        compose.waitUntil(5_000) { opened != null }
        // The title is the first line of the shared text, while the clean text keeps both lines.
        assertEquals("Call the plumber", note(opened!!).title)
        assertEquals("Call the plumber\nTuesday at 9", note(opened!!).cleanText)

        // A plain-text file shared as a document is expected to be refused with "Unsupported
        // document type".
        val text = File.createTempFile("minutes", ".txt").apply { writeText("minutes") }
        show { AttachmentsContent(LaunchPayload(LaunchKind.Document, uri = Uri.fromFile(text), mimeType = "text/plain"), { opened = it }, {}, {}) }
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Unsupported document type")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun scannedPagesAreRecognizedIntoANoteAndAnEmptyImageIsRefused() {
        var saved: String? = null
        // Document mode with an image built by qrImage counts as one captured page.
        show { ScanContent(imageUri = Uri.fromFile(qrImage("Invoice 42 paid")), scanMode = "document", onNoteSaved = { saved = it }) }
        compose.onNodeWithText("1 page(s) captured").assertExists()
        compose.onNodeWithText("Finish and save").performClick()
        compose.waitUntil(10_000) { saved != null }
        // The saved text puts "Page n" on its own line before each page's recognized text.
        assertEquals("Page 1\nInvoice 42 paid", note(saved!!).cleanText)

        // A zero-byte file makes recognizeFile throw IllegalArgumentException, and its message is
        // compared verbatim.
        val empty = File.createTempFile("empty", ".jpg")
        val error = assertThrows(IllegalArgumentException::class.java) { runBlocking { TextRecognizer.recognizeFile(context, empty) } }
        assertEquals("图片文件为空，请重新选择或拍照", error.message)
    }

    @Test
    fun aWebPageIsClippedIntoANoteAndAMissingPageIsReported() {
        // Creates a note and a share of it on the backend, so there is a real page to clip.
        val shared = runBlocking {
            val source = api.createNote(mapOf("title" to "Pasta", "clean_text" to "Boil water. Add salt.")).data!!
            api.createNoteShare(source.id, mapOf("allowCopy" to true)).data!!
        }
        var opened: String? = null
        // The full page URL is the stub backend's origin plus the share's path.
        show { WebCaptureSection(backend.origin() + shared.shareUrl, { opened = it }, {}) }
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Create note")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Create note").performClick()
        compose.waitUntil(10_000) { opened != null }
        assertTrue(note(opened!!).cleanText.orEmpty().contains("Boil water. Add salt."))

        opened = null
        // An unknown share path: creating the note must show HTTP 422, and the open callback must
        // never fire.
        show { WebCaptureSection(backend.origin() + "/s/unknown", { opened = it }, {}) }
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Create note")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Create note").performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("HTTP 422")).fetchSemanticsNodes().isNotEmpty() }
        assertNull(opened)
    }

    @Test
    fun aLoginIsConfirmedForTheOtherDeviceAndABlankTokenIsRefused() {
        // The stub issues a token and records which user confirms it; the test compares that user
        // with the signed-in account's id.
        val token = backend.newQrLoginToken()
        var done = false
        show { QrLoginScreen(token) { done = true } }
        compose.onNodeWithText("Confirm").performClick()
        compose.waitUntil(5_000) { done }
        assertEquals(runBlocking { api.accountMe().data!!.id }, backend.qrLoginUser(token))

        // A blank token is rejected on the spot, so the error is asserted without a wait.
        show { QrLoginScreen(" ") {} }
        compose.onNodeWithText("Confirm").performClick()
        compose.onNodeWithText("Invalid login QR code").assertExists()
    }

    @Test
    fun theCaptureCenterOpensTheCaptureThatIsTapped() {
        // Hosts the capture center destination in a NavHost whose web_capture route is a plain
        // marker text, so reaching that route is checked without the real screen.
        show {
            val nav = rememberNavController()
            NavHost(nav, "capture_center") {
                composable("capture_center") { NavDestinationContent(nav, 26).invoke(this, it) }
                composable("web_capture") { Text("Web capture route") }
            }
        }
        compose.onNodeWithText("Web clip").performClick()
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Web capture route")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun sharedFilesOfMixedKindsBecomeNotesAndAnEmptyImageIsNamedInTheImagesNote() {
        // A minimal PDF file, written as text bytes, that the import treats as a document.
        val pdf = File.createTempFile("contract", ".pdf").apply { writeBytes("%PDF-1.4\n1 0 obj<<>>endobj\ntrailer<<>>\n%%EOF\n".toByteArray()) }
        val items = listOf(
            LaunchPayloadItem(LaunchKind.Image, Uri.fromFile(qrImage("Receipt 7")), "image/png"),
            LaunchPayloadItem(LaunchKind.Image, Uri.fromFile(File.createTempFile("empty", ".jpg")), "image/jpeg"),
            LaunchPayloadItem(LaunchKind.Document, Uri.fromFile(pdf), "application/pdf"),
        )
        var opened: String? = null
        var document: String? = null
        show { AttachmentsContent(LaunchPayload(LaunchKind.MixedFiles, items = items), { opened = it }, { document = it }, {}) }
        // Waits up to 20 seconds, the longest wait here, for the summary covering all three shared
        // items.
        compose.waitUntil(20_000) { compose.onAllNodes(hasText("Imported 2 of 3 items")).fetchSemanticsNodes().isNotEmpty() }

        // The document has its own note; both images' texts are one note, the empty image's part saying why it has none.
        compose.onNodeWithText("Open document 1").performClick()
        assertNotNull(document)
        compose.onNodeWithText("Open note 1").performClick()
        // The document's note is titled with the file name without its extension.
        assertEquals(pdf.nameWithoutExtension, note(opened!!).title)
        compose.onNodeWithText("Open note 2").performClick()
        val images = note(opened!!)
        assertEquals("2 images", images.title)
        // Splitting on "\n\n## " keeps the "## " on the first part only. Here part 0 is "## Image
        // 1\n\nReceipt 7" and part 1 starts "Image 2\n\n".
        val parts = images.cleanText.orEmpty().split("\n\n## ")
        assertEquals("## Image 1\n\nReceipt 7", parts[0])
        // The empty image's part must hold text after its heading, which is where the missing text
        // is explained.
        assertTrue(parts[1].startsWith("Image 2\n\n") && parts[1].length > "Image 2\n\n".length)
    }

    @Test
    fun aPhotoFromTheCameraBecomesAPageAndACancelledPhotoAddsNone() {
        // Granting the camera permission on the shadow application lets the screen start the
        // camera without asking.
        shadowOf(context as Application).grantPermissions(Manifest.permission.CAMERA)
        var saved: String? = null
        // The "camera" launch action starts a capture as soon as the screen is shown.
        show { ScanContent(launchAction = "camera", scanMode = "document", onNoteSaved = { saved = it }) }
        takePhoto(widePage("Receipt 7"))
        compose.onNodeWithText("1 page(s) captured").assertExists()
        // A second capture is cancelled below, so the page count must stay at 1.
        compose.onNodeWithText("Capture page").performScrollTo().performClick()
        takePhoto(null)
        compose.onNodeWithText("1 page(s) captured").assertExists()
        compose.onNodeWithText("Finish and save").performScrollTo().performClick()
        compose.waitUntil(10_000) { saved != null }
        // Only the first photo's text is saved.
        assertEquals("Page 1\nReceipt 7", note(saved!!).cleanText)
    }

    /** Answers the camera app that the screen started: [photo] stored where it asked, or cancelled when null. */
    private fun takePhoto(photo: File?) {
        // Lets the screen start the camera request before it is read.
        compose.waitForIdle()
        val activity = shadowOf(shownActivity)
        // The shadow activity records each intent started for a result; the next one must be the
        // image-capture request.
        val request = activity.nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.action)
        // The output Uri the screen placed in EXTRA_OUTPUT, where a camera app would store the
        // picture.
        val target = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri::class.java)!!
        // Copies the photo's bytes into that Uri through the content resolver; nothing is written
        // when photo is null.
        photo?.inputStream()?.use { input -> context.contentResolver.openOutputStream(target)!!.use { input.copyTo(it) } }
        // RESULT_OK with a photo, RESULT_CANCELED without one; the empty Intent carries no data,
        // because the image is already at the output Uri.
        activity.receiveResult(request.intent, if (photo != null) Activity.RESULT_OK else Activity.RESULT_CANCELED, Intent())
        // Lets the screen handle the result before the caller asserts.
        compose.waitForIdle()
    }
}
