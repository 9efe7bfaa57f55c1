/*
 * Tests the settings hub and the function hub inside the host activity from withHostActivity, with
 * screenRule as the compose rule and a StubBackend started per test. tap sends the OnClick
 * semantics action directly, and awaitText waits for a text to appear. Results are checked in
 * several places: shared preferences, AppSettings, authToken, MediaHelper's record of accepted
 * legal versions, the activities Robolectric saw started, and the backend's accounts.
 */
package app.ui3

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.material3.Text
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.navigation.NavDestinationContent
import com.altalio.app.data.model.RegisterRequest
import kotlinx.coroutines.runBlocking
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import app.account.awaitText
import app.account.screenRule
import app.account.signIn
import app.account.withHostActivity
import androidx.compose.runtime.mutableStateOf
import app.storage.AppSettings
import app.storage.MediaHelper
import app.storage.LocalizedText
import org.robolectric.Shadows.shadowOf
import app.storage.authToken
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StubBackend

/**
 * The settings hub opens and accepts a legal document, keeps it when the next one fails to load, and signs out;
 * its language picker switches the app to Chinese and restarts it, and picking the language in force restarts nothing.
 * Deleting the account needs its password and then ends the session; the function hub ("more_functions") opens a feature.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    private val compose = screenRule()
    @get:Rule val rules = withHostActivity(compose)
    private val backend = StubBackend.start()

    /**
     * Wrapped in runCatching, so a failure in stop cannot fail a test that already stopped the
     * backend.
     */
    @After fun stop() { runCatching { backend.stop() } }

    /**
     * Runs the node's click action instead of a touch gesture.
     */
    private fun tap(text: String) = compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)

    private fun showHub(onBack: () -> Unit = {}) = compose.setContent {
        SettingsScreen(
            onBack = onBack, onOpenDiagnostics = {}, onOpenStorage = {}, onOpenHelp = {},
            onOpenSyncHistory = {}, onOpenAiSettings = {}, onOpenSyncSettings = {}, onOpenMembership = {},
            onOpenAbout = {}, onOpenLicenses = {}, onSelectTheme = {}, onOpenProfile = {},
            onSelectFontScale = {}, onOpenFeedback = {}, onOpenPrivacy = {}, onOpenTerms = {},
            onOpenDevices = {}, onOpenSecurity = {}, onOpenUsage = {},
        )
    }

    @Test
    fun theLanguagePickerSwitchesToChineseAndRestartsTheApp() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        AppSettings.loadSettings(context)
        showHub()
        tap("Language")
        compose.awaitText("Chinese")
        tap("Chinese")
        // The choice is written to the "app_settings" preferences under "language" and is also
        // held in AppSettings.
        assertEquals("zh", context.getSharedPreferences("app_settings", android.content.Context.MODE_PRIVATE).getString("language", null))
        assertEquals("zh", AppSettings.getLanguage())
        // The app starts again from its launcher entry, and its texts now come in Chinese.
        val restart = shadowOf(context).nextStartedActivity
        // The restart must target this package's launcher activity.
        assertEquals(context.packageManager.getLaunchIntentForPackage(context.packageName)!!.component, restart.component)
        // With Chinese in force, pick returns the first of its two texts.
        assertEquals("语言", LocalizedText.pick(context, "语言", "Language"))

        // The language already in force: nothing is saved again and nothing restarts; the picker closes.
        val picker = mutableStateOf(true)
        applyLanguage(context, null, picker, "zh")
        assertNull(shadowOf(context).nextStartedActivity)
        assertEquals(false, picker.value)
    }

    @Test
    fun aLegalDocumentOpensAndIsAcceptedAFailedLoadKeepsItAndSignOutEndsTheSession() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        signIn(backend, "settings@example.org")
        var backCalls = 0
        compose.setContent {
            SettingsScreen(
                onBack = { backCalls++ }, onOpenDiagnostics = {}, onOpenStorage = {}, onOpenHelp = {},
                onOpenSyncHistory = {}, onOpenAiSettings = {}, onOpenSyncSettings = {}, onOpenMembership = {},
                onOpenAbout = {}, onOpenLicenses = {}, onSelectTheme = {}, onOpenProfile = {},
                onSelectFontScale = {}, onOpenFeedback = {}, onOpenPrivacy = {}, onOpenTerms = {},
                onOpenDevices = {}, onOpenSecurity = {}, onOpenUsage = {},
            )
        }
        // Waits for the hub's status line before tapping, so the taps don't race the load.
        compose.awaitText("stub / stand-in · ready 1/4")
        tap("More settings")
        compose.awaitText("Privacy policy")
        // Version opens a dialog showing the version, which Close dismisses before the privacy
        // policy is tapped.
        tap("Version")
        compose.awaitText("1.1.0 (com.altalio.app)")
        tap("Close")
        tap("Privacy policy")
        compose.awaitText("Not accepted")
        compose.onNodeWithText("Privacy Policy, version", substring = true).assertExists()
        tap("Accept")
        compose.awaitText("Accepted: Privacy Policy")
        compose.awaitText("Accepted 1")
        // Accepting records version "1" of the "privacy" document on the device.
        assertTrue(MediaHelper.isLegalVersionAccepted(context, "privacy", "1"))

        // With the backend gone the terms don't load: the status says so and the privacy policy stays.
        backend.stop()
        tap("Terms of service")
        compose.awaitText("Network error. Please check your connection.")
        compose.onNodeWithText("Privacy Policy, version", substring = true).assertExists()

        // Several nodes can carry "Log Out", and the last one found is tapped.
        compose.onAllNodesWithText("Log Out").let { it[it.fetchSemanticsNodes().size - 1] }
            .performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
        // Sign-out clears the token both in memory and in the "auth_prefs" preferences, and calls
        // onBack exactly once.
        assertNull(authToken)
        assertEquals(1, backCalls)
        assertNull(context.getSharedPreferences("auth_prefs", android.content.Context.MODE_PRIVATE).getString("token", null))
    }

    @Test
    fun deletingTheAccountNeedsItsPasswordAndThenEndsTheSession() {
        val inviter = signIn(backend, "host@example.org")
        // A second account is registered with the first one's invite code, and its token becomes
        // the session. The deletion below therefore removes this account.
        authToken = runBlocking {
            inviter.registerEmail(RegisterRequest("gone@example.org", "secret1", inviter.inviteStats().data!!.code)).data!!.token
        }
        var backCalls = 0
        showHub(onBack = { backCalls++ })
        tap("Delete")
        // Both nodes are matched inside the dialog, so the hub's own Delete entry is not picked.
        val confirm = compose.onNode(hasText("Delete") and hasClickAction() and hasAnyAncestor(isDialog()))
        val password = compose.onNode(hasSetTextAction() and hasAnyAncestor(isDialog()))
        // The confirm button stays disabled until a password is typed.
        confirm.assertIsNotEnabled()

        password.performTextInput("wrong1")
        // Typing alone sends nothing, so no error shows yet.
        compose.onNodeWithText("Operation failed", substring = true).assertDoesNotExist()
        confirm.performSemanticsAction(SemanticsActions.OnClick)
        compose.awaitText("Operation failed. Please try again later.")
        assertEquals(0, backCalls)
        backend.creditOf("gone@example.org") // the account is still there

        password.performTextReplacement("secret1")
        confirm.performSemanticsAction(SemanticsActions.OnClick)
        // Manual wait: each round idles the main looper, advances the compose clock by 50 ms and
        // sleeps, until onBack is called. It fails after 15 seconds.
        val end = System.currentTimeMillis() + 15_000
        while (backCalls == 0) {
            check(System.currentTimeMillis() < end) { "the settings did not close after the deletion" }
            shadowOf(android.os.Looper.getMainLooper()).idle()
            compose.mainClock.advanceTimeBy(50)
            Thread.sleep(10)
        }
        assertNull(authToken)
        // creditOf now fails because the account no longer exists.
        assertTrue(runCatching { backend.creditOf("gone@example.org") }.isFailure)
    }

    @Test
    fun theFunctionHubOpensTheFeatureThatIsTapped() {
        // A two-route NavHost. The function hub is the start, and the billing route shows only a
        // label, so arriving there is visible.
        compose.setContent {
            val nav = rememberNavController()
            NavHost(nav, "more_functions") {
                // NavDestinationContent yields a content block, which is invoked with the scope
                // and back stack entry that composable passes in.
                composable("more_functions") { NavDestinationContent(nav, 25).invoke(this, it) }
                composable("billing") { Text("Billing route") }
            }
        }
        compose.waitForIdle()
        // The item can lie below the fold, so the scrollable list is scrolled to it first.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Credits and plans"))
        tap("Credits and plans")
        compose.awaitText("Billing route")
    }
}
