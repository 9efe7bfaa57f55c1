/*
 * Tests TopicsScreen through the repository that signIn returns. Each test seeds topics or notes,
 * shows the screen, and waits on a text before each click. The first test creates a topic from the
 * New dialog, then moves a note into it by tapping the note inside the topic, and polls the
 * backend until the note's topicId matches. The second types a blank name and checks that the
 * backend holds no topic. TopicRenameTest repeats the setup for a rename and polls the backend
 * until the title changes.
 */
package app.util

import android.app.Application
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.ask.show
import app.ask.signIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubBackend

/** The "topics" route: a topic is created and a note is moved into it; a blank name creates none. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TopicsScreenTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val backend = StubBackend.start()

    @After fun stop() = backend.stop()

    private fun hasNodes(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun aTopicIsCreatedAndANoteMovedIntoIt() {
        val repo = signIn(backend, "ann@example.org")
        // The note starts with no topic, so the later move can be observed.
        val note = runBlocking { repo.createNote("Standup", "Daily notes", null).data!! }
        show { TopicsScreen() }

        // The empty-state text confirms the list has loaded before New is pressed.
        compose.waitUntil(10_000) { hasNodes("No topics yet") }
        compose.onNodeWithText("New").performClick()
        // onNode fails unless exactly one editable node exists, so the dialog's name field must be
        // the only one.
        compose.onNode(hasSetTextAction()).performTextInput("Work")
        compose.onNodeWithText("Create").performClick()
        // Waits for the count line to read one topic.
        compose.waitUntil(10_000) { hasNodes("1 topics") }

        compose.onNodeWithText("Work").performClick()
        compose.waitUntil(10_000) { hasNodes("Standup") }
        // Tapping the note inside the open topic moves it there. The move is checked only on the
        // backend.
        compose.onNodeWithText("Standup").performClick()
        // single() asserts that exactly one topic exists.
        val topicId = runBlocking { repo.loadTopicList().data!!.items.single().id }
        // Polls the backend inside waitUntil because the move is saved after the tap returns.
        compose.waitUntil(10_000) { runBlocking { repo.getNote(note.id).data!!.topicId } == topicId }
    }

    @Test
    fun aBlankNameCreatesNoTopic() {
        val repo = signIn(backend, "bob@example.org")
        show { TopicsScreen() }

        compose.waitUntil(10_000) { hasNodes("No topics yet") }
        compose.onNodeWithText("New").performClick()
        // Spaces only, so the name is blank.
        compose.onNode(hasSetTextAction()).performTextInput("   ")
        compose.onNodeWithText("Create").performClick()
        // Lets any work the click started finish before the backend count is read.
        compose.waitForIdle()
        assertEquals(0, runBlocking { repo.loadTopicList().data!!.items.size })
    }
}

/** The "topics" route: a topic is renamed. Its own class (and JVM): after the tests above in one JVM, its screen never got idle. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TopicRenameTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val backend = StubBackend.start()

    @After fun stop() = backend.stop()

    private fun hasNodes(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun aTopicIsRenamed() {
        val repo = signIn(backend, "cy@example.org")
        runBlocking { repo.createTopic("Work") }
        show { TopicsScreen() }
        // Local helper. single() fails if the rename created a second topic instead of changing
        // the first.
        fun title() = runBlocking { repo.loadTopicList().data!!.items.single().title }

        compose.waitUntil(10_000) { hasNodes("Work") }
        compose.onNodeWithText("Work").performClick()
        // performTextReplacement replaces whatever the field holds, so the result is exactly
        // Projects.
        compose.onNode(hasSetTextAction()).performTextReplacement("Projects")
        compose.onNodeWithText("Save").performClick()
        // Polls the backend, not the screen, for the new title.
        compose.waitUntil(10_000) { title() == "Projects" }
    }
}
