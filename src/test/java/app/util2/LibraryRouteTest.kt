/*
 * Tests MemoryStatsContent as the library route of a small NavHost. The host's sync_status route
 * shows a plain marker text, so navigation to it can be checked. Each test signs in, seeds notes
 * or topics through the repository, shows the host and waits for texts. The tests cover the smart
 * tab's grouping and switching tabs, the fallback when the list request is refused, and the topics
 * tab listing a topic that holds a note.
 */
package app.util2

import android.app.Application
import androidx.compose.material3.Text
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.ask.show
import app.ask.signIn
import app.storage.authToken
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubBackend

/** The "library" route: the notes grouped on the smart tab, the tabs that filter it, and the local cache when the server refuses the list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LibraryRouteTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val backend = StubBackend.start()

    @After fun stop() = backend.stop()

    private fun hasNodes(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    /**
     * The nav controller is remembered inside the shown content, so it belongs to this
     * composition. Only these two routes are registered.
     */
    private fun showLibrary() = show {
        val nav = rememberNavController()
        NavHost(nav, "library") {
            composable("library") { MemoryStatsContent(nav) }
            // A marker text that shows the Sync tab navigated here.
            composable("sync_status") { Text("Sync status route") }
        }
    }

    @Test
    fun theNotesAreListedAndTheTabsFilterThem() {
        val repo = signIn(backend, "ann@example.org")
        runBlocking { repo.createNote("Trip to Lisbon", "Flights on Monday", null) }
        runBlocking { repo.createNote("Groceries", "Milk and bread", null) }
        showLibrary()

        // All four texts must be present at once, so the wait ends only after both notes render
        // under the smart grouping.
        compose.waitUntil(10_000) { hasNodes("Automatically grouped by content type") && hasNodes("Smart: Grouped automatically by content type.") && hasNodes("Trip to Lisbon") && hasNodes("Groceries") }
        compose.onNodeWithText("Memos").performClick()
        // The new-memo button marks the Memos tab's content.
        compose.waitUntil(5_000) { hasNodes("+ New memo") }
        compose.onNodeWithText("Smart").performClick()
        // Returning to Smart must show the notes again.
        compose.waitUntil(10_000) { hasNodes("Trip to Lisbon") }
        compose.onNodeWithText("Sync").performClick()
        compose.waitUntil(5_000) { hasNodes("Sync status route") }
    }

    @Test
    fun aRefusedRequestFallsBackToTheLocalCache() {
        signIn(backend, "bob@example.org")
        // The token is cleared after sign-in, so the list request goes out without it and the
        // backend refuses it.
        authToken = null
        showLibrary()

        compose.waitUntil(15_000) { hasNodes("Using local cache") }
    }

    @Test
    fun theTopicsTabListsTheFoldersWithTheirNotes() {
        val repo = signIn(backend, "cat@example.org")
        val work = runBlocking { repo.createTopic("Work").data!! }
        val budget = runBlocking { repo.createNote("Budget", "Q3 numbers", null).data!! }
        // The move gives the topic a note to list.
        runBlocking { repo.moveNoteToTopic(budget.id, work.id) }
        showLibrary()

        // The chip row comes before the "Topics" button that opens the topics route.
        compose.onAllNodesWithText("Topics").onFirst().performClick()
        // Waits for the count line and the topic's name together.
        compose.waitUntil(10_000) { hasNodes("1 topics") && hasNodes("Work") }
    }
}
