/*
 * Signs the session out by clearing the global authToken just before the save, then waits for the
 * error card's Retry button. It then restores the same token and retries on the same screen.
 * assertNull shows that the failed attempt never reached onNoteSaved, so the id read after Retry
 * comes from the retried save.
 */
package app.capture

import android.net.Uri
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.storage.authToken
import app.util2.ScanContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The scan screen's error card: a document save that failed (signed out) is saved by Retry once signed in again.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScanRetryTest : ScanScreenHost() {
    @Test
    fun aFailedSaveIsRetriedOnceSignedInAgain() {
        var saved: String? = null
        show { ScanContent(imageUri = Uri.fromFile(widePage("Invoice 42 paid")), scanMode = "document", onNoteSaved = { saved = it }) }
        compose.onNodeWithText("1 page(s) captured").assertExists()
        // Kept so the retry runs under the session that signIn opened.
        val token = authToken
        authToken = null
        compose.onNodeWithText("Finish and save").performScrollTo().performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Retry")).fetchSemanticsNodes().isNotEmpty() }
        assertNull(saved)

        authToken = token
        compose.onNodeWithText("Retry").performScrollTo().performClick()
        compose.waitUntil(10_000) { saved != null }
        assertEquals("Page 1\nInvoice 42 paid", note(saved!!).cleanText)
    }
}
