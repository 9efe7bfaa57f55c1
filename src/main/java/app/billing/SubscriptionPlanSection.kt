/*
 * Shows the redeem and subscribe buttons for an optional subscription plan, or else a bilingual
 * notice that purchasing is hidden. The instance is invoked inside composition. Each click handler
 * is an action object built under remember, keyed on the non-state values it receives. The dialog,
 * retry, result, loading, error and purchase-result holders are shared MutableState objects that
 * are passed to the actions and never read in this class. The plan is nullable and is forwarded as
 * is, so both actions receive null when no plan is present.
 */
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
 * The plan may be null, and nothing here checks it before building the actions.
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
                // Redeem takes the dialog, retry and result holders, while subscribe takes the
                // activity, view model, error and purchase-result holders. Only loadingState goes
                // to both.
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

                // This is the filled primary button, placed after the outlined redeem button in
                // the row.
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
            // The notice passes a Chinese and an English sentence to localizedText, the alias
            // under which localizedString is imported. The tertiary colour and bodySmall style set
            // it apart from regular content.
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
