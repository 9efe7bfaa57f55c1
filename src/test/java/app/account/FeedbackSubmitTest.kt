package app.account

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.legal.ShellSnackbarBus
import app.storage.AccountHistoryStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubBackend

/** feedback: an empty text is refused on the spot; a written one, with its category, is reported, logged and cleared. */
@RunWith(RobolectricTestRunner::class)
class FeedbackSubmitTest {
    private val compose = screenRule()
    @get:Rule val rules = withHostActivity(compose)
    private val backend = StubBackend.start()

    @After fun stop() = backend.stop()

    private fun nextMessage(): String {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            ShellSnackbarBus.messages.tryReceive().getOrNull()?.let { return it.text }
            check(System.currentTimeMillis() < end) { "no message" }
            shadowOf(Looper.getMainLooper()).idle()
            compose.mainClock.advanceTimeBy(50)
            Thread.sleep(10)
        }
    }

    private fun tap(text: String) = compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)

    @Test
    fun emptyFeedbackIsRefusedAndWrittenFeedbackIsSent() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        signIn(backend, "di@example.org")
        compose.setContent { FeedbackContent() }

        tap("Send feedback")
        assertEquals("Please enter your feedback first", nextMessage())

        tap("Sync")
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("Sync stops after a while.")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("di@example.org")
        tap("Send feedback")
        assertEquals("Feedback submitted, thank you!", nextMessage())
        assertTrue(AccountHistoryStore.loadEntries(context).any { it.type == "feedback" && it.message == "Submitted Sync feedback" })
        compose.waitForIdle()
        compose.onNodeWithText("Sync stops after a while.").assertDoesNotExist()
    }
}
