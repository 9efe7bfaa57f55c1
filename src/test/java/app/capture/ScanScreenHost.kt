package app.capture

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import app.api.service.ApiService
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.StubBackend

/**
 * What the ocr route's screen tests share: a signed-in stub backend, a plain activity to show the screen in, and page
 * images. Each test class runs in its own JVM, so a class shows few screens (native graphics decode the pages).
 */
abstract class ScanScreenHost {
    @get:Rule
    val compose = createEmptyComposeRule()

    protected val context: Context = ApplicationProvider.getApplicationContext()
    protected lateinit var backend: StubBackend
    protected lateinit var api: ApiService
    private var shown: ActivityController<ComponentActivity>? = null

    @Before
    fun signIn() = runBlocking {
        backend = StubBackend.start()
        api = app.testing.signIn(backend)
    }

    @After
    fun stop() {
        compose.waitForIdle()
        shown?.pause()?.stop()?.destroy()
        backend.stop()
        // What the teardown posted runs now; Robolectric would drop it, and Compose's dispatcher would wait for it still.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The activity that [show] shows its screen in. */
    protected val shownActivity: ComponentActivity get() = shown!!.get()

    protected fun show(content: @Composable () -> Unit) {
        shown?.pause()?.stop()?.destroy()
        shown = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        shown!!.get().setContent(content = content)
    }

    /** A 360x240 page: a QR code of [text] with white margins left and right. */
    protected fun widePage(text: String): File {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
        val image = BufferedImage(360, 240, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 360) for (y in 0 until 240) {
            val dark = x in 60 until 300 && matrix[x - 60, y]
            image.setRGB(x, y, if (dark) 0 else 0xFFFFFF)
        }
        return File.createTempFile("page", ".png").also { ImageIO.write(image, "png", it) }
    }

    protected fun note(id: String) = runBlocking { api.getNote(id).data!! }
}

/** A 240x240 image of a QR code of [text]. */
internal fun qrImage(text: String): File {
    val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
    val image = BufferedImage(matrix.width, matrix.height, BufferedImage.TYPE_INT_RGB)
    for (x in 0 until matrix.width) for (y in 0 until matrix.height) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xFFFFFF)
    return File.createTempFile("qrcode", ".png").also { ImageIO.write(image, "png", it) }
}
