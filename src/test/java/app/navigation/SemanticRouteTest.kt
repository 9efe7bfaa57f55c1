/*
 * Signs in on a stub backend, creates two notes through the repository, then hosts only the
 * "semantic" route in a RouteHost. Pressing Search with an empty field must show the refusal text,
 * a typed query must list the matching note, and tapping that note must reach RouteHost's note
 * route. Each step waits by polling the semantics tree through hasNodes, since the screen's
 * content arrives from backend calls.
 */
package app.navigation

import android.app.Application
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.ask.signIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubBackend

/** The "semantic" route finds a note by meaning and opens it; an empty query is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class SemanticRouteTest {
    @get:Rule val compose = createEmptyComposeRule()
    /**
     * Started when the test instance is built and stopped after the test; signIn talks to this
     * backend.
     */
    private val backend = StubBackend.start()

    @After fun stop() = backend.stop()

    /**
     * substring = true lets a longer text such as "Opened note <id>" match. fetchSemanticsNodes
     * returns an empty list instead of failing, which lets waitUntil poll it.
     */
    private fun hasNodes(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun semanticSearchFindsANoteAndOpensIt() {
        val repo = signIn(backend, "ann@example.org")
        // Only this note's id is kept, because the last wait checks that the tapped result opened
        // this note. data!! ends the test at once if creation gave no data.
        val trip = runBlocking { repo.createNote("Trip to Lisbon", "We fly to Lisbon on Monday morning.", null).data!! }
        // Gives the search a second note to choose from; the test only asserts that the Lisbon
        // note shows.
        runBlocking { repo.createNote("Groceries", "Milk and bread", null) }
        // The pattern and the opened route are the same string, as this route takes no arguments.
        RouteHost("semantic", "semantic") { nav, entry -> NavDestinationContent2(nav, 10).invoke(this, entry) }

        compose.waitUntil(5_000) { hasNodes("Describe what you are looking for") }
        // Tapped before anything is typed, which is the empty-query case.
        compose.onNodeWithText("Search").performClick()
        compose.waitUntil(5_000) { hasNodes("Enter something to search for") }
        compose.onNode(hasSetTextAction()).performTextInput("flight to Lisbon")
        compose.onNodeWithText("Search").performClick()
        // The search goes through the backend, so this wait is longer than the others.
        compose.waitUntil(10_000) { hasNodes("Trip to Lisbon") }
        compose.onNodeWithText("Trip to Lisbon").performClick()
        // RouteHost's note/{noteId} destination prints the id it got, so this checks which id the
        // tap passed on.
        compose.waitUntil(5_000) { hasNodes("Opened note ${trip.id}") }
    }
}
