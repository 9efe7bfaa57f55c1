/*
 * Lists the files in OfflineStore's base folder with their sizes and a total in megabytes, and
 * offers deleting one file or clearing all of them. update is the single refresh path. The screen
 * calls it once when it first composes. formatCacheSize, the per-file delete action and the clear
 * action receive the same files and total states, so each change ends with a fresh read of the
 * folder rather than an edit of the list. Sizes come from File.length and are shown in the
 * remembered "0.00" format.
 */
package app.notion.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.account.CacheFilesScreen
import app.account.ExportFormatAction
import app.data.local.CacheFileStat
import app.data.local.ModelComparator
import app.data.local.OfflineStore
import app.storage.localizedString
import app.ui.note.ActionDispatcher2
import app.util.ComposeComponents.backgroundColor
import java.text.DecimalFormat

/** Route cache_management: the size of the cache files, each file with its size, deleting one and clearing all. */
object FormatHelper {
    /** Reads the cache folder again: [files] gets its files, largest first, and [total] their size in MB. */
    @JvmStatic
    fun update(context: Context, format: DecimalFormat, files: MutableState<List<CacheFileStat>>, total: MutableState<String>) {
        // The store gets the context before its base folder is read.
        OfflineStore.attachContext(context)
        // A null folder, or a listFiles that returns null, gives an empty list. Only plain files
        // are kept, so subfolders are neither listed nor counted in the total.
        val stats = OfflineStore.baseDir?.listFiles()?.filter { it.isFile }
            ?.map { CacheFileStat(it.name, it.length()) }
            ?.sortedWith(ModelComparator(5)).orEmpty()
        files.value = stats
        total.value = megabytes(format, stats.sumOf { it.sizeBytes })
    }

    /**
     * Bytes are divided by 1024 twice before formatting; with "0.00", 1572864 bytes gives "1.50
     * MB".
     */
    fun megabytes(format: DecimalFormat, bytes: Long): String = format.format(bytes / 1024.0 / 1024.0) + " MB"

    @JvmStatic
    @Composable
    fun FormatSettings() {
        val context = LocalContext.current
        // Remembered, so every row and the total share one formatter across recompositions.
        val format = remember { DecimalFormat("0.00") }
        val files = remember { mutableStateOf(emptyList<CacheFileStat>()) }
        val total = remember { mutableStateOf("") }
        // Keyed on Unit, so this runs once on entry. Later refreshes come from the delete and
        // clear actions.
        LaunchedEffect(Unit) { update(context, format, files, total) }
        Column(
            modifier = Modifier.fillMaxSize().background(backgroundColor()).verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(localizedString("缓存大小：", "Cache size: ") + total.value, style = MaterialTheme.typography.titleMedium)
            if (files.value.isEmpty()) CacheFilesScreen()
            files.value.forEach { stat ->
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text(stat.name, Modifier.weight(1f))
                    Text(megabytes(format, stat.sizeBytes))
                    // Each row's action gets its own file entry plus the shared states, so it can
                    // refresh the list after deleting.
                    TextButton(onClick = ActionDispatcher2(stat, context, format, files, total, 1)) { Text(localizedString("删除", "Delete")) }
                }
            }
            // Disabled when no files were found, so clearing an empty cache is not offered.
            Button(
                onClick = { ExportFormatAction(context, format, files, total, 1).invoke() },
                enabled = files.value.isNotEmpty(),
                modifier = Modifier.fillMaxWidth()
            ) { Text(localizedString("清除缓存", "Clear cache")) }
        }
    }
}

/** The cache list and total after a file was deleted, as the delete action calls it. */
fun formatCacheSize(context: Context, format: DecimalFormat, files: MutableState<List<CacheFileStat>>, total: MutableState<String>) =
    FormatHelper.update(context, format, files, total)
