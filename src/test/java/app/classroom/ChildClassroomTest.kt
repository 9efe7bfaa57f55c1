/*
 * Shows ChildClassroomContent in a Robolectric activity and answers its audio picker with a local
 * file through the shadow activity's result. It then fills in the subject and submits.
 * onJumpMainTab stores its argument in jumpedTo: a value there marks a finished submission, and
 * null after a failure shows the screen did not move on. Notes are read back through the signed-in
 * repository to check what the backend made.
 */
package app.classroom

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import app.ask.signIn
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubBackend
import java.io.File

/** The "child_classroom" route: a lesson's audio and details go to the backend, which makes the note. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChildClassroomTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val backend = StubBackend.start()
    /**
     * Null until the screen calls onJumpMainTab.
     */
    private var jumpedTo: String? = null

    @After fun stop() = backend.stop()

    private fun openWithAudio(audio: File): ComponentActivity {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ChildClassroomContent(onBack = {}, onJumpMainTab = { jumpedTo = it }) }
        compose.onNodeWithText("Choose").performClick()
        // The Choose button must have started a GET_CONTENT request. receiveResult then hands the
        // file's Uri to the launcher that asked for it.
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(audio)))
        return activity
    }

    @Test
    fun lessonBecomesAClassroomNote() {
        val repo = signIn(backend, "ann@example.org")
        // Only the resulting note's title and type are checked below; the audio bytes are never
        // compared.
        val audio = File.createTempFile("lesson", ".m4a").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        openWithAudio(audio)
        compose.onNode(hasText("Lesson subject")).performTextInput("Phonics")
        compose.onNodeWithText("Submit").performScrollTo().performClick()
        compose.waitUntil(10_000) { jumpedTo != null }
        val notes = runBlocking { repo.fetchNotesPage("active", 1).data!!.items }
        assertEquals(listOf("Phonics"), notes.map { it.title })
        assertEquals("child_classroom", notes.single().noteType)
    }

    @Test
    fun unreachableBackendReportsTheFailure() {
        signIn(backend, "bob@example.org")
        openWithAudio(File.createTempFile("lesson", ".m4a").apply { writeBytes(ByteArray(64)) })
        // Stopping the backend after the pick but before Submit makes the submission's request
        // fail. The screen must then show its failure text and never call onJumpMainTab.
        backend.stop()
        compose.onNodeWithText("Submit").performScrollTo().performClick()

        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Child classroom submission failed", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(null, jumpedTo)
    }
}
