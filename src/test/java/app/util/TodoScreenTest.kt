package app.util

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import app.api.service.ApiService
import app.storage.authToken
import app.testing.signIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.StubBackend

/** The "todos" screen on the stub backend: a todo is added and completed; an empty one is refused. */
@RunWith(RobolectricTestRunner::class)
class TodoScreenTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val backend = StubBackend.start()
    /**
     * Set in open before each test runs. Reading it before then throws.
     */
    private lateinit var api: ApiService

    @Before
    fun open() {
        api = signIn(backend)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { TodoScreenComposable(onBack = {}, onAdd = {}) }
    }

    @After
    fun stop() {
        // Clears the shared token so no session carries into the next test.
        authToken = null
        backend.stop()
    }

    private fun todos(status: String?) = runBlocking { api.listTodos(status, null).data!!.items }

    /**
     * Waits until the text's presence equals present. With present false it waits for the text to
     * vanish, and it times out after five seconds either way.
     */
    private fun waitForText(text: String, present: Boolean = true) =
        compose.waitUntil(5_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() == present }

    @Test
    fun addsAndCompletesTodo() {
        compose.onNodeWithText("New task").performClick()
        // The matcher needs both an editable node and the Task text, so only that field receives
        // the input.
        compose.onNode(hasSetTextAction() and hasText("Task")).performTextInput("Call the plumber")
        // Takes the first New task node and scrolls it into view before clicking it.
        compose.onAllNodesWithText("New task")[0].performScrollTo().performClick()
        // The form closes once the todo is saved; the list then shows it.
        compose.waitUntil(5_000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isEmpty() }
        waitForText("Call the plumber")
        // The backend's pending list must hold exactly this one title.
        assertEquals(listOf("Call the plumber"), todos("pending").map { it.title })

        compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Call the plumber")))[0].performClick()
        waitForText("Call the plumber", present = false)
        assertEquals(listOf("Call the plumber"), todos("completed").map { it.title })
    }

    /**
     * Collects every shown text in tree order, so the comparison in the empty-form test catches
     * any new line, including an error.
     */
    private fun shownTexts() = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text))
        .fetchSemanticsNodes().flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }

    @Test
    fun emptyTodoIsRefused() {
        compose.onNodeWithText("New task").performClick()
        val before = shownTexts()
        compose.onAllNodesWithText("New task")[0].performScrollTo().performClick()
        // The sleep gives a request time to start and waitForIdle lets its result render before
        // the texts are compared. Without the wait, a late error could appear after the check.
        Thread.sleep(500)
        compose.waitForIdle()
        // Nothing is sent: no todo, and no error line appears under the tabs.
        assertEquals(before, shownTexts())
        assertEquals(emptyList<Any>(), todos(null))
    }
}
