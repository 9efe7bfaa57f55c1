package com.altalio.app

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.data.repository.NoteRepository
import app.storage.authToken
import app.testing.pastFirstStart
import app.testing.signIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StubBackend
import java.io.File
import java.time.Duration

/**
 * What MainActivity reads from its intent reaching its screen through MainContent and AppNavHost (a shared or selected
 * text, a note id from a notification, a launcher shortcut, an altalio:// link, a file or web link opened with the app,
 * a new intent while it runs), and a session that the backend refuses returning to the login screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class MainActivityIntentsTest {
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val compose = createEmptyComposeRule(Dispatchers.Main)

    private val app = ApplicationProvider.getApplicationContext<AltaLioApplication>()
    private lateinit var backend: StubBackend
    private lateinit var noteId: String

    /** A signed-in start past the first-start pages, with one note on the backend. */
    @Before
    fun signedIn() {
        pastFirstStart(app)
        backend = StubBackend.start()
        noteId = runBlocking { NoteRepository(signIn(backend)).createNote("Groceries", "Buy milk.", "Buy milk.").data!!.id }
        saveToken(authToken)
    }

    @After
    fun stop() = backend.stop()

    private fun saveToken(token: String?) =
        app.getSharedPreferences("auth_prefs", Context.MODE_PRIVATE).edit().putString("token", token).commit()

    @Test
    fun sharedTextOpensTheImportScreenWithIt() {
        val share = Intent(app, MainActivity::class.java).setAction(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "Buy bread and eggs")
        ActivityScenario.launch<MainActivity>(share).use {
            waitFor("Import as note")
            waitFor("Buy bread and eggs")
        }
        // Text selected in another app and sent through its menu ("process text") goes the same way.
        val selected = Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain").setPackage(app.packageName)
            .putExtra(Intent.EXTRA_PROCESS_TEXT, "Call the dentist")
        ActivityScenario.launch<MainActivity>(selected).use { waitFor("Call the dentist") }
        // A link opened with the app shows the page to clip.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(backend.origin() + "/s/recipe")).setPackage(app.packageName)
        ActivityScenario.launch<MainActivity>(link).use { waitFor(backend.origin() + "/s/recipe") }
    }

    @Test
    fun launcherShortcutsAndAppLinksOpenTheirScreens() {
        // A launcher shortcut (res/xml/shortcuts.xml) sends MainActivity its action.
        val shortcut = Intent(app, MainActivity::class.java).setAction("com.altalio.app.action.TODOS")
        ActivityScenario.launch<MainActivity>(shortcut).use { waitFor("New task") }
        // altalio:// links reach MainActivity through the manifest: the daily review notification's, and a note's.
        val daily = Intent(Intent.ACTION_VIEW, Uri.parse("altalio://daily")).setPackage(app.packageName)
        ActivityScenario.launch<MainActivity>(daily).use { waitFor("Out of AI credits") }
        val note = Intent(Intent.ACTION_VIEW, Uri.parse("altalio://note/$noteId")).setPackage(app.packageName)
        ActivityScenario.launch<MainActivity>(note).use {
            waitFor("Text (Markdown)")
            waitFor("Groceries")
        }
    }

    @Test
    fun anAudioFileOpenedWithTheAppBecomesANote() {
        val file = File(app.cacheDir, "talk.m4a").apply { writeBytes(ByteArray(2048)) }
        val open = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(file), "audio/mp4").setPackage(app.packageName)
        ActivityScenario.launch<MainActivity>(open).use { waitFor("[audio") }
    }

    @Test
    fun aShortcutWhileTheAppRunsOpensItsScreen() {
        val running = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        waitFor("Groceries")
        running.newIntent(Intent(app, MainActivity::class.java).setAction("com.altalio.app.action.RECORD"))
        waitFor("Phone mic")
        running.pause().stop().destroy()
    }

    @Test
    fun aNoteIdFromANotificationOpensTheNote() {
        val open = Intent(app, MainActivity::class.java).putExtra("open_note_id", noteId)
        ActivityScenario.launch<MainActivity>(open).use {
            waitFor("Text (Markdown)")
            waitFor("Groceries")
        }
    }

    @Test
    fun aRefusedSessionReturnsToTheLogin() {
        saveToken("expired-token")
        ActivityScenario.launch(MainActivity::class.java).use {
            waitFor("Sign in to AI Voice Note")
            assertNull(authToken)
            assertEquals(null, app.getSharedPreferences("auth_prefs", Context.MODE_PRIVATE).getString("token", null))
        }
    }

    /** The texts on the screen, with the content descriptions of icons that have no text. */
    private fun texts() = compose.onAllNodes(SemanticsMatcher("any") { true }, useUnmergedTree = true).fetchSemanticsNodes().flatMap {
        it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } +
            it.config.getOrNull(SemanticsProperties.EditableText)?.text.orEmpty() +
            it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    }

    /** Lets the app and its calls to the stub backend run until [text] shows, for at most ten seconds of its time. */
    private fun waitFor(text: String) {
        compose.mainClock.autoAdvance = false
        repeat(100) {
            if (texts().any { text in it }) return
            Thread.sleep(30)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.mainClock.advanceTimeBy(100)
        }
        throw AssertionError("'$text' never showed; the screen shows: ${texts()}")
    }
}
