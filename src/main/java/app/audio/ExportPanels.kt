/*
 * Lays out three panels of the export screen in Compose. Each is a titled column of rows whose
 * buttons start their work on the caller's coroutine scope, not during composition. The file and
 * audio panels give every row an Export and a Share button from one loop over false and true, pass
 * that flag to their action, and have every row write the one statusState the caller supplies. The
 * share-targets panel instead renders a ShareSettingsContent holder that it keeps across
 * recompositions.
 */
package app.audio

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.data.repository.NoteRepository
import app.storage.localizedString
import app.util.ComposeComponents
import com.altalio.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The export screen's file panel: one row a format, whose buttons have the backend export the note
 * in it (ExportFileAction) and then open the file or share it.
 */
@Composable
fun ExportOptionsContent(
    scope: CoroutineScope,
    repository: NoteRepository,
    noteId: String,
    context: Context,
    statusState: MutableState<String>,
) {
    Column(modifier = Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(
            text = stringResource(R.string.export_format_title),
            color = ComposeComponents.textColor(),
            style = MaterialTheme.typography.titleMedium,
        )
        // Each pair is a format key and its label. Only the key reaches ExportFileAction, and the
        // list order is the row order, so markdown comes first and json last.
        val formats = listOf(
            "markdown" to stringResource(R.string.export_format_markdown),
            "txt" to stringResource(R.string.export_format_txt),
            "pdf" to stringResource(R.string.export_format_pdf),
            "html" to stringResource(R.string.export_format_html),
            "json" to stringResource(R.string.export_format_json),
        )
        for ((format, label) in formats) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(text = label, modifier = Modifier.weight(1f), color = ComposeComponents.textColor())
                // Looping over false, then true puts Export before Share. The same flag picks the
                // button text below, so share = true both launches a sharing run and shows
                // "Share".
                for (share in listOf(false, true)) {
                    OutlinedButton(
                        onClick = {
                            scope.launch {
                                // This runs inside the launched coroutine, so the click handler
                                // returns at once. Every row and both buttons hand over the same
                                // statusState, so all of them report into one status value.
                                ExportFileAction(repository, noteId, format, context, statusState, share).execute()
                            }
                        },
                        shape = RoundedCornerShape(12.dp),
                    ) {
                        Text(if (share) localizedString("分享", "Share") else localizedString("导出", "Export"))
                    }
                }
            }
        }
    }
}

/**
 * The export screen's panel of outside apps: ShareSettingsContent's first panel, a card a target
 * (ExportTargetAction) and the copy of the note as Markdown (ShareActions kind 0).
 */
@Composable
fun ShareTargetsContent(
    context: Context,
    scope: CoroutineScope,
    repository: NoteRepository,
    noteId: String,
    noteState: MutableState<*>,
    loadingState: MutableState<*>,
    messageState: MutableState<*>,
    listState: MutableState<*>,
) {
    // Only context, scope, repository and noteId are keys. Passing different state holders with
    // the same keys keeps the holder built first, so the old holders are still the ones used.
    remember(context, scope, repository, noteId) {
        ShareSettingsContent(context, scope, repository, noteId, noteState, loadingState, messageState, listState)
    }.content()
}

/**
 * The export screen's audio panel: the note's audio files, each exported to the app's export
 * folder and opened or shared (ExportAudioAction).
 */
@Composable
fun ShareSettingsContent(
    items: List<ExportAudioSource>,
    scope: CoroutineScope,
    context: Context,
    statusState: MutableState<String>,
) {
    Column(modifier = Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(
            text = localizedString("音频文件", "Audio files"),
            color = ComposeComponents.textColor(),
            style = MaterialTheme.typography.titleMedium,
        )
        // With no items this message shows under the title, and the loop below draws no rows.
        if (items.isEmpty()) {
            Text(
                text = localizedString("这条笔记没有音频", "This note has no audio"),
                color = ComposeComponents.mutedTextColor(),
                style = MaterialTheme.typography.bodySmall,
            )
        }
        for (item in items) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The item's Chinese and English titles go through localizedString, just as the
                // button labels do.
                Text(text = localizedString(item.titleZh, item.titleEn), modifier = Modifier.weight(1f), color = ComposeComponents.textColor())
                // As in the file panel, false then true gives Export then Share, and the flag goes
                // to ExportAudioAction with that item.
                for (share in listOf(false, true)) {
                    OutlinedButton(
                        onClick = { scope.launch { ExportAudioAction(context, statusState, item, share).execute() } },
                        shape = RoundedCornerShape(12.dp),
                    ) {
                        Text(if (share) localizedString("分享", "Share") else localizedString("导出", "Export"))
                    }
                }
            }
        }
    }
}
