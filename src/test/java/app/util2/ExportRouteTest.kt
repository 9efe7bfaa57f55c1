/*
 * Tests ExportScreen in a plain activity kept in a field, so chooserTarget can read the intents
 * the screen starts. The success test exports a Markdown file, shares a text file and copies
 * Markdown. It reads each written file's path from the status line through hasPath and each
 * started intent through the activity's shadow. The failure test opens the screen for a note id
 * the backend lacks and checks that sending and exporting both report errors and start no
 * activity. Each step waits for a status text first, because files are written and activities
 * started after the click returns.
 */
package app.util2

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import org.robolectric.Robolectric
import app.ask.signIn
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
import java.io.File

/** The "export/{noteId}" route: the note exported as a Markdown file, shared as text and copied as Markdown; a note that can't load. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w400dp-h1600dp")
class ExportRouteTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val backend = StubBackend.start()
    /**
     * The application context whose clipboard the copy step reads.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After fun stop() = backend.stop()

    private fun hasNodes(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    /**
     * Set by show. chooserTarget and the failure test read its shadow, so show must run first.
     */
    private lateinit var activity: ComponentActivity

    private fun show(content: @Composable () -> Unit) {
        // Builds a new activity taken through setup on each call and replaces the field, so the
        // shadow checks see only this screen's intents.
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent(content = content)
    }

    private fun chooserTarget(): Intent {
        // peek leaves the intent queued; nextStartedActivity below then takes it.
        compose.waitUntil(5_000) { shadowOf(activity).peekNextStartedActivity() != null }
        // The started intent is a chooser. The target is its EXTRA_INTENT, and !! fails the test
        // if that is missing.
        return shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
    }

    @Test
    fun theNoteIsExportedAsFilesAndCopiedAsMarkdown() {
        val repo = signIn(backend, "ann@example.org")
        val note = runBlocking { repo.createNote("Trip", "Flights on Monday", null).data!! }
        show { ExportScreen(note.id) }
        // runCatching turns the assertion error into false, so waitUntil keeps polling until Copy
        // Markdown is enabled.
        compose.waitUntil(10_000) { runCatching { compose.onNodeWithText("Copy Markdown").assertIsEnabled() }.isSuccess }

        // Index 0 picks the first of several Export nodes.
        compose.onAllNodesWithText("Export")[0].performClick()
        compose.waitUntil(10_000) { hasNodes("Exported to") }
        val markdown = File(hasPath())
        // The file holds a heading made from the title, a blank line, the body and a trailing
        // newline.
        assertEquals("# Trip\n\nFlights on Monday\n", markdown.readText())
        val opened = chooserTarget()
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // The Markdown file is opened for viewing with the Markdown type.
        assertEquals("text/markdown", opened.type)

        // Index 1 picks the second Share node.
        compose.onAllNodesWithText("Share")[1].performClick()
        // hasPath then reads the path; its single() requires that only one Exported to line is
        // shown, now naming the .txt file.
        compose.waitUntil(10_000) { hasNodes(".txt") }
        // The plain text export starts with the title on its own line.
        assertTrue(File(hasPath()).readText().startsWith("Trip\n"))
        val sent = chooserTarget()
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertEquals("text/plain", sent.type)

        compose.onNodeWithText("Copy Markdown").performClick()
        compose.waitUntil(5_000) { hasNodes("Markdown copied") }
        val clip = app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString()
        // Unlike the exported file, the copied text has no trailing newline.
        assertEquals("# Trip\n\nFlights on Monday", clip)
    }

    @Test
    fun aNoteThatCannotLoadIsNeitherSentNorExported() {
        signIn(backend, "bob@example.org")
        // An id the backend does not know makes the note load fail.
        show { ExportScreen("no-such-note") }
        compose.waitUntil(10_000) { hasNodes("Web request failed") }

        // A send attempt made while the note failed to load must report that it cannot be shared.
        compose.onNodeWithText("TickTick").performClick()
        compose.waitUntil(5_000) { hasNodes("The note failed to load and cannot be shared") }
        compose.onAllNodesWithText("Export")[0].performClick()
        compose.waitUntil(10_000) { hasNodes("Export failed. Please try again later.") }
        // Neither attempt started an activity; nextStartedActivity returns null when none is
        // queued.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    /** The exported file's path, from the status line. */
    private fun hasPath(): String {
        // single() fails unless exactly one Exported to line is shown.
        val line = compose.onAllNodes(hasText("Exported to", substring = true)).fetchSemanticsNodes().single()
            .config[androidx.compose.ui.semantics.SemanticsProperties.Text].joinToString("") { it.text }
        // Takes the text after the full-width colon. If that character is missing, substringAfter
        // returns the whole line, and the File built from it would not exist.
        return line.substringAfter("：")
    }
}
