package com.altalio.app

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import app.storage.ApiBaseUrl
import app.storage.authToken
import app.util2.ApiServiceFactory
import com.altalio.app.data.model.RegisterRequest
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
 * The first start from the launcher activity: the welcome pages with the privacy consent (accepting it starts the
 * Application's background work), the last page's login choice, the login screen, and signing in with an account
 * of the stub backend, which opens the home screen.
 */
// A tall screen: the login form, once open, keeps the terms row on the screen where a tap reaches it.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class FirstStartTest {
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val compose = createEmptyComposeRule(Dispatchers.Main)

    @Test
    fun firstStartWalksOnboardingAndPrivacyConsentToLoginThenHome() {
        val app = ApplicationProvider.getApplicationContext<AltaLioApplication>()
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        val backend = StubBackend.start()
        try {
            ApiBaseUrl.baseUrl = backend.baseUrl()
            runBlocking { ApiServiceFactory.create().registerEmail(RegisterRequest("ann@example.org", "secret1", "none")) }
            authToken = null
            ActivityScenario.launch(MainActivity::class.java).use {
                val periodicSync = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("sync_pending_ops_periodic").get() }
                tap("Agree")
                assertEquals(1, periodicSync().size)
                repeat(4) { tap("Next") }
                tap("Start now")
                tap("Login")
                waitFor("Sign in to AI Voice Note")
                tap("Phone or email")
                compose.onAllNodes(hasSetTextAction() and hasText("Email")).onFirst().performTextInput("ann@example.org")
                compose.onAllNodes(hasSetTextAction() and hasText("Password")).onFirst().performTextInput("secret1")
                // Signing in waits for the terms: the first try only asks for them.
                tap("Log in")
                waitFor("Please read and accept the Terms and Privacy Policy first.")
                tap("I have read and agree to", substring = true)
                assertTrue(compose.onAllNodes(hasText("Please read and accept", substring = true)).fetchSemanticsNodes().isEmpty())
                tap("Log in")
                waitFor("Search notes")
                assertTrue(authToken.orEmpty().isNotBlank())
            }
        } finally {
            backend.stop()
        }
    }

    private fun tap(text: String, substring: Boolean = false) {
        waitFor(text, substring)
        compose.onAllNodes(hasText(text, substring = substring)).onFirst().performClick()
        settle()
    }

    /** Lets the app and its calls to the stub backend run until [text] shows, for at most ten seconds. */
    private fun waitFor(text: String, substring: Boolean = false) {
        repeat(100) {
            if (compose.onAllNodes(hasText(text, substring = substring)).fetchSemanticsNodes().isNotEmpty()) return
            settle()
        }
        val shown = compose.onAllNodes(hasText("", substring = true)).fetchSemanticsNodes()
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }
        throw AssertionError("'$text' never showed; the screen shows: $shown")
    }

    private fun settle() {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        compose.waitForIdle()
    }
}
