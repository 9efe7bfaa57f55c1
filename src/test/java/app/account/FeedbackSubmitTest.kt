package app.account

import android.os.Looper
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.util.NotebookPenIcons
import app.storage.AccountHistoryStore
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import stubs.server.StubBackend

/** feedback: an empty text is refused on the spot; a written one, with its category, is reported, logged and cleared; each answer shows as a snackbar. */
@RunWith(RobolectricTestRunner::class)
class FeedbackSubmitTest {
    private val compose = screenRule()
    @get:Rule val rules = withHostActivity(compose)
    private val backend = StubBackend.start()

    @After fun stop() = backend.stop()

    private fun tap(text: String) = compose.onNodeWithText(text).performSemanticsAction(SemanticsActions.OnClick)

    @Test
    fun emptyFeedbackIsRefusedAndWrittenFeedbackIsSent() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        signIn(backend, "di@example.org")
        // The screen under the app's snackbar host, as AppNavGraph lays them out.
        compose.setContent {
            Box(Modifier.fillMaxSize()) {
                FeedbackContent()
                NotebookPenIcons.NotebookPenScreen(Modifier.align(Alignment.BottomCenter), currentComposer, 0)
            }
        }

        tap("Send feedback")
        compose.awaitText("Please enter your feedback first")
        // A short snackbar stays 4 s; the next message waits for it to go.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))

        tap("Sync")
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("Sync stops after a while.")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("di@example.org")
        tap("Send feedback")
        compose.awaitText("Feedback submitted, thank you!")
        assertTrue(AccountHistoryStore.loadEntries(context).any { it.type == "feedback" && it.message == "Submitted Sync feedback" })
        compose.waitForIdle()
        compose.onNodeWithText("Sync stops after a while.").assertDoesNotExist()
    }
}
