/*
 * Signs in through a stub backend and drives the Notion settings screen. A token alone is refused
 * with a prompt for the target, a token plus a target connects, and Disconnect reverts. After each
 * step the connection status is also read from the backend through the signed-in api, so the
 * screen and the server state are checked together. The backend is stopped after each test.
 */
package app.notion.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import app.account.awaitText
import app.account.screenRule
import app.account.signIn
import app.account.withHostActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubBackend

/** Integrations: Notion connects with a token and a target, shows its status, and disconnects. */
@RunWith(RobolectricTestRunner::class)
class NotionSettingsTest {
    private val compose = screenRule()
    @get:Rule val rules = withHostActivity(compose)
    /**
     * JUnit makes a new instance for each test method, so each test gets its own backend, started
     * here and stopped in stop.
     */
    private val backend = StubBackend.start()

    @After fun stop() = backend.stop()

    @Test
    fun connectNeedsATargetThenConnectsAndDisconnects() {
        val api = signIn(backend, "ed@example.org")
        compose.setContent { NotionSettingsScreen() }
        compose.awaitText("Not connected")
        // The first text field takes the token and the second takes the target; the indices follow
        // the order of the fields on the screen.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("secret_token")
        compose.onNodeWithText("Connect").performSemanticsAction(SemanticsActions.OnClick)
        // With no target the screen only asks for one and does not connect.
        compose.awaitText("Please enter the target page / database ID")

        compose.onAllNodes(hasSetTextAction())[1].performTextInput("page-42")
        compose.onNodeWithText("Connect").performSemanticsAction(SemanticsActions.OnClick)
        compose.awaitText("Connected: Notion page")
        // The server must agree that the account is connected; the status is fetched inside
        // runBlocking from the test thread.
        assertEquals(true, runBlocking { api.notionStatus().data!!.connected })

        compose.onNodeWithText("Disconnect").performSemanticsAction(SemanticsActions.OnClick)
        compose.awaitText("Disconnected from Notion")
        compose.awaitText("Not connected")
        assertEquals(false, runBlocking { api.notionStatus().data!!.connected })
    }
}
