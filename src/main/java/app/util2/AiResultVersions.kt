/*
 * Supports the version sheet of an AI result: one function loads a result's versions into states
 * the caller owns, and two composables draw those states and restore a version. The loading flag,
 * error text, version list, current result and the id of the version being restored are all passed
 * in. Loading and drawing meet only through these states. A restore calls the repository with the
 * note, result and version ids. It then either stores the returned result and closes the sheet, or
 * writes the error into loadError.
 */
package app.util2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.data.repository.NoteRepository
import app.storage.localizedString
import app.ui.note.AiVersionsLoader
import com.altalio.app.data.model.AiActionResultDto
import com.altalio.app.data.model.AiResultVersionDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Loads the versions of [source] into the version sheet's states (AiVersionsLoader's load), on the main thread where the sheet reads them. */
suspend fun loadAiResultVersions(
    repository: NoteRepository,
    noteId: String,
    source: AiActionResultDto,
    isLoading: MutableState<Boolean>,
    loadError: MutableState<String?>,
    allVersions: MutableState<List<AiResultVersionDto>?>,
    currentDto: MutableState<AiActionResultDto?>,
) = withContext(Dispatchers.Main.immediate) {
    // Dispatchers.Main.immediate runs the load at once when already on the main thread, with no
    // extra dispatch, and the function returns whatever load() returns.
    AiVersionsLoader(repository, noteId, source, isLoading, loadError, allVersions, currentDto).load()
}

/**
 * The version sheet of an AI result (AiResultContent): its title, the load state and one badge a
 * version, newest first. Restoring a version makes it the result's current text, hands the
 * restored result to [onRestore] and closes the sheet; a failed restore is shown in the sheet.
 */
@Composable
fun TopBar(
    dto: AiActionResultDto,
    isLoading: MutableState<Boolean>,
    currentDto: MutableState<AiActionResultDto?>,
    allVersions: MutableState<List<AiResultVersionDto>?>,
    loadError: MutableState<String?>,
    scope: CoroutineScope,
    chosenVersion: MutableState<String?>,
    repository: NoteRepository,
    noteId: String,
    onRestore: (AiActionResultDto) -> Unit,
    onDismiss: () -> Unit,
) {
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Text(localizedString("历史版本", "Versions") + " · " + dto.actionTitle, style = MaterialTheme.typography.titleMedium)
        // The spinner is shown above the list, so versions already loaded stay visible while
        // loading.
        if (isLoading.value) CircularProgressIndicator()
        // A blank error string is treated like no error.
        loadError.value?.takeIf { it.isNotBlank() }?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // Compared with each version's generation to mark the current one, which gets a label
        // instead of a Restore button.
        val current = currentDto.value?.generation
        // Newest first by generation: generations 1, 3 and 2 are listed as 3, 2 and 1. A null list
        // shows no entries.
        allVersions.value.orEmpty().sortedByDescending { it.generation }.forEach { version ->
            VersionBadge(
                versionNumber = version.generation,
                dateText = version.createdAt,
                summaryText = version.resultMarkdown?.lineSequence()?.firstOrNull { it.isNotBlank() },
                actionKind = version.actionTitle.ifBlank { dto.actionTitle },
                isVersionChosen = chosenVersion.value == version.id,
                isLatest = version.generation == current,
                onClickRestore = {
                    chosenVersion.value = version.id
                    scope.launch {
                        // runCatching turns a thrown exception from the call into the onFailure
                        // branch, whose message goes into loadError.
                        runCatching { repository.runAiAction(noteId, dto.id, version.id) }
                            .onSuccess { response ->
                                val restored = response.data
                                // Success needs both code 0 and a non-null result; any other
                                // response puts the server's message in the sheet.
                                if (response.code == 0 && restored != null) {
                                    // The current result is updated before onRestore and
                                    // onDismiss, so the sheet's state already holds the restored
                                    // result when the caller is told.
                                    currentDto.value = restored
                                    onRestore(restored)
                                    onDismiss()
                                } else {
                                    loadError.value = response.message
                                }
                            }
                            .onFailure { loadError.value = it.message }
                        // Runs after either outcome, clearing the chosen id so that version's
                        // Restore button is enabled again.
                        chosenVersion.value = null
                    }
                },
            )
        }
    }
}

/** One version in the sheet: its number and action, its time, its first line, and Restore unless it is the current one. */
@Composable
fun VersionBadgeContent(
    actionKind: String,
    onClick: () -> Unit,
    isLatest: Boolean,
    isVersionChosen: Boolean,
    versionText: String,
    createdText: String,
    summaryText: String?,
) {
    Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // The weight gives the title all the leftover width, keeping the Current label or
            // Restore button at the row's end.
            Text("$versionText · $actionKind", Modifier.weight(1f), style = MaterialTheme.typography.titleSmall)
            if (isLatest) {
                Text(localizedString("当前", "Current"), style = MaterialTheme.typography.labelMedium)
            } else {
                // Disabled only while this version's own restore is running; other versions'
                // buttons stay enabled.
                TextButton(onClick = onClick, enabled = !isVersionChosen) { Text(localizedString("恢复", "Restore")) }
            }
        }
        // A blank time is skipped rather than shown as an empty line.
        if (createdText.isNotBlank()) Text(createdText, style = MaterialTheme.typography.bodySmall)
        // The summary is cut to two lines and skipped when null or blank.
        summaryText?.takeIf { it.isNotBlank() }?.let { Text(it, maxLines = 2, style = MaterialTheme.typography.bodyMedium) }
    }
}
