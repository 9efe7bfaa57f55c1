/*
 * Feeds ScanContent its image through a Compose state, so setting a new Uri while the screen is up
 * adds a page without rebuilding the activity. The test selects, removes and saves pages through
 * the screen's buttons, then reads the saved note back from the backend. The second half keeps
 * using the same screen after the save, and the test expects its page list to still hold the
 * remaining page.
 */
package app.capture

import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.util2.ScanContent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * A document scan's page list on the ocr route's screen: a page is picked and removed before the save, and a scan
 * with no pages left is refused.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanPageListTest : ScanScreenHost() {
    @Test
    fun aPageIsPickedAndRemovedBeforeSavingAndNoPagesLeftIsRefused() {
        var saved: String? = null
        val image = mutableStateOf(Uri.fromFile(widePage("Invoice 42 paid")))
        show { ScanContent(imageUri = image.value, scanMode = "document", onNoteSaved = { saved = it }) }
        compose.onNodeWithText("1 page(s) captured").assertExists()
        val second = Uri.fromFile(widePage("Paid on Monday"))
        // runOnIdle sets the state on the main thread once Compose is idle, so the next assertion
        // sees the recomposed list with page 2.
        compose.runOnIdle { image.value = second }
        compose.onNodeWithText("Page 2").assertExists()
        compose.onNodeWithText("1").performScrollTo().performClick()
        compose.onNodeWithText("Previewing page 1").assertExists()
        compose.onNodeWithText("Remove page").performScrollTo().performClick()
        compose.onNodeWithText("Removed the current page. 1 page(s) remain").assertExists()
        compose.onNodeWithText("Finish and save").performScrollTo().performClick()
        compose.waitUntil(10_000) { saved != null }
        // The page that survives was captured second, but it is renumbered and saved under "Page
        // 1".
        assertEquals("Page 1\nPaid on Monday", note(saved!!).cleanText)

        compose.onNodeWithText("Page 1").performScrollTo().performClick()
        compose.onNodeWithText("Remove page").performScrollTo().performClick()
        // Removing the only page empties the list, so the save below has nothing to send and is
        // refused.
        compose.onNodeWithText("Removed the current page. Capture the first page again").assertExists()
        compose.onNodeWithText("Finish and save").performScrollTo().performClick()
        compose.onNodeWithText("Capture at least one document page first").assertExists()
    }
}
