/*
 * Renders AudioPlayerContent in a ComponentActivity built by Robolectric, and checks a note made
 * from an uploaded recording against a plain note. show tears down any earlier activity before
 * building the next, and stop does the same after the test and then stops the backend.
 */
package app.util

import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.api.service.ApiService
import app.data.repository.NoteRepository
import app.testing.signIn
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import stubs.server.StubBackend

/** The audio/{noteId} screen: a recorded note's source and segments; a note without audio has no source. */
@RunWith(RobolectricTestRunner::class)
class AudioPlaybackTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val backend = StubBackend.start()
    /**
     * Signed in as the instance is built, right after the backend starts. Every request in the
     * test goes through this ApiService.
     */
    private val api: ApiService = signIn(backend)
    private var shown: ActivityController<ComponentActivity>? = null

    @After
    fun stop() {
        compose.waitForIdle()
        // The content views are removed first, then the activity goes through pause, stop and
        // destroy. Nothing happens when no activity was shown.
        shown?.apply { (get().window.decorView as ViewGroup).removeAllViews() }?.pause()?.stop()?.destroy()
        backend.stop()
    }

    private fun show(content: @Composable () -> Unit) {
        // Keeps one activity at a time: any earlier one is torn down before the next is set up.
        shown?.apply { (get().window.decorView as ViewGroup).removeAllViews() }?.pause()?.stop()?.destroy()
        shown = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        shown!!.get().setContent(content = content)
    }

    /**
     * Exact text match, unlike the substring match in the note tests.
     */
    private fun hasNode(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun aRecordedNoteShowsItsSegmentsAndANoteWithoutAudioHasNoSource() {
        // A 4096-byte file in the cache directory is uploaded as the recording.
        val audio = File(ApplicationProvider.getApplicationContext<android.content.Context>().cacheDir, "take.m4a").apply { writeBytes(ByteArray(4096)) }
        // The 65 passed here matches the single segment checked below, since 01:05 is 65 seconds.
        val recorded = runBlocking { NoteRepository(api).uploadAudio(audio, 65).data!!.noteId }
        show { AudioPlayerContent(recorded) }
        compose.waitUntil(10_000) { hasNode("1 segments available. Tap a segment to seek.") }
        compose.onNodeWithText("Original recording").assertExists()
        compose.onNodeWithText("00:00 - 01:05").performClick()

        // Created through the raw API with a map body, so it has no audio attached.
        val plain = runBlocking { api.createNote(mapOf("title" to "Groceries", "clean_text" to "Milk")).data!!.id }
        show { AudioPlayerContent(plain) }
        compose.waitUntil(10_000) { hasNode("No audio source") }
    }
}
