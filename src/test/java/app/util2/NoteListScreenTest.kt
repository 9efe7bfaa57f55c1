package app.util2

import android.app.Application
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.ask.show
import app.ask.signIn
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

/** The "home" route: the signed-in user's notes are listed and a tap opens one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NoteListScreenTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val backend = StubBackend.start()

    @After fun stop() = backend.stop()

    private fun hasNodes(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    private fun showHome(onNoteClick: (String) -> Unit) = show {
        val none = {}
        NoteListScreen(
            onNoteClick, none, none, none, none, none, none, none, none, none, none, none, none, none,
            none, none, none, none, none, none, none, none, none, none, none, none, none,
        )
    }

    @Test
    fun notesAreListedAndATapOpensOne() {
        val repo = signIn(backend, "ann@example.org")
        val note = runBlocking { repo.createNote("Groceries", "Milk and bread", null).data!! }
        var opened: String? = null
        showHome { opened = it }

        compose.waitUntil(10_000) { hasNodes("Groceries") }
        compose.onNodeWithText("Groceries").performClick()
        compose.waitUntil(5_000) { opened != null }
        assertEquals(note.id, opened)
    }

    @Test
    fun aFailedLoadWithNothingCachedShowsItsError() {
        signIn(backend, "bob@example.org")
        backend.stop()
        showHome {}

        compose.waitUntil(15_000) { hasNodes("127.0.0.1") }
        assertTrue(hasNodes("No notes yet").not())
    }
}
