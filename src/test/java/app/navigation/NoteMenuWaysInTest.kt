package app.navigation

import org.junit.Assert.assertEquals
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The note's More menu, tapped from the home list: share, export, smart cards and their saved card library,
 * templates for the note and the new-template form.
 * (One test a class: a second test in the same JVM after this graph never gets idle.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class NoteMenuWaysInTest {
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val compose = createEmptyComposeRule(Dispatchers.Main)
    private val host = AppGraphHost(compose)

    @After fun stop() = host.close()

    @Test
    fun theNotesMoreMenuOpensItsScreens() {
        val id = host.note("Groceries", "Buy milk.")
        host.open("home")
        host.tap("Groceries")
        host.waitFor("Text (Markdown)")

        host.tap("More"); host.tap("Share")
        host.opens("share?noteId={noteId}", "Share links updated")
        host.back()
        host.tap("More"); host.tap("Export")
        host.opens("export/{noteId}", "Copy Markdown")
        host.back()
        host.tap("More"); host.tap("Smart cards")
        host.opens("smart_cards/{noteId}", "Current note: Groceries")
        host.tap("Saved cards")
        host.opens("likes", "No saved cards yet")
        host.back(); host.back()
        host.tap("More"); host.tap("Templates")
        host.opens("templates?noteId={noteId}", "Meeting minutes")
        // Applying a template goes out with the note's id.
        assertEquals(id, host.nav.currentBackStackEntry?.arguments?.getString("noteId"))
        host.tap("New template")
        host.opens("template_create", "Create template")
    }
}
