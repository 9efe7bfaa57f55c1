/*
 * Shows AdminHome after signing in through the stub backend and checks what the last signed-in
 * account sees. The admin test signs in a second account first, so its email must appear in the
 * user list.
 */
package app.util

import app.account.awaitText
import app.account.screenRule
import app.account.signIn
import app.account.withHostActivity
import androidx.compose.ui.test.onNodeWithText
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubBackend

/** The admin page shows the backend's totals and users to an admin account, and nothing to another account. */
@RunWith(RobolectricTestRunner::class)
class AdminScreenTest {
    private val compose = screenRule()
    @get:Rule val rules = withHostActivity(compose)
    private val backend = StubBackend.start()

    @After fun stop() = backend.stop()

    @Test
    fun anAdminSeesTheTotalsAndTheUsers() {
        signIn(backend, "other@example.org")
        // This last sign-in is the session the screen uses, and the account is made admin before
        // the screen loads.
        signIn(backend, "root@example.org")
        backend.makeAdmin("root@example.org")
        compose.setContent { AdminHome() }
        compose.awaitText("Loaded")
        compose.awaitText("Overview")
        compose.awaitText("other@example.org")
    }

    @Test
    fun anAccountThatIsNotAdminSeesTheRefusal() {
        signIn(backend, "plain@example.org")
        compose.setContent { AdminHome() }
        // A non-admin account sees the backend's 403 as text and no overview.
        compose.awaitText("HTTP 403")
        compose.onNodeWithText("Overview").assertDoesNotExist()
    }
}
