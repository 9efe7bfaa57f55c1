/*
 * Runs the real Application and repositories against the stub backend. start() points the
 * "server_config_prefs" base URL at the backend and runs onCreate again so the app reads it, and
 * every repository is built on a new ApiServiceFactory.create(). Sign-in goes through the
 * email-code flow; its token ends up in the global authToken and in "auth_prefs", and later calls
 * carry it. Offline work is queued in OfflineStore and flushed by the unique work
 * "sync_pending_ops_kick", which WorkManager's test driver releases.
 */
package app.data.repository

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import app.audio.NoteLoader
import app.auth.sendVerificationCode
import app.auth.verifyEmailCode
import app.data.local.NoteLocalStore
import app.data.local.OfflineStore
import app.data.local.PendingUploadStore
import app.storage.ApiBaseUrl
import app.storage.appContext
import app.storage.authToken
import app.sync.PendingAudioSaver
import app.util2.ApiServiceFactory
import com.altalio.app.AltaLioApplication
import com.altalio.app.R
import com.altalio.app.worker.UploadAudioWorker
import java.io.File
import java.net.ServerSocket
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubBackend

/**
 * The data layer as the program joins it: the Application reads the "server_config_prefs" base URL, the
 * repositories call ApiServiceFactory.create()'s ApiService on the stub backend.
 */
@RunWith(RobolectricTestRunner::class)
class NoteRepositoryTest {
    private val backend = StubBackend.start()
    private val app = ApplicationProvider.getApplicationContext<AltaLioApplication>()
    private lateinit var repo: NoteRepository

    @Before
    fun start() {
        // Installs WorkManager's test version for this Application, so the offline test can find
        // work by name and release it through getTestDriver.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        // The helper is static and outlives the previous test's Application, so it is closed
        // before the reference is dropped.
        NoteLocalStore.dbHelper?.close()
        NoteLocalStore.dbHelper = null // a fresh database for each test's Application
        // commit() writes synchronously, so the URL is already stored when onCreate reads it on
        // the next line.
        app.getSharedPreferences("server_config_prefs", Context.MODE_PRIVATE).edit().putString("base_url", backend.baseUrl()).commit()
        app.onCreate()
        repo = NoteRepository(ApiServiceFactory.create())
    }

    @After
    fun stop() = backend.stop()

    private fun signIn(email: String) = runBlocking {
        appContext = app
        val auth = AuthRepository(ApiServiceFactory.create())
        auth.api.registerSendCode(mapOf("email" to email))
        assertEquals(0, auth.verifyEmail(email, backend.lastCode(email)!!).code)
    }

    @Test
    fun signInWithCodeSavesTheTokenAndTheNextCallCarriesIt() = runBlocking {
        // Starts signed out, so the token found afterwards can only come from this sign-in.
        authToken = null
        val auth = AuthRepository(ApiServiceFactory.create())
        val error = mutableStateOf<String?>(null)
        val code = mutableStateOf("")
        // The same code state goes to both calls, and verifyEmailCode reads the code from it.
        sendVerificationCode(auth, "ann@example.org", app, mutableStateOf(false), error, mutableStateOf(null), code, mutableStateOf(0))
        var signedIn = false
        verifyEmailCode(app, auth, "ann@example.org", mutableStateOf(false), error, code) { signedIn = true }

        assertTrue(error.value, signedIn)
        assertEquals(authToken, app.getSharedPreferences("auth_prefs", Context.MODE_PRIVATE).getString("token", null))
        // A service created after the sign-in still reaches the account, so the saved token
        // carries over to it.
        assertEquals("ann@example.org", ApiServiceFactory.create().accountMe().data!!.email)
    }

    @Test
    fun noteIsCreatedListedUpdatedTrashedAndRestored() = runBlocking {
        signIn("ann@example.org")
        val note = repo.createNote("Groceries", "Buy milk.", "Buy milk.").data!!
        assertEquals(listOf(note.id), repo.fetchNotesPage("active", 1).data!!.items.map { it.id })

        assertEquals(0, repo.updateNote(note.id, "Groceries", "Buy milk and eggs.", note.version).code)
        // The second update still sends the original version, which the first update superseded.
        // The backend answers 409 with its current note, whose text is the first update's.
        val stale = repo.updateNote(note.id, "Groceries", "Buy bread.", note.version)
        assertEquals(409, stale.code)
        assertEquals("Buy milk and eggs.", stale.data!!.cleanText)

        repo.trashNote(note.id)
        assertTrue(repo.fetchNotesPage("active", 1).data!!.items.isEmpty())
        assertEquals(listOf(note.id), repo.fetchNotesPage("trash", 1).data!!.items.map { it.id })
        repo.restoreNote(note.id)
        assertEquals("Buy milk and eggs.", repo.fetchNotesPage("active", 1).data!!.items.single().cleanText)
    }

