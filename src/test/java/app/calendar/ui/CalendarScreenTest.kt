package app.calendar.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.data.repository.NoteRepository
import app.testing.signIn
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.StubBackend

/** "todo_calendar": the month's todos load, and the selected day (today) lists its own with their times. */
@RunWith(RobolectricTestRunner::class)
class CalendarScreenTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val backend = StubBackend.start()

    @After
    fun stop() = backend.stop()

    @Test
    fun todayListsItsTodos() {
        val repository = NoteRepository(signIn(backend))
        val today = LocalDate.now()
        runBlocking {
            repository.createTodo("Dentist", dueDate = "$today 09:30")
            // Placed on another day of the same month, so it loads with the month but not under
            // today: tomorrow on the 1st, yesterday otherwise. On the 15th it lands on the 14th;
            // on the 1st it lands on the 2nd.
            repository.createTodo("Pay rent", dueDate = "${today.plusDays(if (today.dayOfMonth == 1) 1 else -1)} 08:00")
        }
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { CalendarScreen() }
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Dentist").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("09:30").assertExists()
        // A count of 1 confirms that only Dentist falls on today.
        compose.onNodeWithText("$today (1)").assertExists()
        // Pay rent is listed under its own day, so it must not show for today.
        compose.onNodeWithText("Pay rent").assertDoesNotExist()
    }

    @Test
    fun refreshReloadsTheMonth() {
        val repository = NoteRepository(signIn(backend))
        val today = LocalDate.now()
        runBlocking { repository.createTodo("Pay rent", dueDate = "$today 08:00") }
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { CalendarScreen() }
        compose.waitUntil(5_000) { compose.onAllNodesWithText("$today (1)").fetchSemanticsNodes().isNotEmpty() }
        // Created after the first load, so it appears only when the month is fetched again.
        runBlocking { repository.createTodo("Dentist", dueDate = "$today 09:30") }
        // The header's third button (after the month arrows) is Refresh.
        compose.onAllNodes(hasClickAction())[2].performClick()
        // The count rising from 1 to 2 proves that Refresh fetched the month again.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("$today (2)").fetchSemanticsNodes().isNotEmpty() }
    }
}
