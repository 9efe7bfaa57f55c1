/*
 * Tests the invite poster screen with Robolectric and a Compose rule against a stub backend. One
 * test signs in, reads the account's invite code from the backend, shows the screen, clicks the
 * share button, then polls the application's started activities until a chooser appears, and
 * checks the share intent inside it. The other test signs in, stops the backend before the screen
 * is shown, and expects the unavailable message with the share button disabled.
 */
package app.invite

import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import app.account.awaitText
import app.account.screenRule
import app.account.signIn
import app.account.withHostActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubBackend

/** invite_image: the poster of the account's invite code is shared as a PNG with the invite link; without the backend nothing can be shared. */
@RunWith(RobolectricTestRunner::class)
class InvitePosterScreenTest {
    private val compose = screenRule()
    @get:Rule val rules = withHostActivity(compose)

    @Test
    fun thePosterIsSharedWithTheInviteLink() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val backend = StubBackend.start()
        // The code is read back from the backend, so the expected caption and link match whatever
        // code the stub issued.
        val code = kotlinx.coroutines.runBlocking { signIn(backend, "poster@example.org").inviteStats().data!!.code }
        compose.setContent { InvitePosterScreen() }
        compose.awaitText("Invite code: $code")
        compose.onNodeWithText("Share poster").performSemanticsAction(SemanticsActions.OnClick)
        // The loop polls every 10 ms for up to 15 seconds of wall time. Idling the main looper
        // lets posted work, such as drawing the poster and starting the chooser, run.
        // nextStartedActivity stays null until an activity is started.
        val end = System.currentTimeMillis() + 15_000
        var chooser: Intent? = null
        while (chooser == null) {
            check(System.currentTimeMillis() < end) { "no share sheet" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
            chooser = shadowOf(app).nextStartedActivity
        }
        // The chooser wraps the real share intent under EXTRA_INTENT, so its type and text are
        // read from there.
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("image/png", share.type)
        assertEquals("altalio://invite?code=$code", share.getStringExtra(Intent.EXTRA_TEXT))
        backend.stop()
    }

    @Test
    fun withoutTheBackendThereIsNothingToShare() {
        val backend = StubBackend.start()
        signIn(backend, "offline@example.org")
        // Stopping the backend before setContent makes the screen's first load fail.
        backend.stop()
        compose.setContent { InvitePosterScreen() }
        compose.awaitText("Backend is temporarily unavailable")
        compose.onNodeWithText("Share poster").assertIsNotEnabled()
    }
}
