/*
 * Shares setup among three test classes through the abstract ImageManagerRoute. Before each test
 * it signs in, creates a note, and builds a ComponentActivity whose NavHost has a blank start and
 * the image_manager route. It then navigates to the note and waits for the empty list. pick taps
 * the add button, finds the ACTION_GET_CONTENT request among the activity's started-for-result
 * intents, and answers it with a file URI, which opens the crop dialog on that file. After each
 * test the graph returns to blank, the activity is torn down and the backend is stopped. The
 * subclasses cover uploading and a refused upload, square cropping and an unreadable file, and
 * loading a deleted note.
 */
package app.navigation

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.ask.signIn
import app.data.repository.NoteRepository
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
 * "image_manager/{noteId}" adds an image: the picked file (Robolectric's activity result) goes through the crop
 * dialog and is uploaded to the note on the stub backend. Native graphics decode and crop the images. Each job's
 * test is a class of its own, so that each runs in a JVM of its own.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class ImageManagerRoute {
    @OptIn(ExperimentalTestApi::class)
    @get:Rule
    val compose = createEmptyComposeRule(Dispatchers.Main)

    protected val backend = StubBackend.start()
    protected lateinit var repo: NoteRepository
    protected lateinit var noteId: String
    /**
     * The ActivityController is kept so that stop can drive the activity through pause, stop and
     * destroy.
     */
    protected lateinit var shown: ActivityController<ComponentActivity>
    /**
     * nav is assigned inside the composition, so it can be read only after setContent has
     * composed; runOnIdle below waits for that.
     */
    protected lateinit var nav: NavHostController

    @Before
    fun open() {
        repo = signIn(backend, "ann@example.org")
        noteId = runBlocking { repo.createNote("Whiteboard", "Photos of the board", null).data!!.id }
        shown = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        shown.get().setContent {
            nav = rememberNavController()
            NavHost(nav, "blank") {
                composable("blank") {}
                composable("image_manager/{noteId}") { NavDestinationContent(nav, 10).invoke(this, it) }
            }
        }
        // The route is entered from the blank start, so the image screen loads the note fresh.
        compose.runOnIdle { nav.navigate("image_manager/$noteId") }
        // The empty-state text confirms the route has loaded the new note, which has no images
        // yet.
        waitFor("No images yet")
    }

    @After
    fun stop() {
        // The graph returns to blank while the activity is still alive, so the image screen leaves
        // composition before teardown.
        compose.runOnIdle { nav.popBackStack("blank", false) }
        compose.waitForIdle()
        shown.pause().stop().destroy()
        backend.stop()
    }

    /**
     * Each poll first idles the main looper so that posted work runs between checks. It matches by
     * substring and gives up after 10 seconds.
     */
    protected fun waitFor(text: String) = compose.waitUntil(10_000) {
        shadowOf(Looper.getMainLooper()).idle()
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    /**
     * createTempFile returns a new file on each call. The unpainted TYPE_INT_RGB image is written
     * as a width-by-height PNG.
     */
    protected fun image(width: Int, height: Int) = File.createTempFile("board", ".png").also {
        ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", it)
    }

    /** Taps "Add image" and answers the picker with [file]; the crop dialog opens on it. */
    protected fun pick(file: File) {
        compose.onNodeWithText("Add image").performClick()
        compose.waitForIdle()
        val activity = shadowOf(shown.get())
        // generateSequence stops at the first null. first skips any other started requests and
        // throws if no ACTION_GET_CONTENT request was made.
        val request = generateSequence { activity.nextStartedActivityForResult }.first { it.intent.action == Intent.ACTION_GET_CONTENT }
        // The result is answered with RESULT_OK and the file's URI as its data, as a picker would
        // return it.
        activity.receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        waitFor("Crop image")
    }

    /**
     * Reads the attachments from the backend rather than from the screen.
     */
    protected fun attachments() = runBlocking { repo.getNote(noteId).data!!.attachments }

}

class ImageAddRouteTest : ImageManagerRoute() {
    @Test
    fun aPickedImageIsUploadedAndShownAndAFailedUploadSaysSo() {
        pick(image(200, 100))
        // assertExists throws while Done is missing, so it is wrapped in runCatching and retried,
        // with the looper idled on each try.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); runCatching { compose.onNodeWithText("Done").assertExists() }.isSuccess }
        compose.onNodeWithText("Done").performClick()
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            // Exactly one image tile means the upload finished and the dialog has closed.
            compose.onAllNodes(hasContentDescription("Image attachment")).fetchSemanticsNodes().size == 1
        }
        assertEquals(1, attachments().size)

        // The note is gone from the backend: the upload is refused and the screen shows why.
        runBlocking { repo.deleteNote(noteId) }
        // The note is already deleted, so this second pick leads to an upload the backend refuses.
        pick(image(50, 50))
        compose.onNodeWithText("Done").performClick()
        // The refusal is expected to surface as text containing "404".
        waitFor("404")
    }

}

class ImageCropRouteTest : ImageManagerRoute() {
    @Test
    fun theSquareShapeCropsThePickedImageAndAnUnreadableOneSaysSo() {
        pick(image(200, 100))
        // The 1:1 shape is chosen before Done, so the upload is the square crop.
        compose.onNodeWithText("1:1").performClick()
        compose.onNodeWithText("Done").performClick()
        // The screen shows the upload (the dialog gone) before the next image is picked.
        compose.waitUntil(10_000) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.onAllNodes(hasContentDescription("Image attachment")).fetchSemanticsNodes().size == 1
        }
        assertEquals(1, attachments().size)
        // single fails the test unless exactly one file whose name starts with img_crop is in the
        // cache directory.
        val cropped = shown.get().cacheDir.listFiles { f -> f.name.startsWith("img_crop") }!!.single()
        // inJustDecodeBounds fills in only outWidth and outHeight, without decoding the pixels.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }.also { BitmapFactory.decodeFile(cropped.path, it) }
        // From the 200 by 100 source, the square crop is expected to be 100 by 100, the length of
        // the shorter side.
        assertEquals(100 to 100, bounds.outWidth to bounds.outHeight)

        // An empty file can't be turned or cropped: the dialog says so, and nothing is uploaded.
        pick(File.createTempFile("empty", ".png"))
        // Rotating makes the dialog try to read the empty file.
        compose.onNodeWithText("Rotate 90°").performClick()
        waitFor("Cannot read the image")
        compose.onNodeWithText("Done").assertIsNotEnabled()
        // The count is still the one earlier upload, so nothing was sent for the empty file.
        assertEquals(1, attachments().size)
    }
}

class ImageLoadRouteTest : ImageManagerRoute() {
    @Test
    fun aNoteThatIsGoneSaysSo() {
        // The note is deleted after @Before has already shown its empty list.
        runBlocking { repo.deleteNote(noteId) }
        // Navigating again pushes a new entry for the same route, which loads the note afresh and
        // meets the deletion.
        compose.runOnIdle { nav.navigate("image_manager/$noteId") }
        waitFor("404")
    }
}
