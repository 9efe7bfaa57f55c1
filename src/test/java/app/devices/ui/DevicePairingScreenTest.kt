package app.devices.ui

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import app.storage.ApiBaseUrl
import app.storage.authToken
import app.util2.ApiServiceFactory
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubBackend

/** The "devices" screen on the stub backend: a watch's pairing QR is confirmed with its code and the watch is listed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DevicePairingScreenTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val backend = StubBackend.start()
    private val api get() = ApiServiceFactory.create()

    @Before
    fun signIn() = runBlocking {
        ApiBaseUrl.baseUrl = backend.baseUrl()
        val code = api.registerSendCode(mapOf("email" to "ann@example.org")).data!!.devCode!!
        authToken = api.verifyEmail(mapOf("email" to "ann@example.org", "code" to code)).data!!.token
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { DevicePairingContent(null) {} }
    }

    @After
    fun stop() {
        authToken = null
        backend.stop()
    }

    private fun waitForText(text: String) =
        compose.waitUntil(5_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    private fun devices() = runBlocking { api.devices().data!!.items }

    /** Scrolls the screen's list to the node [matcher] finds. */
    private fun show(matcher: SemanticsMatcher) =
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(matcher).let { compose.onNode(matcher).performScrollTo() }

    private fun pairWithCode(code: String) {
        // The form is enabled once the device list has loaded.
        compose.waitUntil(5_000) { runCatching { show(hasSetTextAction() and hasText("Auth Code") and isEnabled()) }.isSuccess }
        show(hasSetTextAction() and hasText("Auth Code")).performTextInput(code)
        show(hasText("Pair device")).performClick()
    }

    @Test
    fun pairingCodeConfirmsAndListsDevice() {
        compose.waitUntil(5_000) { runCatching { show(hasText("Generate QR")) }.isSuccess }
        show(hasText("Generate QR")).performClick()
        waitForText("Waiting for confirmation")
        // The other phone scans the QR; its content carries the pairing token.
        val token = backend.st.pairings.rows.values.single()["token"] as String
        pairWithCode("altalio://devices/connect?token=$token")
        compose.waitUntil(5_000) { devices().isNotEmpty() }
        val watch = devices().single()
        assertEquals("Watch", watch.deviceName)
        // The screen reloads its list and shows the paired watch.
        compose.waitUntil(5_000) { runCatching { show(hasText("ID: ${watch.id}")) }.isSuccess }
    }

    @Test
    fun wrongPairingCodeIsRejected() {
        pairWithCode("altalio://devices/connect?token=0000")
        compose.waitUntil(5_000) { runCatching { show(hasText("Device pairing failed")) }.isSuccess }
        assertEquals(emptyList<Any>(), devices())
    }
}
