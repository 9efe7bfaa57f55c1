/*
 * Builds the reading view model directly, so the test can inspect its UI state and its speech
 * engine, and hosts its screen. Progress is tracked through the position label "index / count".
 * The Robolectric text-to-speech shadow records every utterance, and the test fires the init
 * callback by hand. Playback runs to the last note, and the test then checks the label, the
 * recorded utterances and the playing flag.
 */
package app.assistant

import android.app.Application
import android.speech.tts.TextToSpeech
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.ask.show
import app.ask.signIn
import app.util.scopeScreen
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowTextToSpeech
import stubs.server.StubBackend

/** The "shell_echo" route: the user's notes are read aloud one by one; with the backend unreachable there is nothing to read. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShellEchoTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val backend = StubBackend.start()

    @After fun stop() = backend.stop()

    /**
     * Uses an exact match, so a label such as "Play" or "1 / 2" is not found inside some longer
     * text.
     */
    private fun hasNodes(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun notesAreReadAloud() {
        val repo = signIn(backend, "ann@example.org")
        runBlocking {
            repo.createNote("Plants", "Water the fern on Sunday.", null)
            repo.createNote("Bike", "The back tyre needs air.", null)
        }
        val vm = AssistantViewModel(repo, ApplicationProvider.getApplicationContext())
        show { scopeScreen(vm) }
        // "1 / 2" means both notes have loaded and the first is selected.
        compose.waitUntil(10_000) { hasNodes("1 / 2") }

        // Previous is disabled on the first item.
        compose.onNodeWithText("Previous").assertIsNotEnabled()
        // Destructuring takes the first two items in loaded order, which is also the order the
        // expected utterances follow.
        val (first, second) = vm.uiState.value.items
        // The shadow is extracted from the view model's own engine, so its listener and spoken
        // list are the ones playback uses.
        val tts = Shadow.extract<ShadowTextToSpeech>(vm.speech.tts as TextToSpeech)
        tts.onInitListener.onInit(TextToSpeech.SUCCESS) // the host's speech engine is ready
        // Play reads the selected note, then each next one as the engine finishes, and stops after the last.
        compose.onNodeWithText("Play").performClick()
        // Both conditions must hold: the label has reached the last note, and the button reads
        // Play again because playback ended.
        compose.waitUntil(10_000) { hasNodes("2 / 2") && hasNodes("Play") }
        // Each utterance is the note's title, then an ideographic full stop, then its text, in
        // note order.
        assertEquals(listOf("${first.title}。${first.text}", "${second.title}。${second.text}"), tts.spokenTextList)
        assertEquals(false, vm.uiState.value.playing)

        compose.onNodeWithText("Previous").performClick()
        // Previous steps back from the last note to the first.
        compose.waitUntil(10_000) { hasNodes("1 / 2") }
    }

    @Test
    fun unreachableBackendLeavesNothingToRead() {
        val repo = signIn(backend, "bob@example.org")
        backend.stop()
        val vm = AssistantViewModel(repo, ApplicationProvider.getApplicationContext())
        show { scopeScreen(vm) }
        // Waiting for the loaded flag and then for idle makes sure the screen shows the final
        // empty state, not the initial one.
        compose.waitUntil(10_000) { vm.uiState.value.loaded }
        compose.waitForIdle()
        // With no items the label reads "1 / 0", a one-based position over a count of zero, and
        // the Play control is not shown at all.
        assertEquals(true, hasNodes("1 / 0"))
        assertEquals(false, hasNodes("Play"))
    }
}
