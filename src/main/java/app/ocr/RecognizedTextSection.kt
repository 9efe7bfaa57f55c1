/*
 * Renders the recognized-text card: a heading, then either a hint when nothing was recognized or
 * an editable field with a copy button and one primary button. The primary button either returns
 * the result through onResult, appends the text to the note targetNoteId, or saves the text as a
 * new note, depending on returnsResult and targetNoteId. The caller owns every MutableState, and
 * the button actions receive those same state objects, so status, busy and saved flags set by the
 * actions show up here on the next recomposition. busyState disables each primary button while it
 * is set.
 */
package app.ocr

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import app.actions.SaveAsNoteAction
import app.callbacks.ResultCallbackAction
import app.data.repository.NoteRepository
import app.storage.localizedString
import app.util.ComposeComponents

/**
 * Holds no state of its own; every value it shows or changes lives in the MutableState fields
 * supplied by the caller.
 */
class RecognizedTextSection(
    private val context: Context,
    private val recognizedText: MutableState<String>,
    private val clipboardManager: ClipboardManager,
    private val returnsResult: Boolean,
    private val onResult: (String) -> Unit,
    private val targetNoteId: String?,
    private val coroutineScope: CoroutineScope,
    private val noteRepository: NoteRepository,
    private val statusMessage: MutableState<String>,
    private val busyState: MutableState<Boolean>,
    private val pendingResult: MutableState<String?>,
    private val savedNoteState: MutableState<String>,
    private val saveErrorState: MutableState<Boolean>,
) {
    /**
     * Called as a composable function, so the card can be used inline like any other composable.
     */
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The heading text comes from a string resource id; only the two action labels and the
            // hint are chosen through localizedString.
            Text(
                text = stringResource(2131558672),
                color = ComposeComponents.primaryTextColor(),
                fontWeight = FontWeight.SemiBold,
            )
            // Blank covers empty and whitespace-only text; in that case neither the field nor any
            // button is shown, so no action can run on empty text.
            if (recognizedText.value.isBlank()) {
                Text(
                    text = localizedString(
                        context,
                        "\u8fd9\u5f20\u56fe\u7247\u6ca1\u6709\u8bc6\u522b\u5230\u53ef\u7528\u6587\u5b57\u3002\u53ef\u4ee5\u5c1d\u8bd5\u65cb\u8f6c\u3001\u88c1\u5207\u540e\u91cd\u65b0\u8bc6\u522b\uff0c\u6216\u6362\u4e00\u5f20\u66f4\u6e05\u6670\u7684\u56fe\u7247\u3002",
                        "No usable text was recognized. Try rotating, cropping, or choosing a clearer image.",
                    ),
                    color = ComposeComponents.tertiaryTextColor(),
                )
            } else {
                // Edits are written straight back into recognizedText, so the copy, append and
                // save actions, which hold that state object, work with the edited text.
                OutlinedTextField(
                    value = recognizedText.value,
                    onValueChange = { recognizedText.value = it },
                    modifier = Modifier.fillMaxWidth().heightIn(min = 170.dp),
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Keyed only on clipboardManager and context, so the same action object
                    // survives recompositions until one of those changes; the states it holds are
                    // the fixed objects of this instance.
                    OutlinedButton(
                        onClick = remember(clipboardManager, context) {
                            CopyRecognizedTextAction(clipboardManager, context, recognizedText, statusMessage)
                        },
                        modifier = Modifier.weight(1f),
                        enabled = recognizedText.value.isNotBlank(),
                        shape = RoundedCornerShape(12.dp),
                        content = { Text(localizedString(context, "复制文字", "Copy text")) },
                    )
                    // When returnsResult is true, the result button replaces both note buttons,
                    // even if targetNoteId is set.
                    if (returnsResult) {
                        Button(
                            onClick = remember(onResult) {
                                // Enabled only when pendingResult is non-null, unlike the note
                                // buttons, which check the text; clearing the field does not
                                // disable this button.
                                ResultCallbackAction(onResult, pendingResult, 2)
                            },
                            modifier = Modifier.weight(1f),
                            enabled = !busyState.value && pendingResult.value != null,
                            shape = RoundedCornerShape(12.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
                            content = { Text(localizedString(context, "使用识别结果", "Use result")) },
                        )
                    } else {
                        // A null or blank target id falls through to the save-as-new button.
                        val noteId = targetNoteId
                        if (!noteId.isNullOrBlank()) {
                            Button(
                                onClick = remember(noteId, coroutineScope, noteRepository, context, onResult) {
                                    // Receives the target id and the same busy, status, saved and
                                    // error states as the save action, but in a different argument
                                    // order; keep the two lists aligned with their constructors
                                    // when changing either.
                                    AppendToNoteAction(
                                        noteId,
                                        coroutineScope,
                                        busyState,
                                        noteRepository,
                                        recognizedText,
                                        context,
                                        onResult,
                                        statusMessage,
                                        savedNoteState,
                                        saveErrorState,
                                    )
                                },
                                modifier = Modifier.weight(1f),
                                enabled = !busyState.value && recognizedText.value.isNotBlank(),
                                shape = RoundedCornerShape(12.dp),
                                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
                                content = { Text(localizedString(context, "追加到笔记", "Append to note")) },
                            )
                        } else {
                            Button(
                                onClick = remember(coroutineScope, noteRepository, context, onResult) {
                                    // Passes context before recognizedText, the reverse of
                                    // AppendToNoteAction.
                                    SaveAsNoteAction(
                                        coroutineScope,
                                        busyState,
                                        noteRepository,
                                        context,
                                        recognizedText,
                                        onResult,
                                        statusMessage,
                                        savedNoteState,
                                        saveErrorState,
                                    )
                                },
                                modifier = Modifier.weight(1f),
                                enabled = !busyState.value && recognizedText.value.isNotBlank(),
                                shape = RoundedCornerShape(12.dp),
                                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
                                content = { Text(localizedString(context, "保存为新笔记", "Save as new note")) },
                            )
                        }
                    }
                }
            }
        }
    }
}
