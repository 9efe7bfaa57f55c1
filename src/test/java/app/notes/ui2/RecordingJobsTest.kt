/*
 * Exercises the recording and audio paths against a stub backend. These cover the live record
 * route and its foreground service, UploadAudioWorker and AudioRetentionWorker run directly
 * through TestListenableWorkerBuilder, the audio import card, the quick text editor, and the
 * screen-capture screen with its projection service. Before each test, start() signs in, writes
 * the token into "auth_prefs", attaches OfflineStore and installs a test WorkManager. After each
 * test, stop() waits for idle, disposes of the shown activity and stops the backend. Failure cases
 * set the global ApiBaseUrl.baseUrl to an address that the assertions expect to be unreachable.
 */
package app.notes.ui2

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import app.api.service.ApiService
import app.data.local.NoteLocalStore
import app.data.local.OfflineStore
import app.data.local.PendingUploadStore
import app.data.repository.NoteRepository
import app.storage.ApiBaseUrl
import app.storage.authToken
import app.sync.PendingAudioSaver
import app.testing.signIn
import app.capture.EventBus
import app.capture.RecordingFailed
import app.capture.RecordingStarted
import app.capture.RecordingStopped
import app.util2.NoteEditorScreen
import app.util2.ScreenRecordingContent
import com.altalio.app.service.ProjectionRecordingForegroundService
import com.altalio.app.service.RecordingForegroundService
import app.util2.UriPreviewCard
import app.util2.RecordingRoute
import com.altalio.app.data.model.NoteDto
import com.altalio.app.worker.AudioRetentionWorker
import com.altalio.app.worker.UploadAudioWorker
import java.io.File
import java.time.OffsetDateTime
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.StubBackend

/**
 * Recording and audio on the stub backend: the record route, the upload worker, the retention worker
 * and the recovery screen. The microphone is Robolectric's MediaRecorder, which writes nothing: the
 * tests write the bytes that a real microphone would.
 */
