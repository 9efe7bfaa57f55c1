/*
 * Tests the audio panel of ExportScreen. An audio file is uploaded through the repository, which
 * yields a note; the screen is shown in a plain activity, and the Export button beside the
 * Original recording label is clicked. The exported path is read from the status text and the file
 * is compared byte for byte with the upload. The next started activity is then checked for a view
 * intent. A second click after the backend stops must report the failure.
 */
package app.util2

import android.app.Application
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import app.ask.signIn
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubBackend

/**
 * The "export/{noteId}" route's audio panel: the note's recording is downloaded into the export folder and opened.
 * A class of its own: FileProvider keeps the first test's folders for the rest of the JVM.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w400dp-h1600dp")
class ExportAudioRouteTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val backend = StubBackend.start()

    @After fun stop() = backend.stop()

    private fun hasNodes(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun theNotesRecordingIsExportedAndAFailedDownloadSaysSo() {
        val repo = signIn(backend, "ann@example.org")
        // 300 bytes counting up from 0, wrapped into the byte range, so the comparison would catch
        // truncation or reordering.
        val audio = File.createTempFile("talk", ".m4a").apply { writeBytes(ByteArray(300) { it.toByte() }) }
        // The upload's response names the note that the screen exports.
        val noteId = runBlocking { repo.uploadAudio(audio).data!!.noteId }
        // The activity is kept so its shadow can report the started intent later.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ExportScreen(noteId) }
        // Several Export nodes can be shown, and only the one beside the Original recording label
        // is the audio export.
        val export = hasText("Export") and hasClickAction() and hasAnySibling(hasText("Original recording"))
        // Waits for exactly one match, so onNode below finds neither zero nor several.
        compose.waitUntil(10_000) { compose.onAllNodes(export).fetchSemanticsNodes().size == 1 }

        compose.onNode(export).performClick()
        compose.waitUntil(10_000) { hasNodes("Audio exported: ") }
        // The text parts are joined, so a line split into pieces still gives the full path after
        // the prefix.
        val line = compose.onAllNodes(hasText("Audio exported: ", substring = true)).fetchSemanticsNodes().single()
            .config[SemanticsProperties.Text].joinToString("") { it.text }
        // The exported file must hold the uploaded bytes unchanged.
        assertArrayEquals(audio.readBytes(), File(line.substringAfter("Audio exported: ")).readBytes())
        // The file is opened after the status line appears, so the test waits for the started
        // activity instead of reading it at once.
        compose.waitUntil(5_000) { shadowOf(activity).peekNextStartedActivity() != null }
        // The started intent is a chooser; the intent it wraps is read from EXTRA_INTENT.
        val opened = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_VIEW, opened.action)

        // The backend is gone: the download fails and the panel says so.
        backend.stop()
        compose.onNode(export).performClick()
        compose.waitUntil(10_000) { hasNodes("Audio export failed. Try again later.") }
    }
}
