/*
 * Renders one of five Compose blocks chosen by the integer section: a close button, an invite QR
 * code with caption, an ID-type label, a record-UI mode picker, or a persona picker. The shared
 * state carries a different kind of value per section: a Boolean flag, an invite code, an ID kind
 * string, or a value handed on to AppSettings when an option is picked. The caller must therefore
 * pair each section number with matching state. Both pickers read their current selection from
 * AppSettings and write through its select methods rather than through the state directly.
 */
package app.invite

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.account.PersonaOption
import app.account.RecordUiOption
import app.components.QrCodeImage
import app.util.ComposeComponents.secondaryTextColor
import app.storage.AppSettings
import app.storage.localizedString as localizedText
import app.storage.pickLocalizedText
import app.ui.SelectableOptionRow
import app.ui.personaLabel

/** Composable content blocks of the invite and settings screens; [section] selects which one is shown. */
class InviteSectionContent(
    private val context: Context,
    private val state: MutableState<*>,
    private val section: Int
) {

    /**
     * Shortcut for the close-button section, which fixes the state to a Boolean and so matches the
     * cast made in section 0.
     */
    constructor(state: MutableState<Boolean>, context: Context) : this(context, state, 0)

    /**
     * Called like a composable function; any section other than 0 to 3, including negative
     * numbers, falls through to the persona picker.
     */
    @Composable
    operator fun invoke() {
        when (section) {
            0 -> {
                // Clicking clears the dialog's flag in [state]; this section never writes any other
                // value.
                @Suppress("UNCHECKED_CAST")
                TextButton(onClick = { (state as MutableState<Boolean>).value = false }) {
                    Text(pickLocalizedText(context, "关闭", "Close"))
                }
            }
            1 -> {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The QR payload is a fixed invite link prefix plus state.value, so state must
                    // hold the invite code here; the caption below repeats the same code.
                    QrCodeImage("altalio://invite?code=" + state.value, null, 220)
                    Spacer(Modifier.height(12.dp))
                    Text(
                        pickLocalizedText(
                            context,
                            "\u626b\u7801\u586b\u5165\u6211\u7684\u9080\u8bf7\u7801 " + state.value,
                            "Scan to use my invite code " + state.value
                        )
                    )
                }
            }
            2 -> {
                // Only the exact string "database" selects the database label; any other value,
                // including null, shows the page label.
                val isDatabase = state.value == "database"
                Text(
                    if (isDatabase) pickLocalizedText(context, "\u6570\u636e\u5e93 ID", "Database ID")
                    else pickLocalizedText(context, "\u9875\u9762 ID", "Page ID")
                )
            }
            3 -> {
                Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    // Each option pairs a stored code with its label; the code, not the label, is
                    // what gets compared with AppSettings.recordUiMode.
                    val options = listOf(
                        RecordUiOption(
                            "original",
                            localizedText("\u7ecf\u5178(\u5168\u5c4f)", "Original (full screen)")
                        ),
                        RecordUiOption(
                            "sheet",
                            localizedText("\u5e95\u90e8\u62bd\u5c49(\u7d27\u51d1)", "Sheet (compact)")
                        )
                    )
                    for (option in options) {
                        // Selection is read from AppSettings on each composition, not from state,
                        // so only the row whose code equals the stored mode is marked; a stored
                        // mode matching neither code leaves both rows unselected.
                        val selected = AppSettings.recordUiMode.value == option.code
                        SelectableOptionRow(option.label, selected) {
                            // Hands the whole option and the shared state to
                            // AppSettings.selectRecordUi; this block itself stores nothing.
                            AppSettings.selectRecordUi(context, option, state)
                        }
                    }
                    Text(
                        localizedText(
                            "\u7ecf\u5178:\u5168\u5c4f\u5f55\u97f3 + \u5b9e\u65f6\u8f6c\u5199\u6587\u672c\u5361\u3002\n\u5e95\u90e8\u62bd\u5c49:\u8ff7\u4f60\u7a97\u53e3,\u5e38\u9a7b\u4e8e\u5176\u4ed6\u9875\u9762\u4e4b\u4e0a,\u9002\u5408\u8fb9\u8bb0\u8fb9\u5f55\u3002",
                            "Original: full-screen recording with live transcript cards.\nSheet: compact bottom sheet that stays above other pages, good for quick capture while reading."
                        ),
                        color = secondaryTextColor(),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
            else -> {
                Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                    // Four fixed persona codes, each labelled by personaLabel called with that
                    // same code.
                    val options = listOf(
                        PersonaOption("work", personaLabel("work")),
                        PersonaOption("student", personaLabel("student")),
                        PersonaOption("idea", personaLabel("idea")),
                        PersonaOption("parent", personaLabel("parent"))
                    )
                    for (option in options) {
                        // An unknown stored persona matches none of the four codes, leaving every
                        // row unselected.
                        val selected = AppSettings.getPrimaryPersona() == option.code
                        SelectableOptionRow(option.label, selected) {
                            // Same pattern as the record-UI picker: the option and state are
                            // passed on, and the marked row follows what getPrimaryPersona returns
                            // on the next composition.
                            AppSettings.selectPersona(context, option, state)
                        }
                    }
                    Text(
                        localizedText(
                            "\u9ed8\u8ba4\u8eab\u4efd\u4f1a\u8c03\u6574\u5f55\u97f3\u6574\u7406\u65f6 AI \u7684\u4fa7\u91cd\u65b9\u5411\uff1b\u6bcf\u6b21\u5f55\u97f3\u4ecd\u53ef\u81ea\u7531\u9009\u62e9\u91c7\u96c6\u65b9\u5f0f\u3002",
                            "The default persona tunes how AI organizes your recordings; you can still choose any capture method each time."
                        ),
                        color = secondaryTextColor(),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }
    }

}
