/*
 * Drives TagComposables.TagEditor against a fresh StubBackend per test, adding, renaming and
 * deleting tags through its field and buttons. Each step is checked both on screen and in the
 * server's tag list. The editor's callback receives the tapped TagDto, which the first test
 * captures to prove that a tap opens that tag.
 */
package app.ui.tags

import android.app.Application
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import app.ask.show
import app.ask.signIn
import app.util.TagComposables
import com.altalio.app.data.model.TagDto
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubBackend

/** The "tags" route: a tag is created and a tap on it opens its notes; a blank name can't be added; a tag is renamed and deleted. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TagEditorTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val backend = StubBackend.start()

    @After fun stop() = backend.stop()

    private fun hasNodes(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun aTagIsCreatedAndOpensItsNotes() {
        val repo = signIn(backend, "ann@example.org")
        var opened: TagDto? = null
        show { TagComposables.TagEditor { opened = it } }

        // The input is the editable node showing "Tag name". The add button is matched as a
        // clickable "Add" node, so the field is never hit.
        compose.onNode(hasSetTextAction() and hasText("Tag name")).performTextInput("urgent")
        compose.onNode(hasClickAction() and hasText("Add")).performClick()
        // Waits until the tag both shows on screen and is listed by the server.
        compose.waitUntil(10_000) { hasNodes("urgent") && runBlocking { repo.fetchTags().data!!.items }.isNotEmpty() }
        // single() also fails if the add created more than one tag.
        assertEquals("urgent", runBlocking { repo.fetchTags().data!!.items }.single().name)

        compose.onNodeWithText("urgent").performClick()
        compose.waitUntil(5_000) { opened != null }
        assertEquals("urgent", opened!!.name)
    }

    @Test
    fun aBlankNameCannotBeAdded() {
        signIn(backend, "bob@example.org")
        show { TagComposables.TagEditor() }

        // Two spaces count as a blank name, so Add stays disabled.
        compose.onNode(hasSetTextAction() and hasText("Tag name")).performTextInput("  ")
        compose.onNode(hasClickAction() and hasText("Add")).assertIsNotEnabled()
    }

    @Test
    fun aTagIsRenamedThenDeleted() {
        val repo = signIn(backend, "cy@example.org")
        runBlocking { repo.saveTag("urgent", null) }
        show { TagComposables.TagEditor() }
        // Reads the server's tag names again at each call.
        fun names() = runBlocking { repo.fetchTags().data!!.items }.map { it.name }

        compose.waitUntil(10_000) { hasNodes("urgent") }
        compose.onNodeWithText("Edit").performClick()
        compose.onNode(hasSetTextAction() and hasText("urgent")).performTextReplacement("later")
        compose.onNodeWithText("Save").performClick()
        // A rename must replace the tag rather than add one: only "later" is left, both on the
        // server and on screen.
        compose.waitUntil(10_000) { names() == listOf("later") && hasNodes("later") && !hasNodes("urgent") }

        compose.onNodeWithText("Delete").performClick()
        // The delete leaves the server with no tags and removes the name from the screen.
        compose.waitUntil(10_000) { names().isEmpty() && !hasNodes("later") }
    }
}
