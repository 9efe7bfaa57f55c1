/*
 * Robolectric tests that drive the e-mail, phone and profile screens through Compose semantics
 * against a StubBackend. A new StubBackend is made with each test instance, so each test gets its
 * own, and it is stopped after the test. Each test signs a user in on that backend and shows one
 * screen with an onBack that sets a local flag. It then fills fields by their position and taps
 * buttons by their label. A screen counts as finished once onBack has run, and the result is then
 * read from UserProfileStore.
 */
package ui.account.bind

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import app.account.awaitText
import app.account.screenRule
import app.account.signIn
import app.account.withHostActivity
import app.navigation.ProfileSettingsScreen
import app.storage.UserProfileStore
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubBackend

/**
 * bind_email: an invalid address can't ask for a code, a wrong code is refused, the right one binds the address.
 * bind_phone: an invalid number can't ask for a code; a sent code locks the button for its minute, then the code binds.
 * profile_settings: the account's e-mail comes from the backend, and the nickname is saved.
 */
@RunWith(RobolectricTestRunner::class)
class BindEmailScreenTest {
    private val compose = screenRule()
    @get:Rule val rules = withHostActivity(compose)
    private val backend = StubBackend.start()

    @After fun stop() = backend.stop()

    /**
     * field indexes every node that accepts text input; in these tests 0 is the address, number or
     * nickname and 1 the code. Clearing first leaves exactly text in the field, not text added to
     * earlier input.
     */
    private fun type(field: Int, text: String) {
        val node = compose.onAllNodes(hasSetTextAction())[field]
        node.performTextClearance()
        node.performTextInput(text)
    }

    /**
     * Runs the click action through semantics, and fails unless exactly one node shows exactly
     * this text.
     */
    private fun tap(text: String) = compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)

    @Test
    fun aWrongCodeIsRefusedAndTheRightOneBindsTheAddress() {
        signIn(backend, "bo@example.org")
        var closed = false
        compose.setContent { BindEmailScreen(onBack = { closed = true }) }

        type(0, "not-an-email")
        compose.onNodeWithText("Get code").assertIsNotEnabled()

        type(0, "new@example.org")
        tap("Get code")
        compose.awaitText("Code: ")
        // Gathers the Text values of every node containing "Code: " and strips the prefix from the
        // first that starts with it, so "Code: 123456" gives "123456".
        val code = compose.onAllNodes(hasText("Code: ", substring = true)).fetchSemanticsNodes()
            .flatMap { it.config.getOrElse(androidx.compose.ui.semantics.SemanticsProperties.Text) { emptyList() } }
            .map { it.text }.first { it.startsWith("Code: ") }.removePrefix("Code: ")

        type(1, "0000")
        tap("Verify and bind")
        compose.awaitText("invalid code")
        assertEquals(false, closed)

        type(1, code)
        tap("Verify and bind")
        // Waits up to 15 s of wall time: each round runs queued main-looper tasks, moves the
        // Compose clock 50 ms and sleeps 10 ms so work off the main thread can finish; check fails
        // the test once time is up.
        val end = System.currentTimeMillis() + 15_000
        while (!closed) {
            check(System.currentTimeMillis() < end) { "the screen did not close after binding" }
            shadowOf(Looper.getMainLooper()).idle()
            compose.mainClock.advanceTimeBy(50)
            Thread.sleep(10)
        }
        assertEquals("new@example.org", UserProfileStore.getEmail())
    }

    private fun awaitClosed(closed: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!closed()) {
            check(System.currentTimeMillis() < end) { "the screen did not close" }
            shadowOf(Looper.getMainLooper()).idle()
            compose.mainClock.advanceTimeBy(50)
            Thread.sleep(10)
        }
    }

    @Test
    fun aPhoneNeedsAValidNumberAndTheCodeButtonCountsDownItsMinute() {
        signIn(backend, "pho@example.org")
        var closed = false
        compose.setContent { BindPhoneScreen(onBack = { closed = true }) }

        type(0, "12345")
        compose.onNodeWithText("Get code").assertIsNotEnabled()

        type(0, "13800138000")
        tap("Get code")
        compose.awaitText("Code: ")
        // The button shows the seconds left and stays off until they run out.
        compose.onNode(SemanticsMatcher("a countdown") { node ->
            node.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { Regex("\\d+s").matches(it.text) }
        }).assertIsNotEnabled()
        // Moves the main looper 61 s on, one past the minute the button counts down, running its
        // delayed tasks, so the label should then read "Resend".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        compose.awaitText("Resend")

        // This time the code is taken from the backend by phone number, not from the screen; !!
        // fails the test if none was recorded.
        type(1, backend.lastCode("13800138000")!!)
        tap("Verify and bind")
        awaitClosed { closed }
        assertEquals("13800138000", UserProfileStore.getPhone())
    }

    @Test
    fun theProfileShowsTheAccountsEmailAndSavesTheNickname() {
        signIn(backend, "pat@example.org")
        var closed = false
        compose.setContent { ProfileSettingsScreen(onBack = { closed = true }) }
        // Waiting for the backend's address makes sure the account has loaded before the nickname
        // is typed.
        compose.awaitText("pat@example.org")

        type(0, "Pat")
        tap("Save")
        awaitClosed { closed }
        assertEquals("Pat", UserProfileStore.displayName.value)
    }
}
