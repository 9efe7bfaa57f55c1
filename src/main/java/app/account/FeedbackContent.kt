/*
 * Builds the feedback screen as a scrolling column: one card with the category chips, a tall
 * message field and a single-line contact field, then a full-width send button. The four inputs
 * live in remembered states. The chips, the fields and FeedbackSubmitAction all receive the same
 * state objects, so the action works on the values the screen shows. The button stays disabled
 * while sendingState is true.
 */
package app.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.billing.FeedbackSubmitAction
import app.storage.localizedString
import app.ui.notes.ExportTarget
import app.util.ComposeComponents.ContentCard
import app.util.ComposeComponents.backgroundColor
import app.util2.ApiServiceFactory

/**
 * The feedback form: category chips, the feedback text and an optional contact. Sending goes
 * through [FeedbackSubmitAction], which refuses an empty text and reports a "feedback_submit"
 * client event.
 */
@Composable
internal fun FeedbackContent() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // remember keeps one API client for as long as this screen stays composed; recomposition does
    // not create another.
    val api = remember { ApiServiceFactory.create() }
    // Typed Any? because the chip slot writes its key here. It starts at "bug", so a category is
    // already set before the user touches a chip.
    val categoryState = remember { mutableStateOf<Any?>("bug") }
    val messageState = remember { mutableStateOf("") }
    val contactState = remember { mutableStateOf("") }
    // Shared by FeedbackSubmitAction and by the button's enabled flag below.
    val sendingState = remember { mutableStateOf(false) }
    Column(
        modifier = Modifier.fillMaxSize().background(backgroundColor()).verticalScroll(rememberScrollState()).padding(16.dp, 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        ContentCard {
            // The category chips are ExportTarget's slot 15; a chip writes its key into categoryState.
            (ExportTarget(categoryState, 15) as @Composable (Any?) -> Unit)(null)

            // heightIn(min = 140.dp) keeps the message box tall even when empty, while still
            // letting it grow with longer text.
            OutlinedTextField(
                value = messageState.value,
                onValueChange = { messageState.value = it },
                modifier = Modifier.fillMaxWidth().heightIn(min = 140.dp),
                label = { FeedbackScreen() },
                placeholder = { FeedbackHint() },
            )
            // The top padding separates this box from the message box inside the same card.
            OutlinedTextField(
                value = contactState.value,
                onValueChange = { contactState.value = it },
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                singleLine = true,
                label = { ContactOptionalLabel() },
                placeholder = { ContactHint() },
            )
        }
        // remember keyed on context, scope and api builds the action once and rebuilds it only
        // when one of those changes. The text states are passed as objects, so the action reads
        // their current values without being rebuilt.
        Button(
            onClick = remember(context, scope, api) {
                FeedbackSubmitAction(context, scope, messageState, sendingState, categoryState, contactState, api) as () -> Unit
            },
            enabled = !sendingState.value,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(localizedString("提交反馈", "Send feedback"))
        }
    }
}