@RunWith(RobolectricTestRunner::class)
class RecordingJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * Set in start(), so each test gets its own backend and signed-in api.
     */
    private lateinit var backend: StubBackend
    private lateinit var api: ApiService
    private var shown: ActivityController<ComponentActivity>? = null

    @Before
    fun start() {
        backend = StubBackend.start()
        api = signIn(backend)
        // Puts the signed-in token into the "auth_prefs" preferences. commit() writes
        // synchronously, so the token is stored before any worker or screen starts.
        context.getSharedPreferences("auth_prefs", Context.MODE_PRIVATE).edit().putString("token", authToken).commit()
        // Attached before any screen or worker of the test is created.
        OfflineStore.attachContext(context)
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
    }

    @After
    fun stop() {
        // Lets recompositions and effects finish before the activity is torn down.
        compose.waitForIdle()
        close()
        backend.stop()
    }

    /**
     * Robolectric's destroy() leaves the activity's views attached, so their composition (and its
     * recomposer) would outlive the test; taking the views off the window disposes it.
     */
    private fun close() {
        shown?.apply { (get().window.decorView as ViewGroup).removeAllViews() }?.pause()?.stop()?.destroy()
        // Cleared so that a later close() does nothing.
        shown = null
    }

    /**
     * Disposes of any earlier screen first, so only one composition is alive. It returns the
     * activity so tests can read the permission and result requests made through it.
     */
    private fun show(content: @Composable () -> Unit): ComponentActivity {
        close()
        shown = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        shown!!.get().setContent(content = content)
        return shown!!.get()
    }

    /**
     * Makes a unique temp file under filesDir/recordings holding the bytes 0, 1, 2 and so on,
     * wrapped to Byte. For example, 4096 bytes repeat the 256-value cycle 16 times.
     */
    private fun audioFile(bytes: Int) = File(context.filesDir, "recordings").apply { mkdirs() }
        .let { File.createTempFile("take", ".m4a", it) }.apply { writeBytes(ByteArray(bytes) { it.toByte() }) }

    @Test
    fun aRecordingBecomesANoteWithItsAudioAndNoMicrophoneIsReported() {
        // Granted first, so the route starts recording instead of asking for the permission.
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val model = RecordingViewModel(context, NoteRepository(api))
        var done: String? = null
        show { RecordingRoute(onDone = { done = it }, viewModel = model) }
        // Waits on the view model's state and not on the screen, since the phase change is what
        // starts the service.
        compose.waitUntil(5_000) { model.uiState.value.phase == RecordPhase.Recording }
        // The recording holds the foreground through its service, which shows an ongoing notification.
        val started = shadowOf(context).nextStartedService
        assertEquals(RecordingForegroundService::class.java.name, started.component!!.className)
        // The recorded start intent is handed to a real service instance, so its onStartCommand
        // actually runs.
        val service = Robolectric.buildService(RecordingForegroundService::class.java, started).create().startCommand(0, 1).get()
        assertEquals(4107, shadowOf(service).lastForegroundNotificationId)
        // outputFile is set once recording has begun. The 2048 bytes go into it before Stop, so
        // the upload has content to send.
        model.audioRecorder.outputFile!!.writeBytes(ByteArray(2048) { 7 })
        compose.onNodeWithContentDescription("Pause").performClick()
        // The click waits for idle, so the pause has already taken effect when this is checked.
        assertEquals(RecordPhase.Paused, model.uiState.value.phase)
        compose.onNodeWithContentDescription("Resume").performClick()
        compose.onNodeWithContentDescription("Stop").performClick()
        // The view model's scope resumes on the main looper, which only idling runs.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); done != null }
        // done carries the new note's id, and the backend must have attached audio to that note.
        val note = runBlocking { api.getNote(done!!).data!! }
        assertNotNull(note.audioUrl)
        // Stopping the take also stops the foreground service that it started.
        assertEquals(RecordingForegroundService::class.java.name, shadowOf(context).nextStoppedService.component!!.className)

        // Second case: with the permission denied, a fresh view model and screen are shown.
        shadowOf(context).denyPermissions(Manifest.permission.RECORD_AUDIO)
        val activity = show { RecordingRoute(onDone = {}, viewModel = RecordingViewModel(context, NoteRepository(api))) }
        compose.waitForIdle()
        // The route asks for the permission through the activity, and the shadow records the
        // request so the test can answer it.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), request.requestedPermissions.toList())
        // Answers the recorded request as denied by calling the activity's result callback
        // directly.
        @Suppress("DEPRECATION")
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        compose.onNodeWithText("Please enable microphone permission").assertExists()
    }

    @Test
    fun aQueuedRecordingIsRetriedAfterAFailedUploadThenBecomesANote() = runBlocking {
        // This is the same store instance the worker updates, so the worker's status changes are
        // visible through it.
        val store = PendingUploadStore.getInstance(context)
        // Queues a 4096-byte file with a duration of 12, language "en" and the text "Standup",
        // which the last check finds as the note's title.
        val localId = PendingAudioSaver(context).savePendingAudio(audioFile(4096), 12, "en", "Standup", null, null, null)

        // Against the unreachable URL, the worker returns retry and leaves the item marked
        // "failed".
        ApiBaseUrl.baseUrl = "http://127.0.0.1:9/api/v1/"
        assertEquals(ListenableWorker.Result.retry(), TestListenableWorkerBuilder<UploadAudioWorker>(context).build().doWork())
        assertEquals("failed", store.items.value.single { it.localId == localId }.status)

        // Pointed back at the stub backend, the next run succeeds and the item leaves the queue.
        ApiBaseUrl.baseUrl = backend.baseUrl()
        assertEquals(ListenableWorker.Result.success(), TestListenableWorkerBuilder<UploadAudioWorker>(context).build().doWork())
        assertTrue(store.items.value.none { it.localId == localId })
        // The upload created a note titled "Standup" that has audio.
        assertTrue(runBlocking { api.listNotes(1, 50, null).data!!.items.any { it.title == "Standup" && it.audioUrl != null } })
    }

    @Test
    fun oldTranscribedAudioIsArchivedAndFreshAudioKept() = runBlocking {
        val old = audioFile(10)
        val fresh = audioFile(10)
        // Forty days before now, truncated to whole seconds, as an ISO offset string; the fresh
        // note uses the current time.
        val long = OffsetDateTime.now().minusDays(40).withNano(0).toString()
        // Both notes are completed, have clean text and local audio, and are saved as "synced".
        // Only createdAt differs, so the age alone decides what the worker does.
        NoteLocalStore.saveNote(NoteDto(id = "old", audioUrl = old.path, audioDuration = 2700, cleanText = "Minutes", status = "completed", createdAt = long), "synced")
        NoteLocalStore.saveNote(NoteDto(id = "fresh", audioUrl = fresh.path, audioDuration = 2700, cleanText = "Minutes", status = "completed", createdAt = OffsetDateTime.now().withNano(0).toString()), "synced")

        assertEquals(ListenableWorker.Result.success(), TestListenableWorkerBuilder<AudioRetentionWorker>(context).build().doWork())
        // Archiving deletes the old file and clears the note's audioUrl, while the fresh note
        // keeps both.
        assertFalse(old.exists())
        assertEquals(null, NoteLocalStore.getNoteById("old")!!.audioUrl)
        assertTrue(fresh.exists())
        assertEquals(fresh.path, NoteLocalStore.getNoteById("fresh")!!.audioUrl)
    }

    @Test
    fun anImportedAudioFileBecomesANoteAndAnUnreachableServerIsReported() {
        var opened: String? = null
        // The card uploads the file on its own and calls back with the note id; no tap is needed.
        show { UriPreviewCard(Uri.fromFile(audioFile(4096))) { opened = it } }
        compose.waitUntil(10_000) { opened != null }
        assertNotNull(runBlocking { api.getNote(opened!!).data!!.audioUrl })

        opened = null
        // The same import against the unreachable URL must show an error text and never call back.
        ApiBaseUrl.baseUrl = "http://127.0.0.1:9/api/v1/"
        show { UriPreviewCard(Uri.fromFile(audioFile(4096))) { opened = it } }
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Cannot connect to the backend service", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(null, opened)
    }

    @Test
    fun aQuickTextIsSavedAsANoteAndAFailedSaveIsShown() {
        var done = false
        // done receives the editor's Boolean result.
        show { NoteEditorScreen { done = it } }
        compose.onNode(hasSetTextAction()).performTextInput("Buy milk\nand bread")
        // The note's title is checked below to be the first line, and its clean text the whole
        // input.
        compose.onNodeWithText("✓").performClick()
        compose.waitUntil(10_000) { done }
        assertTrue(runBlocking { api.listNotes(1, 50, null).data!!.items.any { it.title == "Buy milk" && it.cleanText == "Buy milk\nand bread" } })

        done = false
        ApiBaseUrl.baseUrl = "http://127.0.0.1:9/api/v1/"
        show { NoteEditorScreen { done = it } }
        compose.onNode(hasSetTextAction()).performTextInput("Call Ann")
        compose.onNodeWithText("✓").performClick()
        // A failed save shows an error text, and done stays false.
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Failed to connect", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        assertFalse(done)
    }

    @Test
    fun aRefusedCaptureIsReportedAndDeviceAudioBecomesANote() {
        shadowOf(context).grantPermissions(Manifest.permission.RECORD_AUDIO)
        var done: String? = null
        // activity is reassigned because each show() builds a new activity.
        var activity = show { ScreenRecordingContent({ done = it }, {}) }
        compose.onNodeWithText("Start recording").performClick()
        // Answers the capture-consent request with RESULT_CANCELED, which the screen reports as a
        // denial.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        compose.onNodeWithText("Microphone or screen capture permission was denied").assertExists()

        activity = show { ScreenRecordingContent({ done = it }, {}) }
        compose.onNodeWithText("Start recording").performClick()
        // An OK result with an empty intent makes the screen start the projection service with
        // ACTION_START.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
        assertEquals(ProjectionRecordingForegroundService.ACTION_START, shadowOf(context).nextStartedService.action)
        // The capture service drives a device (media projection): its events stand in for a real take.
        EventBus.post(RecordingStarted(System.currentTimeMillis()))
        compose.onNodeWithText("Stop recording").assertExists()
        // The stop event carries the path of a 4096-byte file and a duration of 3; the screen
        // uploads it and reports the note id.
        EventBus.post(RecordingStopped(audioFile(4096).path, 3))
        compose.waitUntil(15_000) { done != null }
        assertNotNull(runBlocking { api.getNote(done!!).data!!.audioUrl })

        // Opened again, the screen waits for a new take: the one already uploaded is not sent twice.
        val notes = runBlocking { api.listNotes(1, 50, null).data!!.items.size }
        show { ScreenRecordingContent({}, {}) }
        compose.onNodeWithText("Tap start to record the screen.").assertExists()
        assertEquals(notes, runBlocking { api.listNotes(1, 50, null).data!!.items.size })
    }

    @Test
    fun theCaptureServiceHoldsTheForegroundAndReportsAProjectionItCannotGet() {
        val events = mutableListOf<Any>()
        // Collects every posted event, so the last one can be checked after the service starts.
        EventBus.subscribe { events.add(it) }
        // The consent result is OK, but this host hands out no media projection for it.
        val start = Intent(context, ProjectionRecordingForegroundService::class.java)
            .setAction(ProjectionRecordingForegroundService.ACTION_START)
            .putExtra("result_code", Activity.RESULT_OK).putExtra("result_data", Intent())
        // create() and then startCommand() run onStartCommand with start id 1.
        val service = Robolectric.buildService(ProjectionRecordingForegroundService::class.java, start).create().startCommand(0, 1).get()
        assertEquals(4108, shadowOf(service).lastForegroundNotificationId)
        // The service enters the foreground first, then posts the failure and stops itself.
        assertEquals(RecordingFailed("Screen capture was cancelled"), events.last())
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
