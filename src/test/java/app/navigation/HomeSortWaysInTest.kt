package app.navigation

import androidx.compose.ui.test.hasText
import app.storage.AppSettings
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import app.data.repository.NoteRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The home drawer's sort orders: the one tapped is saved (home_sort_by_update) and sorts the list.
 * (One test a class: a second test in the same JVM after this graph never gets idle.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class HomeSortWaysInTest {
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val compose = createEmptyComposeRule(Dispatchers.Main)
    private val host = AppGraphHost(compose)

    @After fun stop() = host.close()

    @Test
    fun theDrawersSortOrderIsSavedAndSortsTheList() {
        val first = host.note("First", "a")
        Thread.sleep(20)
        host.note("Second", "b")
        Thread.sleep(20)
        runBlocking { NoteRepository(host.api).updateNote(first, "First", "a, edited", null) }
        host.open("home")
        host.waitFor("Second")
        assertTrue(left("First") < left("Second"))

        host.tap("Menu"); host.tap("Sort by date created")
        host.settle(10)
        assertFalse(AppSettings.isHomeSortByUpdate())
        assertFalse(host.app.getSharedPreferences("app_settings", 0).getBoolean("home_sort_by_update", true))
        assertTrue(left("Second") < left("First"))
    }

    // Two columns: the first note of the list stands on the left.
    private fun left(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().first().boundsInRoot.left
}
