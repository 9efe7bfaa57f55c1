/*
 * Builds two Compose pieces of the note screen: a row of quick actions for an AI result and the
 * grouped advanced settings page. QuickActions only wires buttons to helper functions, passing
 * them the caller's coroutine scope and MutableState flags, so busy and result state stay with the
 * caller. AdvancedSettings lays out titled cards in a fixed order and forwards its callbacks,
 * states and repository unchanged to each section. sharedDialogState reaches both the advanced and
 * the legal section, so those two sections use one dialog flag.
 */
package app.ui.note

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.api.service.ApiService
import app.data.repository.NoteRepository
import app.util.ComposeComponents as ThemeConstants
import com.altalio.app.data.model.AiActionResultDto
import kotlinx.coroutines.CoroutineScope
import app.storage.localizedString

/**
 * Emits four buttons into the caller's flow row: copy is filled with the primary color and the
 * other three are outlined. Each click handler is remembered and rebuilt only when one of its
 * listed keys changes, so recomposing with equal inputs keeps the same lambda. All labels arrive
 * as parameters, so this composable does no localization itself.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun FlowRowScope.QuickActions(
    clipboardManager: ClipboardManager,
    clipLabel: String,
    resultText: String,
    context: Context,
    shareLabel: String,
    shareChooserTitle: String,
    scope: CoroutineScope,
    apiService: ApiService,
    noteId: String,
    saveTitle: String,
    onSaved: (String) -> Unit,
    savedMessage: String,
    applyMode: String,
    applyTarget: String,
    result: AiActionResultDto,
    actionState: MutableState<Boolean>,
    copyLabel: String,
    savingState: MutableState<Boolean>,
    saveLabel: String,
    applyLabel: String,
) {
    // Copy gets the clipboard manager and label together with actionState.
    val copyAction = remember(clipboardManager, clipLabel, resultText) {
        { copyResultToClipboard(resultText, clipboardManager, clipLabel, actionState) }
    }
    Button(
        onClick = copyAction,
        colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
    ) {
        Text(copyLabel)
    }

    val shareAction = remember(context, shareLabel, resultText, shareChooserTitle) {
        { shareResultText(resultText, shareChooserTitle, context, shareLabel) }
    }
    OutlinedButton(onClick = shareAction) {
        Text(shareLabel)
    }

    // Save is the only action given savingState, alongside actionState, plus onSaved and
    // savedMessage for the helper to use.
    val saveAction = remember(scope, apiService, noteId, saveTitle, onSaved, context, savedMessage, resultText) {
        {
            saveResultToNote(
                resultText,
                scope,
                savingState,
                apiService,
                noteId,
                saveTitle,
                onSaved,
                context,
                savedMessage,
                actionState,
            )
        }
    }
    OutlinedButton(onClick = saveAction) {
        Text(saveLabel)
    }

    // Apply passes the whole result object rather than resultText, together with applyMode and
    // applyTarget.
    val applyAction = remember(scope, apiService, noteId, applyMode, applyTarget, result) {
        { applyResultToNote(result, scope, apiService, noteId, applyMode, applyTarget, actionState) }
    }
    OutlinedButton(onClick = applyAction) {
        Text(applyLabel)
    }
}

/**
 * Stacks four titled cards with SectionSpacing between them: recording and workspace, account and
 * perks, advanced options, and legal and docs. Each card's content receives only the parameters it
 * needs, and this function holds no state of its own.
 */
@Composable
internal fun AnimatedVisibilityScope.AdvancedSettings(
    context: Context,
    recordingState: MutableState<Boolean>,
    workspaceState: MutableState<Boolean>,
    recordingExtraState: MutableState<Boolean>,
    onAccountAction: () -> Unit,
    onPerksAction: () -> Unit,
    onPurchasesAction: () -> Unit,
    polishConfirm: () -> Unit,
    scope: CoroutineScope,
    repo: NoteRepository,
    onAdvancedAction: () -> Unit,
    advancedOptionState: MutableState<Boolean>,
    advancedSwitchState: MutableState<Boolean>,
    advancedDialogState: MutableState<Boolean>,
    advancedSheetState: MutableState<Boolean>,
    sharedDialogState: MutableState<Boolean>,
    advancedMenuState: MutableState<Boolean>,
    restoreConfirm: () -> Unit,
    legalDialogState: MutableState<Boolean>,
    legalSheetState: MutableState<Boolean>,
) {
    Column(verticalArrangement = Arrangement.spacedBy(ThemeConstants.SectionSpacing)) {
        SettingsSectionTitle(localizedString("录音与工作台", "Recording & workspace"))
        SettingsSectionCard {
            RecordingWorkspaceSettings(context, recordingState, workspaceState, recordingExtraState)
        }
        SettingsSectionTitle(localizedString("", "Account & perks"))
        SettingsSectionCard {
            AccountPerksSettings(onAccountAction, onPerksAction, onPurchasesAction)
        }
        SettingsSectionTitle(localizedString("", "Advanced"))
        SettingsSectionCard {
            // Besides its own option, switch, dialog, sheet and menu flags, the advanced section
            // gets sharedDialogState, which the legal section below also receives.
            AdvancedOptionsSettings(
                polishConfirm,
                context,
                scope,
                repo,
                onAdvancedAction,
                advancedOptionState,
                advancedSwitchState,
                advancedDialogState,
                advancedSheetState,
                sharedDialogState,
                advancedMenuState,
            )
        }
        SettingsSectionTitle(localizedString("", "Legal & docs"))
        SettingsSectionCard {
            // The legal section gets restoreConfirm with its own dialog and sheet flags, and
            // shares the scope and repository with the advanced section.
            LegalDocsSettings(
                scope,
                repo,
                context,
                restoreConfirm,
                legalDialogState,
                sharedDialogState,
                legalSheetState,
            )
        }
    }
}
