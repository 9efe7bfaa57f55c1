/*
 * Signs into a fresh stub backend, shows template screens with app.ask's show helper and checks
 * the outcome on the server through the repository. Creation needs both a name and a prompt before
 * its button is enabled. Applying a template to a note is refused until the backend grants credit,
 * and then stores an AI result. Deleting from the picker removes the template on the server. The
 * qualifiers fix the screen at 411 by 891 dp.
 */
package app.template

import android.app.Application
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.ask.show
import app.ask.signIn
import app.util.TemplatePickerScreen
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubBackend

/** "template_create" makes a template and "templates?noteId" applies one to a note (an AI job, so it needs credit). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class TemplateScreensTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val backend = StubBackend.start()

    @After fun stop() = backend.stop()

    /**
     * The helper matches a substring and never throws, so it can be polled inside waitUntil.
     */
    private fun hasNodes(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun aTemplateIsCreatedOnlyWithANameAndAPrompt() {
        val repo = signIn(backend, "ann@example.org")
        // The create callback sets this flag, and waitUntil polls it after the click.
        var created = false
        show { TemplateCreateScreen { created = true } }

        // Each field is found by its label text together with being editable.
        compose.onNode(hasSetTextAction() and hasText("Name")).performTextInput("Meeting")
        // A name alone leaves the button disabled.
        compose.onNodeWithText("Create template").assertIsNotEnabled()
        compose.onNode(hasSetTextAction() and hasText("Prompt")).performTextInput("List the decisions")
        compose.onNodeWithText("Create template").performClick()
        compose.waitUntil(10_000) { created }
        // single fails if the server holds no template named Meeting, or more than one.
        val template = runBlocking { repo.listTemplates().data!!.items }.single { it.name == "Meeting" }
        assertEquals("List the decisions", template.prompt)
    }

    @Test
    fun aTemplateIsAppliedToANoteAndWithoutCreditIsRefused() {
        val repo = signIn(backend, "bob@example.org")
        // The note and the template are created on the server first, so the picker has to load
        // them.
        val note = runBlocking { repo.createNote("Standup", "We ship on Friday.", null).data!! }
        runBlocking { repo.createTemplate("Meeting", "custom", null, "List the decisions") }
        show { TemplatePickerScreen(note.id, {}, {}, {}, {}) }

        compose.waitUntil(10_000) { hasNodes("Meeting") }
        // Requiring a click action picks the clickable row rather than some other node showing the
        // same text.
        compose.onNode(hasText("Meeting") and hasClickAction()).performClick()
        // The AI job gets a longer wait than the screen loads do.
        compose.waitUntil(15_000) { hasNodes("Out of AI credits") }
        // The dialog is dismissed before the second try.
        compose.onNodeWithText("OK").performClick()

        // One credit pays for one AI job.
        backend.grantCredit("bob@example.org", 1)
        compose.onNode(hasText("Meeting") and hasClickAction()).performClick()
        compose.waitUntil(15_000) { hasNodes("Saved to the recording result page") }
        // The stored result's title contains the template name.
        assertTrue(runBlocking { repo.listAiActionResults(note.id).data!!.items }.any { "Meeting" in it.actionTitle })
    }

    @Test
    fun aDeletedTemplateIsDeletedOnTheServer() {
        val repo = signIn(backend, "cy@example.org")
        runBlocking { repo.createTemplate("Retro", "custom", null, "List the decisions") }
        show { TemplatePickerScreen("Standup", {}, {}, {}, {}) }

        compose.waitUntil(10_000) { hasNodes("Retro") }
        // The last clickable node beside the "Retro" text is taken as its delete control, so this
        // depends on the row's layout order.
        compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Retro"))).onLast().performClick()
        compose.waitUntil(10_000) { !hasNodes("Retro") }
        assertTrue(runBlocking { repo.listTemplates().data!!.items }.none { it.name == "Retro" })
    }
}
