/*
 * Drives ShareScreen against a stub backend under Robolectric. Each test signs in, seeds data
 * through the returned API client, shows the screen, and polls the semantics tree with waitUntil
 * for status texts before it acts. Results are checked on screen and also through the clipboard,
 * the next started activity and a fresh listShares call, so the screen and the backend must agree.
 * Failure cases stop the backend so that the screen's next request fails.
 */
package app.util

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import android.content.Intent
import org.robolectric.Shadows.shadowOf
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.ask.show
import app.testing.signIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubBackend

/**
 * The "share?noteId={noteId}" route: the note's share links are listed and a tap copies one; the create-share panel
 * creates a link with its two flags.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h1200dp")
class ShareScreenTest {
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * Started when JUnit builds the instance for a test, so each test gets its own server. Failure
     * tests stop it early, so the After call then runs on a server that is already stopped.
     */
    private val backend = StubBackend.start()

    @After fun stop() = backend.stop()

    /**
     * True when any node's text contains the given text. fetchSemanticsNodes returns an empty list
     * when nothing matches, so this is safe to poll inside waitUntil.
     */
    private fun hasNodes(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun aShareLinkIsListedAndCopied() {
        val api = signIn(backend)
        val note = runBlocking { api.createNote(mapOf("title" to "Trip")).data!! }
        // The share is made with no options; its link path ends in /s/ followed by this token.
        val token = runBlocking { api.createNoteShare(note.id, emptyMap()).data!!.shareToken }
        show { ShareScreen(note.id) }

        // Waits for both the load message and the link itself, so the click below finds a rendered
        // row.
        compose.waitUntil(10_000) { hasNodes("Share links updated") && hasNodes("/s/$token") }
        compose.onNode(hasText("/s/$token", substring = true)).performClick()
        val clipboard = ApplicationProvider.getApplicationContext<Context>().getSystemService(ClipboardManager::class.java)
        // Only the path suffix is checked, so the test holds whatever base URL the screen puts in
        // front of it.
        assertTrue(clipboard!!.primaryClip!!.getItemAt(0).text.endsWith("/s/$token"))
    }

    @Test
    fun aFailedLoadSaysSo() {
        signIn(backend)
        // Stopping the server after sign-in makes the screen's first load fail. The longer wait
        // leaves room for the connection failure to come through.
        backend.stop()
        // With a null note id the screen still attempts, and here fails, the link load.
        show { ShareScreen(null) }

        compose.waitUntil(15_000) { hasNodes("Failed to load share links") }
    }

    @Test
    fun aShareLinkIsCreatedWithItsFlagsSharedAndDisabledAndAFailureSaysSo() {
        val api = signIn(backend)
        val note = runBlocking { api.createNote(mapOf("title" to "Trip")).data!! }
        show { ShareScreen(note.id) }
        compose.waitUntil(10_000) { hasNodes("Share links updated") }

        // Copying is on and public chat off at first: both are switched.
        val switches = compose.onAllNodes(isToggleable())
        // Switches are indexed in semantics-tree order. The assertion on allowCopy and allowChat
        // below ties index 0 to copying and index 1 to chat.
        switches[0].performClick()
        switches[1].performClick()
        compose.onNodeWithText("Create share link").performClick()
        compose.waitUntil(10_000) { hasNodes("Created: ") }
        // single() also asserts that exactly one share exists, so the create ran only once.
        val share = runBlocking { api.listShares().data!!.items.single() }
        assertEquals(false to true, share.allowCopy to share.allowChat)
        // The list reloads: the new link stands under the message that names it.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("/s/${share.shareToken}", substring = true)).fetchSemanticsNodes().size == 2 }

        // The link's share button hands it to the system's share sheet; its delete button disables it.
        val buttons = compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("/s/${share.shareToken}", substring = true)))
        // Index 0 is the share button and index 3 the delete button among the clickable siblings
        // of the link text. Reordering the row's buttons changes which control these indexes hit.
        buttons[0].performClick()
        compose.waitUntil(5_000) { hasNodes("Opened system share sheet") }
        // The chooser is recorded on the application's shadow. The intent it wraps is read from
        // EXTRA_INTENT.
        val chooser = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertTrue(chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/s/${share.shareToken}"))
        buttons[3].performClick()
        compose.waitUntil(10_000) { hasNodes("Share disabled") && !hasNodes("/s/${share.shareToken}") }
        // Disabling must remove the share from the backend's list too, not only from the screen.
        assertEquals(0, runBlocking { api.listShares().data!!.items.size })

        // With the server down, a second create must report its failure.
        backend.stop()
        compose.onNodeWithText("Create share link").performClick()
        compose.waitUntil(15_000) { hasNodes("Create failed") }
    }
}
