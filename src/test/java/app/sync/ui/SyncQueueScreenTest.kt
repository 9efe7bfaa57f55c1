package app.sync.ui

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertCountEquals
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import app.data.local.OfflineStore
import app.storage.AppSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** "sync_status": an operation queued offline shows as pending in the sync queue; failed ones are retried. */
@RunWith(RobolectricTestRunner::class)
class SyncQueueScreenTest {
    @get:Rule val compose = createEmptyComposeRule()

    private fun queueOneDeletion() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // A test WorkManager is set up before anything is queued, so any work the store enqueues
        // has a manager to go to.
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        OfflineStore.attachContext(context)
        // The local store outlives one test in this JVM; start from an empty queue as after sign-out.
        OfflineStore.clearAll()
        // This single deletion is the queue's only operation, which gives "1 records · pending 1".
        OfflineStore.deleteTodo("todo-7")
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun queuedOperationShowsAsPending() {
        queueOneDeletion()
        val view = Robolectric.buildActivity(ComponentActivity::class.java).setup().get().apply { setContent { SyncQueueUi.SyncQueueScreen() } }.window.decorView
        compose.onNodeWithText("1 records · pending 1 · failed 0 · done 0").assertExists()
        compose.onNodeWithText("todo: 1", substring = true).assertExists()
        // The count card (its total, "1") is drawn light, on the card colour, under its dark text.
        val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }
        // The pixel is sampled at the horizontal middle of the window and the vertical middle of
        // the "1" node; a luminance above 0.5 counts as light.
        assertTrue(Color(shot.getPixel(shot.width / 2, compose.onNodeWithText("1").fetchSemanticsNode().boundsInWindow.center.y.toInt())).luminance() > 0.5f)
    }

    @Test
    fun failedOperationIsRetried() {
        queueOneDeletion()
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { SyncQueueUi.SyncQueueScreen() }
        compose.onNodeWithText("Retry failed").performClick()
        // With nothing failed yet, the retry reports that there is nothing to retry.
        compose.onNodeWithText("No failed items to retry").assertExists()
        // The sixth failed attempt marks the operation failed.
        val op = OfflineStore.getPendingSyncOps().single()
        repeat(6) { OfflineStore.recordSyncFailure(op.id, "offline") }
        compose.onNodeWithText("Retry failed").performClick()
        compose.onNodeWithText("Retried 1 failed records").assertExists()
        // single() also checks that the retry reset the operation's status and did not add a copy.
        assertEquals("pending", OfflineStore.getPendingSyncOps().single().status)
    }

    @Test
    fun familyLocalSyncIsOfferedToAParentAndStored() {
        queueOneDeletion()
        val context = ApplicationProvider.getApplicationContext<Context>()
        AppSettings.setPrimaryPersona(context, "work")
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent { SyncQueueUi.SyncQueueScreen() }
        // Off and not a parent: only the two list switches, no family sync switch.
        compose.onAllNodes(isToggleable()).assertCountEquals(2)

        AppSettings.setPrimaryPersona(context, "parent")
        // The persona changes without the activity being rebuilt, so the screen observes the
        // setting; the new switch is the first toggleable node.
        compose.onAllNodes(isToggleable()).assertCountEquals(3)
        compose.onAllNodes(isToggleable())[0].performClick()
        compose.onAllNodes(isToggleable())[0].assertIsOn()
        // Mode 0 is MODE_PRIVATE; the tap must have written the flag under "family_local_sync".
        assertTrue(context.getSharedPreferences("app_settings", 0).getBoolean("family_local_sync", false))
        AppSettings.familyLocalSync.value = false
        // The in-memory value is reset and then reloaded, so it can only be true again if the
        // preference was persisted.
        AppSettings.loadSettings(context)
        assertTrue(AppSettings.familyLocalSync.value)
        // Toggling the switch leaves the queue untouched.
        compose.onNodeWithText("1 records · pending 1 · failed 0 · done 0").assertExists()
    }
}
