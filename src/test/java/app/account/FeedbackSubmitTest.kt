package app.account

import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.billing.FeedbackSubmitAction
import app.legal.ShellSnackbarBus
import app.storage.AccountHistoryStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubBackend

/** Sending feedback: an empty text is refused on the spot; a written one is reported and logged. */
@RunWith(RobolectricTestRunner::class)
class FeedbackSubmitTest {
    private val backend = StubBackend.start()

    @After fun stop() = backend.stop()

    private fun nextMessage(): String {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            ShellSnackbarBus.messages.tryReceive().getOrNull()?.let { return it.text }
            check(System.currentTimeMillis() < end) { "no message" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun emptyFeedbackIsRefusedAndWrittenFeedbackIsSent() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val api = signIn(backend, "di@example.org")
        val text = mutableStateOf("  ")
        val sending = mutableStateOf(false)
        val category = mutableStateOf("sync")
        val contact = mutableStateOf("di@example.org")
        val send = FeedbackSubmitAction(context, CoroutineScope(Dispatchers.Main), text, sending, category, contact, api)

        send.invoke()
        assertEquals("Please enter your feedback first", nextMessage())
        assertEquals(false, sending.value)

        text.value = "Sync stops after a while."
        send.invoke()
        assertEquals("Feedback submitted, thank you!", nextMessage())
        assertEquals("", text.value)
        assertEquals("bug", category.value)
        assertTrue(AccountHistoryStore.loadEntries(context).any { it.type == "feedback" && it.message == "Submitted Sync feedback" })
    }
}
