/*
 * The test drives MainActivity through tap, type, replace and waitFor. Each of these polls the
 * semantics tree and advances the main looper and Compose between checks. The verification code is
 * read off the screen from the "Dev code: " text, so the test needs no backend call to learn it. A
 * wrong code is entered first, then cleared and replaced with the real one, and the new session is
 * finally checked through a direct API call.
 */
package com.altalio.app

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.storage.ApiBaseUrl
import app.storage.authToken
import app.testing.pastFirstStart
import app.util2.ApiServiceFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubBackend
import java.time.Duration

/**
 * Registering from the login screen's "Create account": the form sends the account to the stub backend, the code
 * step takes the e-mailed code (a wrong one is refused and the step stays), and the right one opens the home screen
 * signed in as the new account.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class RegisterTest {
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val compose = createEmptyComposeRule(Dispatchers.Main)

    @Test
    fun registerSendsTheFormThenTheEmailedCodeSignsIn() {
        val app = ApplicationProvider.getApplicationContext<AltaLioApplication>()
        pastFirstStart(app)
        val backend = StubBackend.start()
        try {
            // The app's API calls go to this test's stub backend.
            ApiBaseUrl.baseUrl = backend.baseUrl()
            // The token is cleared so that the activity starts signed out.
            authToken = null
            ActivityScenario.launch(MainActivity::class.java).use {
                tap("Phone or email")
                tap("Create account")
                waitFor("Use a demo email", substring = true)
                type("Email", "bob@example.org")
                type("Password", "secret1")
                type("Confirm password", "secret1")
                type("Invite code", "none")
                tap("Register")
                waitFor("Dev code: ", substring = true)
                // The code is the first shown text with this prefix, minus the prefix. For
                // example, "Dev code: 123456" gives "123456".
                val code = shown().first { it.startsWith("Dev code: ") }.removePrefix("Dev code: ")
                // A code that was not sent is refused: the code step stays and tells why.
                replace("Verification code", "000000")
                tap("Verify & claim 100 credits")
                // This is a substring match, so any error text containing "invalid code" counts.
                waitFor("invalid code", substring = true)
                replace("Verification code", code)
                tap("Verify & claim 100 credits")
                // "Search notes" is the home screen text this test waits for after a successful
                // verification.
                waitFor("Search notes")
                // A fresh service asks the backend whose session is now current, checking the
                // sign-in apart from the UI.
                val me = runBlocking { ApiServiceFactory.create().accountMe() }
                assertEquals("bob@example.org", me.data!!.email)
                assertTrue(me.data!!.emailVerified)
            }
        } finally {
            backend.stop()
        }
    }

    /**
     * hasText without substring matches the whole text, so "Password" does not also match the
     * "Confirm password" field. onFirst picks the first of any equal matches.
     */
    private fun type(label: String, text: String) =
        compose.onAllNodes(hasSetTextAction() and hasText(label)).onFirst().performTextInput(text)

    private fun replace(label: String, text: String) {
        // performTextInput inserts into what is already there. Without clearing, typing the real
        // code after "000000" would send both joined together.
        compose.onAllNodes(hasSetTextAction() and hasText(label)).onFirst().performTextClearance()
        type(label, text)
    }

    /**
     * The tap waits for the exact text first, so a tap made before the screen changes does not
     * fail at once.
     */
    private fun tap(text: String) {
        waitFor(text)
        compose.onAllNodes(hasText(text)).onFirst().performClick()
        settle()
    }

    /**
     * hasText("", substring = true) matches every node that has any text. The texts are flattened
     * into one list for failure messages and for finding the code.
     */
    private fun shown() = compose.onAllNodes(hasText("", substring = true)).fetchSemanticsNodes()
        .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    /** Lets the app and its calls to the stub backend run until [text] shows, for at most ten seconds. */
    private fun waitFor(text: String, substring: Boolean = false) {
        // 100 rounds of settle, each with 100 ms of real sleep and 100 ms of looper time, set the
        // limit of about ten seconds.
        repeat(100) {
            if (compose.onAllNodes(hasText(text, substring = substring)).fetchSemanticsNodes().isNotEmpty()) return
            settle()
        }
        throw AssertionError("'$text' never showed; the screen shows: ${shown()}")
    }

    private fun settle() {
        // The real sleep gives the stub backend's thread time to answer. idleFor then runs
        // main-looper tasks due within 100 ms, and waitForIdle lets Compose finish recomposing.
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        compose.waitForIdle()
    }
}
