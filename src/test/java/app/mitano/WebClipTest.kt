/*
 * Tests the clipping path of MitaNoContent on a plain ComponentActivity under Robolectric. extract
 * gives the screen a fixed clipboard link and presses the extract button. It then finds the
 * WebView the screen added to the window, checks that it loaded that link, and hands a JSON string
 * to the last evaluateJavascript callback as the page's answer. The onCreateAndOpen callback
 * stores the new note's id in opened. One test reads that note back from the stub backend; the
 * other expects a message, no id and no active notes.
 */
package app.mitano

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.ask.signIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubBackend

/** The "web_clip?url={url}" route: the open page is read and clipped into a new note. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebClipTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val backend = StubBackend.start()
    private var opened: String? = null

    @After fun stop() = backend.stop()

    /**
     * Searches the view tree depth-first and returns the first WebView found, or null if the tree
     * has none.
     */
    private fun View.webView(): WebView? = this as? WebView ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).webView() } }

    /** Opens the screen on a clipboard link, presses "Extract & Save" and hands [pageJson] back as the page's answer. */
    private fun extract(pageJson: String) {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            MitaNoContent("", readClipboardText = { "https://example.org/post/1" }, writeClipboardText = {}, onBack = {}, onCreateAndOpen = { opened = it })
        }
        compose.onNodeWithText("Extract & Save").performClick()
        // The WebView is found from the window's decor view because the screen creates it itself;
        // the !! fails the test if none was added.
        val web = shadowOf(activity.window.decorView.webView()!!)
        assertEquals("https://example.org/post/1", web.lastLoadedUrl)
        // runOnIdle runs the callback on the UI thread once composition is idle, handing the JSON
        // to the screen as the script's result.
        compose.runOnIdle { web.lastEvaluatedJavascriptCallback.onReceiveValue(pageJson) }
    }

    @Test
    fun pageIsClippedIntoANote() {
        val repo = signIn(backend, "ann@example.org")
        extract("""{"title":"Spring rolls","content":"Wrap the filling tightly and fry until golden.","type":"recipe"}""")

        compose.waitUntil(10_000) { opened != null }
        val note = runBlocking { repo.getNote(opened!!).data!! }
        assertEquals("Spring rolls", note.title)
    }

    @Test
    fun pageWithoutContentIsNotSaved() {
        val repo = signIn(backend, "bob@example.org")
        // This page answer has a title but no content field, so nothing should be saved.
        extract("""{"title":"Empty page"}""")

        compose.waitUntil(10_000) { compose.onAllNodes(hasText("The page has nothing to save")).fetchSemanticsNodes().isNotEmpty() }
        assertNull(opened)
        // Page 1 of the active notes is empty, so no note was created on the backend.
        assertEquals(0, runBlocking { repo.fetchNotesPage("active", 1).data!!.items.size })
    }
}
