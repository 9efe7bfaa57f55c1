package app.navigation

import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.account.awaitText
import app.account.screenRule
import app.account.withHostActivity
import app.launch.LaunchPayload
import app.scan.LocalMeshScanPayload
import app.testing.signIn
import app.util.appDestinations
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubBackend

/**
 * The ways in that the settings hub (SettingsNavigator's routes and admin) and the todo list (todo_history) draw for
 * routes that nothing else opens: in the app's own graph, signed in on the stub backend, each tapped row or tab shows
 * its route's own screen.
 */
@RunWith(RobolectricTestRunner::class)
class WaysInTest {
    private val compose = screenRule()
    @get:Rule val rules = withHostActivity(compose)
    private val backend = StubBackend.start()
    private lateinit var nav: NavHostController

    @After fun stop() {
        runCatching { backend.stop() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun tap(text: String) = compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)

    /** Opens [holder], taps [ways] there one after the other and sees [shown], a text of [route]'s own screen. */
    private fun opens(holder: String, route: String, shown: String, vararg ways: String) {
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, holder) {
                appDestinations(null, nav, {}, mutableStateOf<LaunchPayload?>(null), mutableStateOf<LocalMeshScanPayload?>(null))
            }
        }
        ways.forEach { compose.awaitText(it); tap(it) }
        compose.awaitText(shown)
        assertEquals(route, nav.currentDestination?.route)
    }

    @Test fun permissions() { signIn(backend); opens("settings", "permissions", "Microphone", "More settings", "Permissions") }

    @Test fun notificationSettings() { signIn(backend); opens("settings", "notification_settings", "Notification types", "Notifications") }

    @Test fun redeemCode() { signIn(backend); opens("settings", "exchange", "Enter a redeem code", "Redeem code") }

    @Test fun studentOffer() { signIn(backend); opens("settings", "edu_jalnero", "No student offer is available", "Student offer") }

    @Test fun bindPhone() { signIn(backend); opens("settings", "bind_phone", "Phone number", "Bind phone") }

    @Test fun inviteFriends() { signIn(backend); opens("settings", "invite", "My invite code", "Invite friends") }

    @Test fun invitePoster() { signIn(backend); opens("settings", "invite_image", "Invite code:", "Invite poster") }

    @Test fun admin() {
        signIn(backend)
        backend.makeAdmin("ann@example.org")
        opens("settings", "admin", "Overview", "More settings", "Admin")
    }

    @Test fun todoHistory() { signIn(backend); opens("todos", "todo_history", "No completed todos yet", "Completed") }
}
