package app.capture

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.api.service.ApiService
import app.launch.LaunchPayload
import app.scan.LocalMeshScanPayload
import app.scan.MeshKind
import app.util.appDestinations
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import stubs.server.StubBackend

/**
 * The graph's "scan" route (NavGraphRoute kind 1, the QR scanner) on the stub backend. The camera is not granted
 * here, so the scanner offers its photo picker, and the picked image is Robolectric's activity result. Native
 * graphics decode the QR images.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanRouteTest {
    // The screen's coroutines resume on the main thread, where navigation must run.
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val compose = createEmptyComposeRule(Dispatchers.Main)

    private lateinit var backend: StubBackend
    private lateinit var api: ApiService
    private lateinit var shown: ActivityController<ComponentActivity>
    private lateinit var nav: NavHostController
    private val pendingTarget = mutableStateOf<LocalMeshScanPayload?>(null)

    @Before
    fun openScan() {
        backend = StubBackend.start()
        api = app.testing.signIn(backend)
        shown = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        shown.get().setContent {
            nav = rememberNavController()
            NavHost(nav, "blank") {
                composable("blank") {}
                appDestinations(null, nav, {}, mutableStateOf<LaunchPayload?>(null), pendingTarget)
            }
        }
        compose.runOnIdle { nav.navigate("scan") }
    }

    @After
    fun stop() {
        // The route's screen leaves the composition before the activity goes.
        compose.runOnIdle { nav.popBackStack("blank", false) }
        compose.waitForIdle()
        shown.pause().stop().destroy()
        backend.stop()
        // Work that the teardown posted to the main thread runs now: Robolectric drops what is left, and Compose's
        // dispatcher, which thinks it still waits for it, would hand the next test no snapshot changes.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the scanner's photo button and answers the picker with [file]. */
    private fun pick(file: File) {
        compose.onNodeWithText("Photos").performClick()
        compose.waitForIdle()
        val activity = shadowOf(shown.get())
        val request = generateSequence { activity.nextStartedActivityForResult }.first { it.intent.action == Intent.ACTION_GET_CONTENT }
        activity.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    private fun route() = nav.currentBackStackEntry?.destination?.route

    /** Waits, running the main looper's posted work, until the scanner has moved to [expected]. */
    private fun waitForRoute(expected: String) = compose.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idle()
        route() == expected
    }

    private fun notes() = runBlocking { api.listNotes(1, 50, null).data!!.items }

    @Test
    fun scannedCodesOpenTheirRoutesAndAnEmptyImageIsIgnored() {
        compose.onNodeWithText("Camera permission is required to scan").assertExists()

        // An empty image holds no code, and a file that cannot be read gives none: the scanner stays open and saves nothing.
        pick(File.createTempFile("empty", ".jpg"))
        pick(File("missing.jpg"))
        Thread.sleep(500)
        compose.waitForIdle()
        assertEquals("scan", route())
        assertEquals(0, notes().size)

        // Plain text becomes a new note, which opens.
        pick(qrImage("Invoice 42 paid"))
        waitForRoute("note/{noteId}")
        val note = notes().single()
        assertEquals(note.id, nav.currentBackStackEntry!!.arguments!!.getString("noteId"))
        assertEquals("Invoice 42 paid", note.cleanText)

        // Another phone's local pairing code is handed to the devices screen, which answers it.
        compose.runOnIdle { nav.popBackStack("blank", false); nav.navigate("scan") }
        pick(qrImage("altalio://mesh/hello?data=abc123"))
        waitForRoute("devices")
        assertEquals(LocalMeshScanPayload(MeshKind.Hello, "abc123"), pendingTarget.value)
        compose.waitUntil(5_000) {
            shadowOf(Looper.getMainLooper()).idle()
            runCatching { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("abc123")) }.isSuccess
        }
    }

    @Test
    fun devicesLinksAndLoginsFromCodesAndRefusedCodesKeepTheScannerOpen() {
        val shared = runBlocking {
            val source = api.createNote(mapOf("title" to "Pasta", "clean_text" to "Boil water. Add salt.")).data!!
            api.createNoteShare(source.id, mapOf("allowCopy" to true)).data!!
        }
        // A page that the server cannot read and a pairing code that it does not know: nothing is made, the scanner stays.
        pick(qrImage(backend.origin() + "/s/unknown"))
        pick(qrImage("altalio://devices/connect?token=unknown"))
        Thread.sleep(1_000)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("scan", route())
        assertEquals(1, notes().size)

        // A watch's code connects it, and the devices screen opens.
        pick(qrImage("altalio://device?code=W-1234&name=Wrist"))
        waitForRoute("devices")
        assertTrue(runBlocking { api.devices().data!!.items }.any { it.deviceName == "Wrist" })

        // A shared page's link becomes a note, which opens.
        compose.runOnIdle { nav.popBackStack("blank", false); nav.navigate("scan") }
        pick(qrImage(backend.origin() + shared.shareUrl))
        waitForRoute("note/{noteId}")
        val clipped = notes().single { it.id == nav.currentBackStackEntry!!.arguments!!.getString("noteId") }
        assertTrue(clipped.cleanText.orEmpty().contains("Boil water. Add salt."))

        // Another device's login code opens its confirmation.
        compose.runOnIdle { nav.popBackStack("blank", false); nav.navigate("scan") }
        pick(qrImage("altalio://login?token=T0K3N"))
        waitForRoute("login_confirm?token={token}")
        assertEquals("T0K3N", nav.currentBackStackEntry!!.arguments!!.getString("token"))
    }
}
