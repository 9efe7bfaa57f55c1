package app.assistant

import android.app.Application
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import app.ask.show
import app.ask.signIn
import app.util.notesScreen
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubBackend

/** The "daily_review" route: today's notes are reviewed with the todos they mention; without credit the quota dialog shows. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DailyReviewTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val backend = StubBackend.start()

    @After fun stop() = backend.stop()

    private fun hasNodes(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun todaysNotesAreReviewed() {
        val repo = signIn(backend, "ann@example.org")
        runBlocking { repo.createNote("Standup", "The release slipped a day. Remember to call the printer.", null) }
        backend.grantCredit("ann@example.org", 1)
        show { notesScreen(onBack = {}, onMessage = {}, viewModel = DailyReviewViewModel(repo)) }

        // "1 notes" appears only once the one note created today has been counted, which also
        // marks the review as loaded.
        compose.waitUntil(10_000) { hasNodes("1 notes") }
        assertEquals(true, hasNodes("Remember to call the printer."))
        // The single granted credit is expected to be spent by the review.
        assertEquals(0, backend.creditOf("ann@example.org"))
    }

    @Test
    fun withoutCreditTheQuotaDialogShows() {
        val repo = signIn(backend, "bob@example.org")
        show { notesScreen(onBack = {}, onMessage = {}, viewModel = DailyReviewViewModel(repo)) }
        compose.waitUntil(10_000) { hasNodes("Out of AI credits") }
    }
}
