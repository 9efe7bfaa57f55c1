/*
 * Writes two cache files through OfflineStore, renders FormatHelper.FormatSettings and checks the
 * total, a delete of the first listed file and a full clear. attachContext runs first so that
 * cacheFile has a directory to resolve against; cacheFile is force-unwrapped, so a null there
 * fails the test.
 */
package app.notion.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ApplicationProvider
import app.account.awaitText
import app.account.screenRule
import app.account.withHostActivity
import app.data.local.OfflineStore
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** cache_management: the cache files are listed largest first with their total; one is deleted, then all are cleared. */
@RunWith(RobolectricTestRunner::class)
class CacheManagementTest {
    private val compose = screenRule()
    @get:Rule val rules = withHostActivity(compose)

    @Test
    fun filesAreListedDeletedAndCleared() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        OfflineStore.attachContext(context)
        // 3 * 1024 * 1024 = 3,145,728 bytes appears as 3.00 MB, so the screen divides by 1024 *
        // 1024; with the 1 MB file the total is 4.00 MB.
        OfflineStore.cacheFile("notes.json")!!.writeBytes(ByteArray(3 * 1024 * 1024))
        OfflineStore.cacheFile("topics.json")!!.writeBytes(ByteArray(1024 * 1024))
        compose.setContent { FormatHelper.FormatSettings() }
        compose.awaitText("Cache size: 4.00 MB")

        // The first Delete removes notes.json, the larger file, because the list is largest first;
        // only topics.json is left, at 1.00 MB.
        compose.onAllNodesWithText("Delete")[0].performSemanticsAction(SemanticsActions.OnClick)
        compose.awaitText("Cache size: 1.00 MB")
        // The directory listing must hold exactly topics.json, so the delete removes the file on
        // disk, not just its row.
        assertEquals(listOf("topics.json"), OfflineStore.baseDir!!.list()!!.toList())

        compose.onNodeWithText("Clear cache").performSemanticsAction(SemanticsActions.OnClick)
        compose.awaitText("No cache files")
        compose.awaitText("Cache size: 0.00 MB")
        // Clear cache is disabled once nothing is left.
        compose.onNodeWithText("Clear cache").assertIsNotEnabled()
    }
}
