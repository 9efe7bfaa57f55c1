/*
 * Builds composable lambdas for three pieces of UI: a subscriptions header whose chip starts the
 * load again, a note detail item bound to a view model's UI state, and a bottom-sheet body chosen
 * by a shared nullable sheet type. The lambdas read state objects that the caller owns, so they
 * recompose when those objects change. The sheet state is both read to pick a panel and set back
 * to null by callbacks, and setting it to null empties the sheet.
 */
package app.billing

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.api.service.ApiService
import app.storage.localizedString
import app.storage.pickLocalizedText
import app.ui.note.NoteDetailContent
import app.ui.note.NoteDetailUiState
import app.ui.note.NoteDetailViewModel
import app.ui.note.NoteSheetType
import app.ui.sheet.FolderPickerSheet
import app.ui.sheet.NoteHistorySheet
import app.ui.sheet.NoteMediaSheet
import app.ui.sheet.NoteShareSheet
import app.util.NoteEditSheet
import app.util.NoteExportSheet
import app.util.NoteInfoSheet
import app.util.ComposeComponents.accentColor
import app.util.ComposeComponents.primaryTextColor
import app.util.ComposeComponents.secondaryTextColor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Header row of the subscriptions list with a chip that reloads them.
internal fun subscriptionsHeaderItem(
    scope: CoroutineScope,
    repository: ApiService,
    context: Context,
    loading: MutableState<Boolean>,
    library: MutableState<List<SharedContentModels.LibraryItem>>,
    error: MutableState<String?>,
): @Composable LazyItemScope.() -> Unit = {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = localizedString("我的订阅", "My subscriptions"),
            modifier = Modifier.weight(1f),
            color = primaryTextColor(),
            style = MaterialTheme.typography.titleLarge,
        )
        // Remembered against scope, repository and context, so the chip keeps the same lambda
        // across recompositions while those three stay the same.
        val onReload = remember(scope, repository, context) {
            {
                // The click returns at once and the load runs in scope. Each click starts a
                // further load, even while an earlier one is still running.
                scope.launch {
                    LoadWithErrorCoroutine(context, repository, loading, library, error)
                }
                // Without this trailing Unit the lambda would end on the Job from launch and be
                // typed () -> Job, which does not fit AssistChip's onClick.
                Unit
            }
        }
        AssistChip(onClick = onReload, label = SubscriptionsRefreshLabel)
    }
}

/**
 * Reads note and message from uiState inside the composable, so the item recomposes when the view
 * model's state changes. Text edits go to viewModel.onTextChange, and the open action always opens
 * the openTarget captured here.
 */
internal fun noteDetailItem(
    viewModel: NoteDetailViewModel,
    noteId: String,
    onOpen: (String) -> Unit,
    openTarget: String,
    onShare: (String) -> Unit,
    uiState: State<NoteDetailUiState>,
): @Composable LazyItemScope.() -> Unit = {
    val note = uiState.value.note
    val message = uiState.value.message
    val onTextChange = remember(viewModel) { { text: String -> viewModel.onTextChange(text) } }
    val onOpenTarget = remember(onOpen, openTarget) { { onOpen(openTarget) } }
    NoteDetailContent(note, message, onTextChange, noteId, onOpenTarget, onShare)
}

// Content of the note bottom sheet; which panel shows depends on the selected sheet type.
internal fun noteSheetContent(
    onResult: (String) -> Unit,
    sheet: MutableState<NoteSheetType?>,
    noteId: String,
    onDone: () -> Unit,
    onEdit: () -> Unit,
    onSave: (String) -> Unit,
): @Composable ColumnScope.() -> Unit = {
    val onSheetResult = remember(onResult) {
        { result: String ->
            onResult(result)
            // Clearing the selection after forwarding the result closes the panel, because the
            // when below then takes the null branch and draws nothing.
            sheet.value = null
        }
    }
    Box(modifier = Modifier.fillMaxWidth().fillMaxHeight(0.94f)) {
        when (sheet.value) {
            // With no sheet selected, the Box still takes 94% of the available height but shows
            // nothing.
            null -> {}
            NoteSheetType.Export -> {
                // Only Export gets a separate dismiss callback, which closes the sheet without
                // calling onResult.
                val onDismiss = remember { { sheet.value = null } }
                NoteExportSheet(noteId, onDismiss, onDone, onSheetResult)
            }
            NoteSheetType.Share -> NoteShareSheet(noteId, onSheetResult)
            NoteSheetType.Folder -> FolderPickerSheet(onSheetResult)
            NoteSheetType.Edit -> NoteEditSheet(noteId, onEdit, onSave, onSheetResult, onDone, null)
            // Gallery, History and Info receive no result callback, so nothing in this lambda sets
            // sheet back to null for them.
            NoteSheetType.Gallery -> NoteMediaSheet(noteId, source = "gallery")
            NoteSheetType.History -> NoteHistorySheet(noteId)
            NoteSheetType.Info -> NoteInfoSheet(noteId)
        }
    }
}
