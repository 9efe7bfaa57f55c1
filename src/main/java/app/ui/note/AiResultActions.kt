/*
 * Wires one AI result into the note screen. Every action that talks to the repository or the API
 * runs in the view model's scope through a local launch helper that turns any thrown error into a
 * message. SaveResultsAsTodos and SaveResultAsNote receive the remembered status state, and its
 * value is shown once they return. versionsOpen controls whether the versions dialog is composed.
 */
package app.ui.note

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewModelScope
import app.notes.ui2.SaveResultAsNote
import app.notes.ui2.SaveResultsAsTodos
import app.storage.localizedString
import app.util2.AiResultCard
import app.util2.AiResultContent
import app.util2.hasVersions
import com.altalio.app.data.model.AiActionResultDto
import kotlinx.coroutines.launch

/**
 * One AI result of the note as its card (AiResultCard) with the card's actions: copy, share, save
 * the ticked lines as todos, save as a new note, make it again, delete; and its versions
 * (AiResultContent), one of which can be made current again. Each reports in the screen's message
 * line.
 */
@Composable
fun AiResultActions(result: AiActionResultDto, viewModel: NoteDetailViewModel) {
    // The context is used for the clipboard service, the share chooser and the save jobs.
    val context = LocalContext.current
    // Shared with the save jobs; after each job finishes, whatever text it left here is passed to
    // showMessage.
    val status = remember { mutableStateOf("") }
    // Keyed by result.id, so the versions dialog closes when this slot shows a different result.
    val versionsOpen = remember(result.id) { mutableStateOf(false) }
    val text = result.resultMarkdown.orEmpty()

    // Work runs in viewModelScope rather than a composition scope, so it keeps going if this card
    // leaves the screen. Any exception becomes its message in the screen's message line, or an
    // empty message when it has none.
    fun launch(block: suspend () -> Unit) = viewModel.viewModelScope.launch {
        runCatching { block() }.onFailure { viewModel.showMessage(it.message.orEmpty()) }
    }

    // The copy and share actions run at once on the main thread; the other actions go through
    // launch.
    AiResultCard(
        result = result,
        onCopy = {
            (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                .setPrimaryClip(ClipData.newPlainText(result.actionTitle, text))
            viewModel.showMessage(localizedString(context, "已复制", "Copied"))
        },
        onShare = {
            val send = Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, result.actionTitle).putExtra(Intent.EXTRA_TEXT, text)
            context.startActivity(Intent.createChooser(send, result.actionTitle).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        },
        onSaveTodos = { picked ->
            launch {
                // picked is copied into a list before the job gets it, and the job uses the action
                // title as its label.
                SaveResultsAsTodos(picked.toList(), context, viewModel.repo, result.actionTitle, result, status).run()
                viewModel.showMessage(status.value)
            }
        },
        onSaveAsNote = {
            launch {
                SaveResultAsNote(context, viewModel.repo, result, status).run()
                viewModel.showMessage(status.value)
            }
        },
        onDelete = { launch { AiResultDeleteJob(result, viewModel).run() } },
        onRerun = {
            launch {
                // When the result has no cardType, card_type falls back to the actionId, so the
                // request always carries a card type.
                val response = viewModel.repo.api.runAiCard(
                    mapOf(
                        "note_id" to viewModel.noteId,
                        "card_type" to (result.cardType ?: result.actionId),
                        "action_id" to result.actionId,
                        "action_title" to result.actionTitle,
                    ),
                )
                // Only code 0 with a non-null data counts as success. For example, code 0 with
                // null data shows response.message instead of adding anything.
                val made = response.data
                if (response.code == 0 && made != null) viewModel.addAiResult(made) else viewModel.showMessage(response.message)
            }
        },
    )
    // The Versions button is shown only when hasVersions(result) is true; otherwise the dialog
    // can't be opened.
    if (hasVersions(result)) {
        TextButton(onClick = { versionsOpen.value = true }) { Text(localizedString("版本", "Versions")) }
    }
    // The dialog closes only through onDismiss here. A restore adds the restored result to the
    // model and reports its generation, e.g. "Restored version v3" for generation 3.
    if (versionsOpen.value) {
        AiResultContent(
            noteId = viewModel.noteId,
            source = result,
            onDismiss = { versionsOpen.value = false },
            onRestored = { restored ->
                viewModel.addAiResult(restored)
                viewModel.showMessage(
                    localizedString(context, "已恢复版本 v${restored.generation}", "Restored version v${restored.generation}"),
                )
            },
        )
    }
}
