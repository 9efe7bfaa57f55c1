/*
 * Creates a template through the signed-in repository and hosts only the template editor route,
 * opened with that template's id. It then renames the template, saves, and checks two things: the
 * host's back stack is back on RouteHost's start destination, and the backend now holds the new
 * name. The same host then navigates to an id that no template has and expects the not-found text.
 */
package app.navigation

import android.app.Application
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import app.ask.signIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubBackend

/** The "template_editor/{templateId}" route: a template is edited and saved (the screen then closes); a missing one says so. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class TemplateEditorRouteTest {
    // Saving closes the route from the request's coroutine: its effects run on the main thread, as in the app.
    @OptIn(ExperimentalTestApi::class)
    @get:Rule val compose = createEmptyComposeRule(Dispatchers.Main)
    private val backend = StubBackend.start()

    @After fun stop() = backend.stop()

    private fun hasNodes(text: String) = compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun aTemplateIsEditedAndAMissingOneSaysSo() {
        val repo = signIn(backend, "ann@example.org")
        // Its name is the text the name field is found by below, and its body is the text that
        // shows the screen has loaded.
        val template = runBlocking { repo.createTemplate("Meeting", "custom", null, "List the decisions").data!! }
        // The host is kept for its nav controller, which is used to check the closing and to open
        // a second route.
        val host = RouteHost("template_editor/{templateId}", "template_editor/${template.id}") { nav, entry ->
            NavDestinationContent2(nav, 4).invoke(this, entry)
        }

        compose.waitUntil(10_000) { hasNodes("List the decisions") }
        // Several fields take text, so hasText picks the one holding the name.
        // performTextReplacement clears that field first, so it ends up as "Weekly meeting" and
        // not an appended text.
        compose.onNode(hasSetTextAction() and hasText("Meeting")).performTextReplacement("Weekly meeting")
        compose.onNodeWithText("Save").performClick()
        // Both conditions are checked: the title disappearing shows the screen has gone, and
        // "start" on top shows the route was popped. RouteHost opens its route only once, so start
        // does not reopen it.
        compose.waitUntil(30_000) { !hasNodes("Edit template") && host.nav.currentDestination?.route == "start" }
        // Read back from the backend, so this checks that the save reached it and not just the
        // screen.
        assertEquals("Weekly meeting", runBlocking { repo.listTemplates().data!!.items }.single { it.id == template.id }.name)

        // Navigating from start pushes the editor again, this time with an id that no template
        // has.
        host.nav.navigate("template_editor/no-such-template")
        compose.waitUntil(10_000) { hasNodes("Template not found") }
    }
}
