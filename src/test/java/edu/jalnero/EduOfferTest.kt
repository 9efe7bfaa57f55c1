/*
 * Each test signs in a user on a fresh StubBackend and sets a student offer there. It then
 * composes OfferScreen with an EduOfferViewModel over the signed-in repository and waits for the
 * offer title. One test types a proof, claims the offer and checks that the backend credits the
 * user. The other test types only spaces and checks that the claim button stays disabled and no
 * credit is given.
 */
package edu.jalnero

import android.app.Application
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import app.ask.show
import app.ask.signIn
import app.util2.OfferScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubBackend

/** The "edu_jalnero" route: the student offer is loaded and applied for with a proof; a blank proof is not sent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EduOfferTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val backend = StubBackend.start()

    @After fun stop() = backend.stop()

    private fun open(email: String) {
        // The offer is set after sign-in but before the screen is shown, so the first load finds
        // it.
        val repo = signIn(backend, email)
        backend.setEduOffer("Student plan", 5)
        show { OfferScreen(EduOfferViewModel(repo)) }
        // waitUntil throws after 10 seconds if the offer title never appears.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Student plan").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun offerIsAppliedFor() {
        open("ann@example.org")
        // onNode requires exactly one node with a set-text action, so the screen must hold a
        // single text field.
        compose.onNode(hasSetTextAction()).performTextInput("Lyon University, student 4411")
        compose.onNodeWithText("Claim offer").performClick()
        // The confirmation appears only after the claim succeeds; the credit of 5 matches the
        // amount given to setEduOffer.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("5 credits added").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(5, backend.creditOf("ann@example.org"))
    }

    @Test
    fun blankProofIsNotSent() {
        open("bob@example.org")
        // Three spaces are non-empty but blank, so the field has content while the button must
        // stay disabled.
        compose.onNode(hasSetTextAction()).performTextInput("   ")
        compose.onNodeWithText("Claim offer").assertIsNotEnabled()
        // A credit of 0 shows that no application reached the backend.
        assertEquals(0, backend.creditOf("bob@example.org"))
    }
}
