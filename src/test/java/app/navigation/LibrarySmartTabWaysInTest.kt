package app.navigation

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
 * The library's smart tab, opened from the home drawer: a tapped note opens.
 * (One test a class: a second test in the same JVM after this graph never gets idle.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class LibrarySmartTabWaysInTest {
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val compose = createEmptyComposeRule(Dispatchers.Main)
    private val host = AppGraphHost(compose)

    @After fun stop() = host.close()

    @Test
    fun aNoteOnTheSmartTabOpens() {
        host.note("Groceries", "Buy milk.")
        host.open("home")
        host.tap("Menu"); host.tap("Library")
        host.opens("library", "Smart")
        host.tap("Groceries")
        host.opens("note/{noteId}", "Text (Markdown)")
    }
}
