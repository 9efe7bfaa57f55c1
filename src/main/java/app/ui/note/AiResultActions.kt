package app.ui.note

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.notes.ui2.SaveResultAsNote
import app.notes.ui2.SaveResultsAsTodos
import app.storage.localizedString
import app.util2.hasVersions
import app.util2.splitParagraphs
import com.altalio.app.data.model.AiActionResultDto
import com.altalio.app.data.model.AiResultVersionDto
import kotlinx.coroutines.launch

/**
 * The actions on one AI result of the note: save it as a new note, save its lines as todos, its
 * versions (one of which can be made current again) and delete it. Each reports in the screen's
 * message line.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun AiResultActions(result: AiActionResultDto, viewModel: NoteDetailViewModel) {
    val context = LocalContext.current
    val status = remember { mutableStateOf("") }
    val versionsOpen = remember(result.id) { mutableStateOf(false) }
    val loading = remember(result.id) { mutableStateOf(false) }
    val versionsError = remember(result.id) { mutableStateOf<String?>("") }
    val versions = remember(result.id) { mutableStateOf<List<AiResultVersionDto>?>(null) }
    val current = remember(result.id) { mutableStateOf<AiActionResultDto?>(result) }

    fun launch(block: suspend () -> Unit) = viewModel.viewModelScope.launch {
        runCatching { block() }.onFailure { viewModel.showMessage(it.message.orEmpty()) }
    }

    FlowRow {
        TextButton(onClick = {
            launch {
                SaveResultAsNote(context, viewModel.repo, result, status).run()
                viewModel.showMessage(status.value)
            }
        }) { Text(localizedString("另存为笔记", "Save as note")) }
        TextButton(onClick = {
            launch {
                SaveResultsAsTodos(result.resultMarkdown.orEmpty().splitParagraphs(), context, viewModel.repo, result.actionTitle, result, status).run()
                viewModel.showMessage(status.value)
            }
        }) { Text(localizedString("保存为待办", "Save as todos")) }
        if (hasVersions(result)) {
            TextButton(onClick = {
                versionsOpen.value = true
                launch { AiVersionsLoader(viewModel.repo, viewModel.noteId, result, loading, versionsError, versions, current).load() }
            }) { Text(localizedString("版本", "Versions")) }
        }
        TextButton(onClick = { launch { AiResultDeleteJob(result, viewModel).run() } }) {
            Text(localizedString("删除", "Delete"))
        }
    }

    if (versionsOpen.value) {
        AlertDialog(
            onDismissRequest = { versionsOpen.value = false },
            title = { Text(localizedString("历史版本", "Versions")) },
            text = {
                Column {
                    if (loading.value) CircularProgressIndicator()
                    versionsError.value?.takeIf { it.isNotBlank() }?.let { Text(it, color = MaterialTheme.colorScheme.error) }
                    versions.value.orEmpty().forEach { version ->
                        Text(
                            "v${version.generation} · ${version.resultMarkdown.orEmpty().lineSequence().firstOrNull { it.isNotBlank() }.orEmpty()}",
                            modifier = Modifier.fillMaxWidth().clickable {
                                versionsOpen.value = false
                                // The chosen version becomes the result's current text
                                launch {
                                    val restored = viewModel.repo.runAiAction(viewModel.noteId, result.id, version.id).data
                                    if (restored != null) viewModel.addAiResult(restored)
                                    viewModel.showMessage(localizedString(context, "已恢复版本 v${version.generation}", "Restored version v${version.generation}"))
                                }
                            }.padding(vertical = 10.dp),
                        )
                    }
                }
            },
            confirmButton = { TextButton(onClick = { versionsOpen.value = false }) { Text(localizedString("关闭", "Close")) } },
        )
    }
}
