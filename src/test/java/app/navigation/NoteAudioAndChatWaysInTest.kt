package app.navigation

import java.io.File
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import app.data.repository.NoteRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A recorded note's More menu: its audio, and the assistant chat.
 * (One test a class: a second test in the same JVM after this graph never gets idle.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class NoteAudioAndChatWaysInTest {
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val compose = createEmptyComposeRule(Dispatchers.Main)
    private val host = AppGraphHost(compose)

    @After fun stop() = host.close()

    @Test
    fun aRecordedNoteOpensItsAudioAndTheAssistantChat() {
        val audio = File(host.app.cacheDir, "take.m4a").apply { writeBytes(ByteArray(4096)) }
        val id = runBlocking { NoteRepository(host.api).uploadAudio(audio, 65).data!!.noteId }
        host.open("note/$id")
        host.tap("More"); host.tap("Audio playback")
        host.opens("audio/{noteId}", "Speech segments")
        host.back()
        host.tap("More"); host.tap("Assistant chat")
        host.opens("assistant_chat?conversationId={conversationId}", "Start a new chat")
    }
}
