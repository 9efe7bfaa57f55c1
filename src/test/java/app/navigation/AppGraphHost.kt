package app.navigation

import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.api.service.ApiService
import app.data.repository.NoteRepository
import app.launch.LaunchPayload
import app.scan.LocalMeshScanPayload
import app.storage.AppSettings
import app.storage.authToken
import app.testing.pastFirstStart
import app.testing.signIn
import app.util.appDestinations
import com.altalio.app.AltaLioApplication
import com.altalio.app.MainActivity
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import stubs.server.StubBackend
import java.time.Duration
import kotlinx.coroutines.runBlocking

/**
 * MainActivity signed in against a stub backend, its content the app's own graph (appDestinations) under a blank start
 * from which [open] goes to a route, so that a test taps its way on from there. The test clock runs only in [settle]:
 * the assistant chat keeps asking for frames and never goes idle.
 */
internal class AppGraphHost(private val compose: ComposeTestRule) : AutoCloseable {
    val app: AltaLioApplication = ApplicationProvider.getApplicationContext()
    val backend: StubBackend = StubBackend.start()
    val api: ApiService
    lateinit var nav: NavHostController
    private var scenario: ActivityScenario<MainActivity>? = null

    init {
        pastFirstStart(app)
        api = signIn(backend)
        app.getSharedPreferences("auth_prefs", Context.MODE_PRIVATE).edit().putString("token", authToken).commit()
    }

    /** The app at [route]. */
    fun open(route: String) {
        val launched = ActivityScenario.launch(MainActivity::class.java).also { scenario = it }
        launched.onActivity { activity ->
            activity.showAppGraph { nav = it }
        }
        compose.mainClock.autoAdvance = false
        settle(3)
        launched.onActivity { nav.navigate(route) }
    }

    /** A note made on the stub backend; its id. */
    fun note(title: String, text: String) = runBlocking { NoteRepository(api).createNote(title, text, text).data!!.id }

    /** Back to the screen before this one. */
    fun back() {
        scenario!!.onActivity { nav.popBackStack() }
        settle(3)
    }

    /** Taps the first element showing [text] (or described by it). */
    fun tap(text: String) {
        waitFor(text)
        compose.onAllNodes(hasText(text) or hasContentDescription(text)).onFirst().performClick()
        // Long enough for a drawer or a menu to finish opening.
        settle(5)
    }

    /** Waits for [text] on the screen, then checks that the graph stands at [route]. */
    fun opens(route: String, text: String) {
        waitFor(text)
        assertEquals(route, nav.currentDestination?.route)
    }

    /** Lets the app and its calls to the stub backend run until [text] shows, for at most ten seconds of its time. */
    fun waitFor(text: String) {
        repeat(100) {
            if (texts().any { text in it }) return
            settle(1)
        }
        throw AssertionError("'$text' never showed; the screen shows: ${texts()}")
    }

    /** The texts on the screen, with the content descriptions of icons. */
    fun texts() = compose.onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true).fetchSemanticsNodes().flatMap {
        it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } + it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    }

    /** [times] spans of 100 ms of main-looper time and frames, each after a pause for the stub backend. */
    fun settle(times: Int) = repeat(times) {
        Thread.sleep(30)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        compose.mainClock.advanceTimeBy(100)
    }

    override fun close() {
        // Back to the blank start (no screen that keeps asking for frames), idle, then the activity ends.
        scenario?.onActivity { nav.popBackStack("blank", false) }
        settle(3)
        compose.mainClock.autoAdvance = true
        compose.waitForIdle()
        scenario?.close()
        // What the teardown posted (frames too) runs now; Robolectric would drop it, and Compose's dispatcher would
        // wait for it still.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        backend.stop()
        // AppSettings outlives the test: the saved settings go back to their defaults.
        app.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().clear().commit()
        AppSettings.loadSettings(app)
    }
}

/** The app's own graph (appDestinations) under a blank start destination, without transitions; [onNav] gets its controller. */
internal fun ComponentActivity.showAppGraph(onNav: (NavHostController) -> Unit) = setContent {
    val controller = rememberNavController().also(onNav)
    val pendingImport = remember { mutableStateOf<LaunchPayload?>(null) }
    val pendingTarget = remember { mutableStateOf<LocalMeshScanPayload?>(null) }
    NavHost(controller, "blank", enterTransition = { EnterTransition.None }, exitTransition = { ExitTransition.None }) {
        composable("blank") {}
        appDestinations(null, controller, {}, pendingImport, pendingTarget)
    }
}
