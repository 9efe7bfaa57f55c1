/*
 * Seeds the account history store with three entries, renders the history screen and checks the
 * record count and the latest entry. It then taps Clear and checks the empty state, the disabled
 * button and the store itself, so a clear that only changed the screen would fail.
 */
package app.notion.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import app.account.awaitText
import app.account.screenRule
import app.account.withHostActivity
import app.storage.AccountHistoryStore
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** account_history: the accounts' actions on this device are listed with the latest one; clearing empties the list and the store. */
@RunWith(RobolectricTestRunner::class)
class AccountHistoryScreenTest {
    private val compose = screenRule()
    /**
     * The compose rule is not annotated itself; it only takes effect through the rule that
     * withHostActivity returns, and setContent and awaitText depend on that.
     */
    @get:Rule val rules = withHostActivity(compose)

    @Test
    fun theHistoryIsListedAndCleared() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        AccountHistoryStore.addEntry(context, "login", "Signed in")
        // The short pauses space the entries apart in time, so the last one added is unambiguously
        // the latest.
        Thread.sleep(5)
        AccountHistoryStore.addEntry(context, "feedback", "Submitted feedback")
        Thread.sleep(5)
        AccountHistoryStore.addEntry(context, "delete_account", "Account deleted")
        compose.setContent { AccountHistoryScreen() }
        compose.awaitText("3 records")
        // The entry stored as "delete_account" with the text "Account deleted" appears as "Account
        // deletion", so the screen labels entries by their action key rather than by the stored
        // text.
        compose.awaitText("Latest Account deletion")

        compose.onNodeWithText("Clear").performSemanticsAction(SemanticsActions.OnClick)
        compose.awaitText("No records yet")
        compose.onNodeWithText("Clear").assertIsNotEnabled()
        // The store is checked as well as the screen, so clearing must empty the persisted entries
        // too.
        assertEquals(emptyList<Any>(), AccountHistoryStore.loadEntries(context))
    }
}
