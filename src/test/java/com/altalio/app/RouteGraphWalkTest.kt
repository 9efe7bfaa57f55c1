package com.altalio.app

import android.content.Context
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.data.repository.NoteRepository
import app.navigation.showAppGraph
import app.storage.authToken
import app.testing.pastFirstStart
import app.testing.signIn
import app.util.appDestinations
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubBackend
import java.time.Duration

/**
 * Every route of the graph that NavGraphLambda (mode 0) registers, opened one after the other in one running
 * MainActivity, each showing a text of its own screen. MainActivity runs its own start (its onCreate reads the session
 * and the settings); its content is then a NavHost over the app's appDestinations with a blank start destination, so
 * that the test holds the controller that it navigates with.
 *
 * The test clock does not advance by itself: a screen that keeps asking for frames (the assistant chat's) never goes
 * idle, and waiting for idle there hung; each route gets at most 30 spans of frames and main-looper time instead.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class RouteGraphWalkTest {
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val compose = createEmptyComposeRule(Dispatchers.Main)

    // Each route with a text that its own screen shows (the scaffold's title aside); n1 stands for the note's id.
    private val routes = linkedMapOf(
        "onboarding" to "Speak. Capture. Remember.", "permissions" to "Microphone",
        "login" to "Sign in to AI Voice Note", "home" to "Groceries", "record" to "Phone mic",
        "record_status/n1" to "Open note", "quick_text" to "✓", "internal_audio" to "Start recording",
        "import_audio" to "Choose a file to import.", "child_classroom" to "Submit lesson",
        "web_capture" to "Import a web page", "web_clip?url=https%3A%2F%2Fexample.org" to "Extract & Save",
        "incoming_import" to "Import as note", "note/n1" to "Groceries",
        "smart_cards/n1" to "Current note: Groceries", "likes" to "No saved cards yet",
        "audio/n1" to "Speech segments", "pdf_viewer/d1" to "Retry", "image_manager/n1" to "Add image",
        "chat/n1" to "Ask anything based on this note.",
        "login_confirm?token=t1" to "Confirm signing into your account", "search?q=milk" to "Buy milk.",
        "ask" to "Send", "edu_jalnero" to "No student offer is available", "ai_hub" to "Send",
        "assistant_hub" to "Start a new chat", "daily_review" to "Out of AI credits",
        "assistant_conversations" to "No assistant chats yet", "assistant_chat?conversationId=" to "Start a new chat",
        "shell_echo" to "Pick a scope and read your notes aloud.", "tags" to "Tag name", "memo" to "New memo",
        "more_functions" to "Credits and plans", "capture_center" to "Text from camera",
        "recover_recordings" to "Retry all", "todos" to "New task", "todo_calendar" to "Mon",
        "todo_history" to "No completed todos yet", "topics" to "No topics yet",
        "templates?noteId=n1" to "Meeting minutes", "template_create" to "Create template",
        "template_editor/t1" to "Template not found", "ocr?noteId=n1&source=gallery&mode=text" to "Recognize text",
        "share?noteId=n1" to "Share links updated", "billing" to "Credit packs", "semantic" to "Rebuild index",
        "admin" to "ann@example.org", "settings" to "Account security", "devices" to "Pair device",
        "invite" to "My invite code", "invite_image" to "Invite code:", "integrations" to "Not connected",
        "sync_status" to "No pending sync operations", "account_history" to "No records yet",
        "cache_management" to "Cache size: ", "profile_settings" to "Edit profile",
        "notification_settings" to "Notification types", "feedback" to "Your feedback",
        "exchange" to "Enter a redeem code", "bind_email" to "Current: ann@example.org",
        "bind_phone" to "Phone number", "subscribe_management" to "Pro monthly",
        "register" to "Use a demo email", "scan" to "Camera permission is required to scan",
        "autotag_settings" to "Tagging mode", "appearance" to "Font size",
        "library" to "Smart", "export/n1" to "Copy Markdown",
    )

    // Routes whose screen call still stands commented out in the graph's renderers, waiting for a left-out file.
    private val skipped = listOf<String>(
    )

    @Test
    fun everyRouteOfTheGraphShowsItsScreen() {
        val app = ApplicationProvider.getApplicationContext<AltaLioApplication>()
        pastFirstStart(app)
        val backend = StubBackend.start()
        val missing = sortedMapOf<String, String>()
        try {
            val noteId = runBlocking { NoteRepository(signIn(backend)).createNote("Groceries", "Buy milk.", "Buy milk.").data!!.id }
            // The admin route is for admin accounts: a refusal there would end the session for the routes after it.
            backend.makeAdmin("ann@example.org")
            // The token where the login screen leaves it, so that the app's own start reads it.
            app.getSharedPreferences("auth_prefs", Context.MODE_PRIVATE).edit().putString("token", authToken).commit()
            val scenario = host()
            try {
                // Every route of the graph is walked or listed as skipped.
                assertEquals(nav!!.graph.count() - 1, routes.size + skipped.size)
                for ((route, text) in routes) {
                    val problem = runCatching {
                        // Back to the blank start first, so that the texts found are the route's own.
                        scenario.onActivity { nav!!.popBackStack("blank", false) }
                        repeat(20) { if (texts().isNotEmpty()) settle(1) }
                        scenario.onActivity { nav!!.navigate(route.replace("n1", noteId)) }
                        var shown = texts()
                        for (i in 0 until 30) {
                            settle(1)
                            shown = texts()
                            if (shown.any { text in it }) break
                        }
                        // A data class's own toString on the screen stands where one of its fields was meant.
                        if (shown.none { text in it } || shown.any { "Dto(" in it }) "shows $shown" else null
                    }.getOrElse {
                        it.printStackTrace()
                        "${it.javaClass.simpleName}: ${it.message?.lineSequence()?.firstOrNull()}"
                    }
                    if (problem != null) missing[route] = problem
                    // A screen that throws leaves the activity's composition broken: the routes after it are not tried.
                    if (problem != null && !problem.startsWith("shows")) break
                }
            } finally {
                scenario.close()
            }
        } finally {
            backend.stop()
        }
        println(missing.entries.joinToString("\n") { "MISSING ${it.key} -> ${it.value}" })
        assertEquals(emptyMap<String, String>(), missing)
    }

    private var nav: NavHostController? = null

    /** MainActivity, running, with the graph's routes under a blank start destination. */
    private fun host(): ActivityScenario<MainActivity> {
        val scenario = ActivityScenario.launch(MainActivity::class.java)
        scenario.onActivity { activity ->
            activity.showAppGraph { nav = it }
        }
        compose.mainClock.autoAdvance = false
        settle(5)
        return scenario
    }

    /** The texts on the screen, with the content descriptions of icons that have no text. */
    private fun texts() = compose.onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true).fetchSemanticsNodes().flatMap {
        it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } + it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    }

    /** Lets the stub backend answer, then runs [times] spans of 100 ms of looper time and frames. */
    private fun settle(times: Int) = repeat(times) {
        Thread.sleep(30)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        compose.mainClock.advanceTimeBy(100)
    }
}