    @Test
    fun savedRecordingUploadsAsAnAudioNote() = runBlocking {
        signIn("ann@example.org")
        // it % 64 gives bytes 0 to 63 repeated 64 times; the download at the end must return
        // exactly these.
        val bytes = ByteArray(4096) { (it % 64).toByte() }
        val file = File(app.filesDir, "take1.m4a").apply { writeBytes(bytes) }
        PendingAudioSaver(app).savePendingAudio(file, 3, "en", "Kitchen idea", null, null, null)

        val result = TestListenableWorkerBuilder<UploadAudioWorker>(app).build().doWork()
        assertEquals(ListenableWorker.Result.success(), result)
        assertTrue(PendingUploadStore.getInstance(app).items.value.isEmpty())
        val note = repo.fetchNotesPage("active", 1).data!!.items.single()
        assertEquals("audio", note.noteType)
        assertArrayEquals(bytes, URL(backend.origin() + note.audioUrl).readBytes())
    }

    @Test
    fun changeMadeOfflineIsQueuedAndSentBySyncOpsWorkerWhenTheServerIsBack() = runBlocking {
        signIn("ann@example.org")
        val note = repo.createNote("Groceries", "Buy milk.", "Buy milk.").data!!
        val todo = repo.createTodo("Call the plumber").data!!
        // Binding port 0 yields a free port, and use closes the socket at once, so nothing listens
        // there and every call fails to connect.
        ApiBaseUrl.baseUrl = "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/api/v1/"

        assertEquals(NoteRepository.OFFLINE, repo.trashNote(note.id).code)
        // While the trash waits in the queue, the note is still readable with its old text.
        assertEquals("Buy milk.", repo.getNote(note.id).data!!.cleanText)
        assertEquals(NoteRepository.OFFLINE, repo.deleteTodo(todo.id).code)
        assertEquals(listOf("trash_note", "delete_todo"), OfflineStore.getPendingSyncOps().map { it.opType })

        ApiBaseUrl.baseUrl = backend.baseUrl()
        val workManager = WorkManager.getInstance(app)
        // The offline failure enqueued this unique work; single() fails the test unless exactly
        // one such work exists.
        val kick = workManager.getWorkInfosForUniqueWork("sync_pending_ops_kick").get().single()
        // Constrained work waits in the test WorkManager until its constraints are marked met.
        // This happens only after the base URL points at the backend again.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setAllConstraintsMet(kick.id)
        val deadline = System.currentTimeMillis() + 10_000
        // Idles Robolectric's main looper every 20 ms, running what was posted to it, until the
        // work finishes or 10 seconds pass.
        while (!workManager.getWorkInfoById(kick.id).get()!!.state.isFinished && System.currentTimeMillis() < deadline) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(kick.id).get()!!.state)
        assertEquals(listOf(note.id), repo.fetchNotesPage("trash", 1).data!!.items.map { it.id })
        assertTrue(repo.fetchTodos(null, null).data!!.items.isEmpty())
        assertTrue(OfflineStore.getPendingSyncOps().isEmpty())
    }

    @Test
    fun serverErrorsReachTheCallerAsTheirFriendlyMessage() = runBlocking {
        signIn("ann@example.org")
        val error = mutableStateOf<String?>(null)
        // The backend has no note with this id, and NoteLoader turns the failure into the
        // web_request_failed string.
        NoteLoader(repo, "no-such-note", mutableStateOf(null), mutableStateOf(emptyList()), mutableStateOf(true), app, error).load(this)
        assertEquals(app.getString(R.string.web_request_failed), error.value)

        val auth = AuthRepository(ApiServiceFactory.create())
        auth.api.registerSendCode(mapOf("email" to "bob@example.org"))
        // The test expects the backend to refuse "000000" and its message, "invalid code", to
        // reach error unchanged.
        verifyEmailCode(app, auth, "bob@example.org", mutableStateOf(false), error, mutableStateOf("000000")) {}
        assertEquals("invalid code", error.value)
    }
}
