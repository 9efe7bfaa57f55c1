package com.altalio.app

import android.content.Context
import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import app.launch.LaunchPayload
import app.scan.LocalMeshScanPayload
import app.storage.MediaHelper
import app.storage.authToken
import app.data.repository.NoteRepository
import app.testing.signIn
import kotlinx.coroutines.runBlocking
import app.util.appDestinations
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubBackend
import java.time.Duration

/**
 * Every route of the graph that NavGraphLambda (mode 0) registers, opened in the running MainActivity through the
 * app's own appDestinations: each draws its screen (more than the scaffold's title) without an error.
 *
 * Not yet in the normal test run (its name is not a test name): run it as `mvn -B test -Dtest=RouteGraphWalk`. It
 * prints each route whose screen is missing or fails; once one screen fails (smart_cards with an unknown note, for
 * example), the later launches in the same JVM find no composition, and one route run has been seen to hang. The
 * expected-missing list below is to be filled from a clean run before the class is renamed into the test run.
 */
@RunWith(RobolectricTestRunner::class)
class RouteGraphWalk {
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val compose = createEmptyComposeRule(Dispatchers.Main)

    private val routes = listOf(
        "onboarding", "permissions", "login", "register", "home", "record", "record_status/n1", "quick_text",
        "internal_audio", "import_audio", "child_classroom", "web_capture", "web_clip?url=https%3A%2F%2Fexample.org",
        "incoming_import", "note/n1", "smart_cards/n1", "likes", "audio/n1", "pdf_viewer/d1", "image_manager/n1",
        "chat/n1", "scan", "login_confirm?token=t1", "search?q=milk", "ask", "edu_jalnero", "ai_hub", "assistant_hub",
        "daily_review", "assistant_conversations", "assistant_chat?conversationId=", "shell_echo", "library", "tags",
        "memo", "more_functions", "capture_center", "recover_recordings", "todos", "todo_calendar", "todo_history",
        "topics", "templates?noteId=n1", "template_create", "template_editor/t1", "ocr?noteId=n1&source=gallery&mode=text",
        "share?noteId=n1", "export/n1", "billing", "semantic", "admin", "settings", "devices", "invite", "invite_image",
        "integrations", "autotag_settings", "sync_status", "account_history", "cache_management", "appearance",
        "profile_settings", "notification_settings", "feedback", "exchange", "bind_email", "bind_phone",
        "subscribe_management",
    )

    // Routes whose screen is not drawn yet (their calls stand commented in the renderers, naming the left-out file
    // that they wait for): to be filled from a clean run.
    private val expectedMissing = sortedMapOf<String, String>()

    @Test
    fun everyRouteOfTheGraphShowsItsScreen() {
        val app = ApplicationProvider.getApplicationContext<AltaLioApplication>()
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        MediaHelper.saveLegalAcceptance(app, "privacy", "1")
        val backend = StubBackend.start()
        val missing = sortedMapOf<String, String>()
        try {
            val noteId = runBlocking { NoteRepository(signIn(backend)).createNote("Groceries", "Buy milk.", "Buy milk.").data!!.id }
            // The token where the login screen leaves it, so that the app's own start reads it.
            app.getSharedPreferences("auth_prefs", Context.MODE_PRIVATE).edit().putString("token", authToken).commit()
            // Each route in a fresh MainActivity, so that a screen that fails leaves the others to run.
            for (route in routes) {
                ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                    var nav: NavHostController? = null
                    val problem = runCatching {
                        scenario.onActivity { activity ->
                            activity.setContent {
                                val controller = rememberNavController().also { nav = it }
                                val pendingImport = remember { mutableStateOf<LaunchPayload?>(null) }
                                val pendingTarget = remember { mutableStateOf<LocalMeshScanPayload?>(null) }
                                NavHost(controller, "blank") {
                                    composable("blank") {}
                                    appDestinations(null, controller, {}, pendingImport, pendingTarget)
                                }
                            }
                        }
                        settle()
                        scenario.onActivity { nav!!.navigate(route.replace("n1", noteId)) }
                        repeat(5) { settle() }
                        val texts = compose.onAllNodes(hasText("", substring = true)).fetchSemanticsNodes()
                            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }
                        if (texts.size < 2) "shows only $texts" else null
                    }.getOrElse { "${it.javaClass.simpleName}: ${it.message?.lineSequence()?.firstOrNull()}" }
                    if (problem != null) missing[route] = problem
                }
            }
        } finally {
            backend.stop()
        }
        println(missing.entries.joinToString("\n") { "MISSING ${it.key} -> ${it.value}" })
        assertEquals(expectedMissing.keys.toList(), missing.keys.toList())
    }

    private fun settle() {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        compose.waitForIdle()
    }
}
