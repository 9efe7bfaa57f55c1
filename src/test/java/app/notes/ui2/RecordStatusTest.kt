/*
 * Drives NoteDetailContent with two kinds of note id. The first comes from uploading audio to the
 * stub backend; it must offer "Open note" and pass its id to the onOpen callback. The second is
 * "local_" followed by the id of a recording saved into the pending upload queue and marked
 * failed; it must show the failure and a retry button. Each screen gets its own Robolectric
 * activity through show(), which tears down the previous one first.
 */
package app.notes.ui2

import android.app.Application
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import app.api.service.ApiService
import app.data.local.PendingUploadStore
import app.data.repository.NoteRepository
import app.sync.PendingAudioSaver
import app.testing.signIn
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import stubs.server.StubBackend

/** The record_status/{noteId} screen: a processed recording opens its note; a failed upload says so and offers a retry. */
@RunWith(RobolectricTestRunner::class)
class RecordStatusTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * Property initializers run in order, so the backend is running before signIn uses it; both
     * happen once per test instance.
     */
    private val backend = StubBackend.start()
    private val api: ApiService = signIn(backend)
    /**
     * Holds the activity currently shown, so that show() and stop() can dispose of it.
     */
    private var shown: ActivityController<ComponentActivity>? = null

    @After
    fun stop() {
        // Lets pending recompositions and effects settle before the activity is taken down.
        compose.waitForIdle()
        // The views come off the window before destroy, so the composition is disposed of along
        // with the activity.
        shown?.apply { (get().window.decorView as ViewGroup).removeAllViews() }?.pause()?.stop()?.destroy()
        backend.stop()
    }

    private fun show(content: @Composable () -> Unit) {
        shown?.apply { (get().window.decorView as ViewGroup).removeAllViews() }?.pause()?.stop()?.destroy()
        shown = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        shown!!.get().setContent(content = content)
    }

    /**
     * Only the note id and the third argument, the open callback, matter here; the other callbacks
     * are no-op lambdas.
     */
    private fun status(noteId: String, onOpen: (String?) -> Unit) = show {
        NoteDetailContent(noteId, {}, onOpen, {}, {}, {})
    }

    @Test
    fun aProcessedRecordingOpensItsNoteAndAFailedUploadOffersARetry() {
        // Writes 4096 zero bytes to the cache dir; the same file is queued again for the
        // failed-upload case.
        val take = File(context.cacheDir, "take.m4a").apply { writeBytes(ByteArray(4096)) }
        // Uploads with a duration of 12 and the user note "Standup", which is the text then
        // checked on screen. The note id comes back from the backend.
        val noteId = runBlocking { NoteRepository(api).uploadAudio(take, 12, userNote = "Standup").data!!.noteId }
        var opened: String? = null
        status(noteId) { opened = it }
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Open note")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Standup").assertExists()
        compose.onNodeWithText("Open note").performClick()
        // performClick waits for the UI to go idle, so the callback has already set opened by this
        // point.
        assertEquals(noteId, opened)

        // Installs a test WorkManager before the pending audio is saved, so anything the save or
        // the screen enqueues goes into it.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        val localId = runBlocking { PendingAudioSaver(context).savePendingAudio(take, 12, "en", null, null, null, null) }
        // Marks the queued item failed, with an error text and a count of 1, so the screen shows
        // the failed state and not a pending one.
        PendingUploadStore.getInstance(context).updateProgress(localId, "failed", "HTTP 503", 1)
        // With the "local_" prefix plus the store's local id, the screen shows the queued upload
        // instead of a backend note.
        status("local_$localId") {}
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Upload failed; it will be retried")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Retry upload").assertExists()
    }
}
