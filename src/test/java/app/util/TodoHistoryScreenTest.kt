package app.util

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import app.data.repository.NoteRepository
import app.testing.signIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.StubBackend

/** "todo_history": completed todos are listed; ticking one reopens it and it leaves the history. */
@RunWith(RobolectricTestRunner::class)
class TodoHistoryScreenTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val backend = StubBackend.start()

    @After
    fun stop() = backend.stop()

    @Test
    fun listsCompletedTodosAndReopensOne() {
        // Seeds data as the signed-in account.
        val repository = NoteRepository(signIn(backend))
        val todo = runBlocking { repository.createTodo("Renew passport").data!!.also { repository.updateTodo(it.id, status = "completed") } }
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { TodoListScreen() }
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Renew passport").fetchSemanticsNodes().isNotEmpty() }

        // Index 0 is the first clickable sibling of the title. A layout change that puts another
        // clickable first would make this click a different control.
        compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Renew passport")))[0].performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Renew passport").fetchSemanticsNodes().isEmpty() }
        assertEquals("pending", runBlocking { repository.fetchTodos(null, null).data!!.items.single { it.id == todo.id }.status })
    }
}
