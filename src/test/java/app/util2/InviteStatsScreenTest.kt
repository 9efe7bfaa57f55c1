/*
 * Tests InviteStatsScreen with the rule from screenRule wrapped by withHostActivity, signing in
 * accounts on a stub backend that each test starts itself. The main test reads a friend's and a
 * host's invite codes and has the friend redeem the host's code, so the host's stats show one
 * invite. It then signs in as the host and shows the screen. Copy, share, the QR dialog and
 * redeeming the friend's code are checked through the clipboard, the application's started
 * activities and the screen's texts. The failure test stops the backend before the screen loads
 * and checks that the copy button is disabled.
 */
package app.util2

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.account.awaitText
import app.account.screenRule
import app.account.signIn
import app.account.withHostActivity
import com.altalio.app.data.model.InviteRedeemRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubBackend

/** invite: the account's code and the friends who used it load from the backend; the code is copied, shared, and a friend's code redeemed; a failed load says so. */
@RunWith(RobolectricTestRunner::class)
class InviteStatsScreenTest {
    private val compose = screenRule()
    /**
     * The compose rule is a plain field and takes effect only through this wrapping rule.
     */
    @get:Rule val rules = withHostActivity(compose)
    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()

    /**
     * Invokes the node's OnClick semantics action directly instead of injecting a touch.
     */
    private fun click(text: String) = compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)

    @Test
    fun theCodeAndItsStatsShowAndAreCopiedSharedAndAFriendsCodeRedeemed() {
        val backend = StubBackend.start()
        // The friend's code is read first so the host can redeem it at the end.
        val friendCode = runBlocking { signIn(backend, "friend@example.org").inviteStats().data!!.code }
        val code = runBlocking { signIn(backend, "host@example.org").inviteStats().data!!.code }
        // The friend redeems the host's code, which gives the host one invited friend for the
        // stats line.
        runBlocking { signIn(backend, "friend@example.org").redeemInvite(InviteRedeemRequest(code)) }
        // Signs in as the host last, so the screen loads the host's code and stats.
        signIn(backend, "host@example.org")
        compose.setContent { InviteStatsScreen(onBack = {}) }
        compose.awaitText(code)
        compose.awaitText("1 invited")

        click("Copy code")
        compose.awaitText("Invite code copied")
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(code, clipboard.primaryClip!!.getItemAt(0).text)

        click("Share code")
        // Runs the main looper's pending tasks so the share intent has been started before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        // The chooser is taken from the application's shadow; the intent it wraps carries the text
        // with the code.
        val share = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(code in share.getStringExtra(Intent.EXTRA_TEXT)!!)

        // The QR dialog holds the invite link; its close button shuts it.
        click("Invite QR code")
        compose.awaitText("Scan to use my invite code $code")
        click("Close")
        compose.onNodeWithText("Scan to use", substring = true).assertDoesNotExist()

        // The only editable node takes the friend's code.
        compose.onNode(hasSetTextAction()).performTextInput(friendCode)
        click("Submit")
        compose.awaitText("Redeemed!")
        backend.stop()
    }

    @Test
    fun aFailedLoadIsReportedAndLeavesNothingToCopy() {
        val backend = StubBackend.start()
        signIn(backend, "offline@example.org")
        // Stopping the server after sign-in makes the first stats load fail.
        backend.stop()
        compose.setContent { InviteStatsScreen(onBack = {}) }
        compose.awaitText("Backend is temporarily unavailable")
        // With no code loaded, the copy button must stay disabled.
        compose.onNodeWithText("Copy code").assertIsNotEnabled()
    }
}
