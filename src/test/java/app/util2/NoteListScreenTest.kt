/*
 * Tests NoteListScreen in a plain activity whose controller is kept so the After method can tear
 * it down. Each test signs in and seeds notes, topics or settings through the repository,
 * UserProfileStore or the app_settings preferences. It then shows the screen with a recording
 * note-click callback and no-op handlers for everything else, and waits for texts. After each test
 * the views are removed, the activity destroyed, the backend stopped, and the app_settings
 * preferences cleared and reloaded into AppSettings.
 */
package app.util2

import android.app.Application
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeDown
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.storage.AppSettings
import app.storage.UserProfileStore
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import app.ask.signIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubBackend

/** The "home" route: the signed-in user's notes are listed, a tap opens one, the drawer's scopes and the folder chips filter them, the saved order sorts them, and pulling down reloads them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
// The failed load runs first: after another test in this JVM it never gets idle (state that outlives a test; not found yet).
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class NoteListScreenTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val backend = StubBackend.start()

    /**
     * Null until show runs; the teardown in stop does nothing while it is null.
     */
    private var shown: ActivityController<ComponentActivity>? = null

    /** Shows [content] in a plain activity, as the graph hosts the route. */
    private fun show(content: @Composable () -> Unit) {
        // setup takes the activity through to resumed before the content is set.
        shown = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        shown!!.get().setContent(content = content)
    }

    @After fun stop() {
        // Taking the views off the window disposes the screen, so its loads and animations end with the test.
        shown?.apply { (get().window.decorView as ViewGroup).removeAllViews() }?.pause()?.stop()?.destroy()
        backend.stop()
        // AppSettings outlives the test: the sort order and the folder go back to their defaults.
        ApplicationProvider.getApplicationContext<Context>().getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().clear().commit()
        AppSettings.loadSettings(ApplicationProvider.getApplicationContext())
    }

    /**
     * Left edge of the text's node in root coordinates. onNodeWithText fails if the text is
     * missing or matches more than one node.
     */
    private fun left(text: String) = compose.onNodeWithText(text).fetchSemanticsNode().boundsInRoot.left

    private fun hasNodes(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    /**
     * The first argument receives the clicked note's id; every other parameter gets the same no-op
     * lambda.
     */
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
        // Set by the click callback; the wait below polls it until the click has been handled.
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
        // Stopped before the screen is shown and with nothing cached, so the first load fails.
        backend.stop()
        showHome {}

        compose.waitUntil(15_000) { hasNodes("127.0.0.1") }
        // The error must replace the empty-state text, not appear beside it.
        assertTrue(hasNodes("No notes yet").not())
    }

    @Test
    fun theDrawerScopeFiltersTheList() {
        val repo = signIn(backend, "cat@example.org")
        runBlocking { repo.createNote("Groceries", "Milk and bread", null) }
        val old = runBlocking { repo.createNote("Old receipts", "2019", null).data!! }
        // The trashed note must stay out of the default list and appear only under Trash.
        runBlocking { repo.trashNote(old.id) }
        // Stores the nickname that the drawer must show.
        UserProfileStore.save(ApplicationProvider.getApplicationContext(), nickname = "Cat Doe")
        showHome {}

        compose.waitUntil(10_000) { hasNodes("Groceries") }
        assertTrue(hasNodes("Old receipts").not())
        compose.onNodeWithContentDescription("Menu").performClick()
        compose.onNodeWithText("Cat Doe").assertExists()
        compose.onNodeWithText("Trash").performClick()
        // The Trash scope shows the trashed note and hides the live one.
        compose.waitUntil(10_000) { hasNodes("Old receipts") && !hasNodes("Groceries") }
    }

    @Test
    fun aFolderChipShowsOnlyItsNotes() {
        val repo = signIn(backend, "dan@example.org")
        val work = runBlocking { repo.createTopic("Work").data!! }
        val budget = runBlocking { repo.createNote("Budget", "Q3 numbers", null).data!! }
        runBlocking { repo.moveNoteToTopic(budget.id, work.id) }
        runBlocking { repo.createNote("Groceries", "Milk and bread", null) }
        showHome {}

        compose.waitUntil(10_000) { hasNodes("Work") && hasNodes("Groceries") && hasNodes("Budget") }
        compose.onNodeWithText("Work").performClick()
        // Selecting the chip hides the note outside the topic.
        compose.waitUntil(5_000) { !hasNodes("Groceries") }
        assertTrue(hasNodes("Budget"))
        // The selection is saved in AppSettings, which is why stop clears the preferences.
        assertEquals(work.id, AppSettings.getHomeTopicFilter())
    }

    @Test
    fun theSavedSortOrderPutsTheNewestCreatedFirst() {
        val repo = signIn(backend, "eve@example.org")
        val first = runBlocking { repo.createNote("First", "a", null).data!! }
        // The sleeps give the notes distinct times, so the two orders differ: by update time First
        // is newest, by creation time Second is.
        Thread.sleep(20)
        runBlocking { repo.createNote("Second", "b", null) }
        Thread.sleep(20)
        runBlocking { repo.updateNote(first.id, "First", "a, edited", null) }
        val context = ApplicationProvider.getApplicationContext<Context>()
        // false selects ordering by creation. loadSettings makes AppSettings read the new value
        // before the screen is shown.
        context.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putBoolean("home_sort_by_update", false).commit()
        AppSettings.loadSettings(context)
        showHome {}

        // Two columns: the first note of the list stands on the left.
        compose.waitUntil(10_000) { hasNodes("First") && hasNodes("Second") }
        // Second has the later creation time, so it leads even though First was edited last.
        assertTrue(left("Second") < left("First"))
    }

    @Test
    fun pullingDownReloadsTheList() {
        val repo = signIn(backend, "fay@example.org")
        runBlocking { repo.createNote("Groceries", "Milk and bread", null) }
        showHome {}
        compose.waitUntil(10_000) { hasNodes("Groceries") }
        // Created after the first load, so the screen does not show it until the list reloads.
        runBlocking { repo.createNote("Call the plumber", "Tuesday", null) }
        // Lets pending work settle so that the absence check below does not race a load still in
        // progress.
        compose.waitForIdle()
        assertTrue(hasNodes("Call the plumber").not())

        // Swipes from 30 to 95 percent of the root's height to pull the list down.
        compose.onRoot().performTouchInput { swipeDown(startY = height * 0.3f, endY = height * 0.95f) }
        compose.waitUntil(10_000) { hasNodes("Call the plumber") }
    }
}
