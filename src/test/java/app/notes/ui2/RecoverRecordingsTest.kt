/*
 * Shows RecoveryContent over a pending upload queue holding two recordings. One has its file but a
 * record stuck in "uploading"; the other's file was never written. The screen must put the stuck
 * one back to "pending" and report the count, while listing the other as missing with a disabled
 * re-upload button and leaving it in the store. start() signs in, saves the token to "auth_prefs"
 * and installs a test WorkManager before the store is touched; stop() disposes of the activity and
 * stops the backend.
 */
package app.notes.ui2

import android.app.Application
import android.content.Context
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import app.data.local.PendingUploadStore
import app.storage.AppSettings
import app.storage.authToken
import app.sync.PendingAudioSaver
import app.testing.signIn
import app.util2.RecoveryContent
import java.io.File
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
import org.robolectric.android.controller.ActivityController
import stubs.server.StubBackend

/** The recover_recordings screen; a class of its own, as its screen's state outlives a test in one JVM. */
@RunWith(RobolectricTestRunner::class)
class RecoverRecordingsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val backend = StubBackend.start()
    private var shown: ActivityController<ComponentActivity>? = null

    @After
    fun stop() {
        compose.waitForIdle()
        // The views come off the window before destroy, so the screen's composition is disposed
        // of.
        shown?.apply { (get().window.decorView as ViewGroup).removeAllViews() }?.pause()?.stop()?.destroy()
        backend.stop()
    }

    @Before
    fun start() {
        signIn(backend)
        // The token stored is the one left in authToken by signIn; commit() writes it before the
        // screen reads anything.
        context.getSharedPreferences("auth_prefs", Context.MODE_PRIVATE).edit().putString("token", authToken).commit()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
    }

    /**
     * Builds one activity per call without disposing of an earlier one, and is called once in this
     * test.
     */
    private fun show() {
        shown = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        shown!!.get().setContent { RecoveryContent() }
    }

    @Test
    fun anUploadCutOffByACrashIsQueuedAgainAndAMissingFileCannotBe() {
        val store = PendingUploadStore.getInstance(context)
        // 4096 bytes are written first, so this recording's file exists; its duration is 30.
        val cut = runBlocking { PendingAudioSaver(context).savePendingAudio(File(context.filesDir, "take.m4a").apply { writeBytes(ByteArray(4096)) }, 30, "en", null, null, null, null) }
        // The file path is never written, so this recording has no file behind it.
        val lost = runBlocking { PendingAudioSaver(context).savePendingAudio(File(context.filesDir, "gone.m4a"), 30, "en", null, null, null, null) }
        // The app died mid-upload ten minutes ago.
        store.items.value = store.items.value.map {
            // Only the cut item gets both the "uploading" status and the old timestamp; the lost
            // item keeps what the save gave it.
            if (it.localId == cut) it.copy(status = "uploading", updatedAt = System.currentTimeMillis() - 600_000) else it
        }
        // The language is written and then loaded into AppSettings, so the texts checked below
        // come out in English.
        context.getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putString("language", "en").commit()
        AppSettings.loadSettings(context)
        show()
        // Exactly one item is recovered; the recording with no file is not counted.
        compose.waitUntil(5_000) { compose.onAllNodes(hasText("Recovered 1 interrupted recording(s); waiting to retry.")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals("pending", store.items.value.single { it.localId == cut }.status)
        compose.onNodeWithText("Local file missing").assertExists()
        // Exactly one disabled "Upload again" node exists, matching the single recording whose
        // file is missing.
        assertEquals(1, compose.onAllNodes(hasText("Upload again") and isNotEnabled()).fetchSemanticsNodes().size)
        // The recording with the missing file stays queued and is not dropped.
        assertTrue(store.items.value.any { it.localId == lost })
    }

}
