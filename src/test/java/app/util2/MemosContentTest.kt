/*
 * Tests MemosContent shown through show, with a separate account signed in for each test on the
 * stub backend. Saving and deleting are checked on screen and through listMemos. The failure tests
 * either stop the backend before Save or set a token the backend rejects before the first load,
 * then wait for the error text. The last test checks that a blank memo leaves Save disabled.
 */
package app.util2

import android.app.Application
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.ask.show
import app.ask.signIn
import app.storage.authToken
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubBackend

/** The "memo" route: a quick memo is written, listed and deleted; an empty memo can't be saved. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MemosContentTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val backend = StubBackend.start()

    @After fun stop() = backend.stop()

    private fun hasNodes(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun aMemoIsSavedListedAndDeleted() {
        val repo = signIn(backend, "ann@example.org")
        show { MemosContent() }

        compose.onNodeWithText("+ New memo").performClick()
        // The editable node with the Content text takes the memo.
        compose.onNode(hasSetTextAction() and hasText("Content")).performTextInput("Buy two bottles of milk")
        compose.onNodeWithText("Save").performClick()
        // The count line and the text together show the saved memo in the reloaded list.
        compose.waitUntil(10_000) { hasNodes("1 memos") && hasNodes("Buy two bottles of milk") }
        // single() also asserts that exactly one memo was stored.
        assertEquals("Buy two bottles of milk", runBlocking { repo.listMemos().data!!.memos.single().content })

        // Only one memo exists, so the single Delete node belongs to it.
        compose.onNodeWithText("Delete").performClick()
        compose.waitUntil(10_000) { !hasNodes("Buy two bottles of milk") }
        assertEquals(0, runBlocking { repo.listMemos().data!!.memos.size })
    }

    @Test
    fun aMemoTheServerCannotTakeShowsTheError() {
        signIn(backend, "cy@example.org")
        show { MemosContent() }

        compose.onNodeWithText("+ New memo").performClick()
        compose.onNode(hasSetTextAction() and hasText("Content")).performTextInput("Call the plumber")
        // Stopped after typing and before Save, so only the save request fails. The wait below
        // looks for the connection error that names the server's host.
        backend.stop()
        compose.onNodeWithText("Save").performClick()
        compose.waitUntil(10_000) { hasNodes("127.0.0.1") }
    }

    @Test
    fun aListTheServerRefusesShowsTheError() {
        signIn(backend, "dee@example.org")
        // Replacing the valid token with one the backend rejects makes the first list load fail
        // with HTTP 401, which the screen shows.
        authToken = "expired-token"
        show { MemosContent() }
        compose.waitUntil(10_000) { hasNodes("HTTP 401") }
    }

    @Test
    fun anEmptyMemoCannotBeSaved() {
        signIn(backend, "bob@example.org")
        show { MemosContent() }

        compose.onNodeWithText("+ New memo").performClick()
        // Spaces only count as empty, so Save stays disabled.
        compose.onNode(hasSetTextAction() and hasText("Content")).performTextInput("   ")
        compose.onNodeWithText("Save").assertIsNotEnabled()
    }
}
