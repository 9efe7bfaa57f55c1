package app.account

import android.content.ComponentName
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.test.core.app.ApplicationProvider
import app.api.service.ApiService
import kotlinx.coroutines.Dispatchers
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf
import stubs.server.StubBackend

/** A compose rule whose effects run on the main thread, as on a device. */
@OptIn(ExperimentalTestApi::class)
fun screenRule(): ComposeContentTestRule = createComposeRule(Dispatchers.Main)

/** Wraps [compose] so that Robolectric knows its host activity, which the app's manifest does not declare. */
fun withHostActivity(compose: ComposeContentTestRule): RuleChain = RuleChain.outerRule(TestRule { base, _ ->
    object : Statement() {
        override fun evaluate() {
            val app = ApplicationProvider.getApplicationContext<android.app.Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
            base.evaluate()
        }
    }
}).around(compose)

/** Points the app at [backend] and signs [email] in through its e-mail code; returns the app's client. */
fun signIn(backend: StubBackend, email: String): ApiService = app.testing.signIn(backend, email)

private fun ComposeContentTestRule.texts(): List<String> =
    onAllNodes(hasText("", substring = true)).fetchSemanticsNodes().map { it.config.toString().substringAfter("Text : [").substringBefore("]") }

/** Waits for [text] while the screen's requests come back and their results reach the main thread. */
fun ComposeContentTestRule.awaitText(text: String, timeoutMs: Long = 15_000) {
    val end = System.currentTimeMillis() + timeoutMs
    while (onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isEmpty()) {
        check(System.currentTimeMillis() < end) { "\"$text\" did not show among ${texts()}" }
        shadowOf(Looper.getMainLooper()).idle()
        mainClock.advanceTimeBy(50)
        Thread.sleep(10)
    }
}
