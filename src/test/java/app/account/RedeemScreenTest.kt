/*
 * Drives RedeemContent against a StubBackend. The test signs in, seeds one exchange code, redeems
 * that code twice and then redeems an unknown code. Each outcome is read from ShellSnackbarBus
 * rather than from the screen. At the end, the test checks the balance through the signed-in
 * client.
 */
package app.account

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import app.legal.ShellSnackbarBus
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubBackend

/** The exchange page credits a code once; an unknown code is refused with a message. */
@RunWith(RobolectricTestRunner::class)
class RedeemScreenTest {
    private val compose = screenRule()
    /**
     * withHostActivity registers the host activity before the compose rule starts.
     */
    @get:Rule val rules = withHostActivity(compose)
    private val backend = StubBackend.start()

    @After fun stop() = backend.stop()

    private fun redeem(code: String): String {
        // The field still holds the previous code after a redeem, so it is cleared first;
        // otherwise the new code would be appended to the old one.
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNode(hasSetTextAction()).performTextInput(code)
        compose.onNodeWithText("Redeem").performSemanticsAction(SemanticsActions.OnClick)
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            // tryReceive does not block. The loop idles the main looper so that the request's
            // result can be posted, and it fails after 15 s with the code it was waiting on.
            ShellSnackbarBus.messages.tryReceive().getOrNull()?.let { return it.text }
            check(System.currentTimeMillis() < end) { "no message after redeeming $code" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun aCodeIsCreditedOnceAndAnUnknownCodeIsRefused() {
        val api = signIn(backend, "cy@example.org")
        backend.addExchangeCode("GIFT50", 50)
        compose.setContent { RedeemContent() }
        assertEquals("Credited 50 credits, balance 50", redeem("GIFT50"))
        // A second redeem of the same code is refused, which shows the code is credited only once.
        assertEquals("Redeem failed", redeem("GIFT50"))
        assertEquals("Redeem failed", redeem("NOPE"))
        // A balance of 50 confirms that only the first redeem added credits.
        assertEquals(50, runBlocking { api.billingMe().data!!.aiCreditBalance })
    }
}
