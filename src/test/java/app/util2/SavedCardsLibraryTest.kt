/*
 * These tests sign an account into a fresh stub backend and seed it through the object that signIn
 * returns. Then they compose SavedCardsLibraryContent with show and poll the semantics tree until
 * an expected text appears. Seeding comes before composing, so the screen's first load already
 * finds the data.
 */
package app.util2

import android.app.Application
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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

/** The "likes" route: a saved AI card is listed and opens the note it came from. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SavedCardsLibraryTest {
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * JUnit builds a new instance for each test, so each test gets its own backend, and stop
     * releases it afterwards.
     */
    private val backend = StubBackend.start()

    @After fun stop() = backend.stop()

    /**
     * fetchSemanticsNodes returns an empty list instead of failing when nothing matches, so this
     * can serve as a waitUntil condition. It matches any node whose text contains the given text.
     */
    private fun hasNodes(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun aSavedCardOpensItsNote() {
        val repo = signIn(backend, "ann@example.org")
        val note = runBlocking { repo.createNote("Trip", "We fly on Monday.", null).data!! }
        runBlocking { repo.createLike(note.id, "todo", "Packing list", null) }
        // Only the onOpenSource callback sets this, with the id that the Open action passes.
        var opened: String? = null
        show { SavedCardsLibraryContent(onBack = {}, onOpenSource = { opened = it }) }

        compose.waitUntil(10_000) { hasNodes("Todo") }
        compose.onNodeWithText("Open").performClick()
        // The callback can run after the click returns, so the test waits for it before comparing
        // ids.
        compose.waitUntil(5_000) { opened != null }
        assertEquals(note.id, opened)
    }

    @Test
    fun withNoSavedCardsItSaysHowToSaveOne() {
        signIn(backend, "bob@example.org")
        show { SavedCardsLibraryContent(onBack = {}, onOpenSource = {}) }

        compose.waitUntil(10_000) { hasNodes("No saved cards yet") }
    }

    @Test
    fun aRefusedLoadEndsTheSpinner() {
        signIn(backend, "cy@example.org")
        // The token is swapped after sign-in, so the screen's load is refused. The empty-state
        // text must still appear, which shows the load finished rather than hanging.
        authToken = "expired"
        show { SavedCardsLibraryContent(onBack = {}, onOpenSource = {}) }

        compose.waitUntil(10_000) { hasNodes("No saved cards yet") }
    }
}
