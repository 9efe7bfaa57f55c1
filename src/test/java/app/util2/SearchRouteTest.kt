/*
 * Each test seeds notes through the signed-in repository, then hosts MemoryQueryRoute inside a
 * two-destination NavHost. The query is passed straight to the composable, not through the route.
 * The second destination only prints the noteId it receives, so where a click on a result
 * navigates can be checked as plain text.
 */
package app.util2

import android.app.Application
import androidx.compose.material3.Text
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.ask.show
import app.ask.signIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubBackend

/** The "search?q={q}" route: the query finds the notes that hold it, and a found note opens its own route. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchRouteTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val backend = StubBackend.start()

    @After fun stop() = backend.stop()

    private fun hasNodes(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    private fun showSearch(q: String) = show {
        val nav = rememberNavController()
        NavHost(nav, "search") {
            composable("search") { MemoryQueryRoute(nav, q) }
            // A click shows "Opened note <id>" only if the route navigates to the note/{noteId}
            // pattern with the note's id. A missing argument would print "null" instead.
            composable("note/{noteId}") { Text("Opened note " + it.arguments?.getString("noteId")) }
        }
    }

    @Test
    fun aFoundNoteOpensItsRoute() {
        val repo = signIn(backend, "ann@example.org")
        val trip = runBlocking { repo.createNote("Trip to Lisbon", "Flights on Monday", null).data!! }
        // Its result is not read: this note exists only as one that the query must not find.
        runBlocking { repo.createNote("Groceries", "Milk and bread", null) }
        showSearch("Lisbon")

        compose.waitUntil(10_000) { hasNodes("Trip to Lisbon") }
        // This is checked only after the hit has rendered, so the result list is already on screen
        // when Groceries is looked for.
        assertFalse(hasNodes("Groceries"))
        compose.onNodeWithText("Trip to Lisbon").performClick()
        compose.waitUntil(5_000) { hasNodes("Opened note ${trip.id}") }
    }

    @Test
    fun aQueryThatMatchesNothingSaysSo() {
        val repo = signIn(backend, "bob@example.org")
        runBlocking { repo.createNote("Groceries", "Milk and bread", null) }
        // "Zanzibar" is in neither the title nor the body of the only note, so the empty-result
        // text is expected.
        showSearch("Zanzibar")

        compose.waitUntil(10_000) { hasNodes("No results") }
    }
}
