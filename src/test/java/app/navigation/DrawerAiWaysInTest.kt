package app.navigation

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The home drawer's AI entries: ask AI, the assistant hub, the cross-note assistant's conversations and voice
 * playback.
 * (One test a class: a second test in the same JVM after this graph never gets idle.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class DrawerAiWaysInTest {
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val compose = createEmptyComposeRule(Dispatchers.Main)
    private val host = AppGraphHost(compose)

    @After fun stop() = host.close()

    @Test
    fun theHomeDrawerOpensTheAssistantsAndVoicePlayback() {
        host.open("home")
        host.tap("Menu"); host.tap("Ask AI")
        host.opens("ask", "Send")
        host.back()
        host.tap("Menu"); host.tap("AI assistant")
        host.opens("assistant_hub", "Start a new chat")
        host.back()
        host.tap("Menu"); host.tap("Cross-note assistant")
        host.opens("assistant_conversations", "No assistant chats yet")
        host.back()
        host.tap("Menu"); host.tap("Voice playback")
        host.opens("shell_echo", "Pick a scope and read your notes aloud.")
    }
}
