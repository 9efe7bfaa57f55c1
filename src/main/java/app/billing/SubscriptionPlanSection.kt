package app.billing

import android.app.Activity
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
import com.altalio.app.data.model.SubscriptionPlanDto
import kotlinx.coroutines.CoroutineScope
import app.actions.RedeemCodeAction
import app.actions.SaveAsNoteAction
import app.callbacks.ResultCallbackAction
import app.data.repository.NoteRepository
import app.storage.localizedString
import app.storage.localizedString as localizedText
import app.ocr.AppendToNoteAction
import app.ocr.CopyRecognizedTextAction
import app.payment.BillingManager
import app.util.ComposeComponents

/**
 * Renders the redeem and subscribe buttons for one plan. The plan may be null; it is handed to
 * both actions unchanged, and this composable never reads it. The state holders are shared with
 * the actions, which write their loading, error and result values into them.
 */
class SubscriptionPlanSection(
    private val coroutineScope: CoroutineScope,
    private val billingManager: BillingManager,
    private val context: Context,
    private val plan: SubscriptionPlanDto?,
    private val activity: Activity?,
    private val viewModel: PlanViewModel,
    private val dialogState: MutableState<Any?>,
    private val retryState: MutableState<Int>,
    private val resultState: MutableState<Any?>,
    private val loadingState: MutableState<Boolean>,
    private val errorState: MutableState<String?>,
    private val purchaseResultState: MutableState<Any?>,
) {
    // Purchase actions are always shown.
    private val purchaseEnabled: Boolean = true

    @Composable
    operator fun invoke() {
        if (purchaseEnabled) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // A new RedeemCodeAction is created only when the scope, billing manager, context
                // or plan changes, not on every recomposition. The state holders are not keys; the
                // action receives the holders themselves, so their changing values need no
                // rebuild.
                OutlinedButton(
                    onClick = remember(coroutineScope, billingManager, context, plan) {
                        RedeemCodeAction(
                            plan,
                            coroutineScope,
                            billingManager,
                            context,
                            dialogState,
                            retryState,
                            resultState,
                            loadingState,
                        )
                    },
                    content = { Text("兑换码兑换") },
                )

                // The purchase path goes through the view model and the activity, which may be
                // null here. Both are remember keys, so a different activity or view model yields
                // a new action.
                Button(
                    onClick = remember(purchaseEnabled, context, activity, coroutineScope, viewModel, plan) {
                        PurchasePlanAction(
                            plan,
                            context,
                            activity,
                            coroutineScope,
                            loadingState,
                            viewModel,
                            errorState,
                            purchaseResultState,
                        )
                    },
                    enabled = purchaseEnabled,
                    content = { Text("立即订阅") },
                )
            }
        } else {
            Text(
                text = localizedText(
                    "当前渠道仅展示套餐信息，购买入口已隐藏。",
                    "This channel only shows plan information; the purchase entry is hidden.",
                ),
                color = ComposeComponents.tertiaryTextColor(),
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * Shows the recognized text for editing and offers copy plus one primary action. The primary
 * action is picked in a fixed order: returning a result to the caller wins over appending to a
 * note, which wins over saving a new note.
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
    private val statusMessage: MutableState<String?>,
    private val busyState: MutableState<Boolean>,
    private val pendingResult: MutableState<String?>,
    private val savedNoteState: MutableState<String?>,
    private val saveErrorState: MutableState<String?>,
) {
    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text(
                text = stringResource(2131558672),
                color = ComposeComponents.primaryTextColor(),
                fontWeight = FontWeight.SemiBold,
            )
            // Blank includes whitespace-only text. A result made only of spaces or line breaks
            // shows the hint instead of an empty editor, and no buttons appear.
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
                // Edits write straight back into recognizedText. The copy, append and save actions
                // receive that same state holder, so they can see the edited text.
                OutlinedTextField(
                    value = recognizedText.value,
                    onValueChange = { recognizedText.value = it },
                    modifier = Modifier.fillMaxWidth().heightIn(min = 170.dp),
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    OutlinedButton(
                        onClick = remember(clipboardManager, context) {
                            // The action gets the state holder rather than the current string, so
                            // the remembered instance does not need the text as a key.
                            CopyRecognizedTextAction(clipboardManager, context, recognizedText, statusMessage)
                        },
                        modifier = Modifier.weight(1f),
                        enabled = recognizedText.value.isNotBlank(),
                        shape = RoundedCornerShape(12.dp),
                        content = { Text(localizedString(context, "复制文字", "Copy text")) },
                    )
                    if (returnsResult) {
                        // Enabled only while nothing is busy and a pending result exists. This
                        // button is gated by pendingResult, not recognizedText, so editing the
                        // text alone does not enable it.
                        Button(
                            onClick = remember(onResult) {
                                ResultCallbackAction(onResult, pendingResult, 2)
                            },
                            modifier = Modifier.weight(1f),
                            enabled = !busyState.value && pendingResult.value != null,
                            shape = RoundedCornerShape(12.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
                            content = { Text(localizedString(context, "使用识别结果", "Use result")) },
                        )
                    } else {
                        // Copied into a local so the null-or-blank check below smart-casts it to a
                        // non-null String for AppendToNoteAction.
                        val noteId = targetNoteId
                        // A null id and a blank id both mean there is no note to append to, and
                        // both fall through to saving a new note.
                        if (!noteId.isNullOrBlank()) {
                            // busyState is shared with the action and disables this button while
                            // it is set.
                            Button(
                                onClick = remember(noteId, coroutineScope, noteRepository, context, onResult) {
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
