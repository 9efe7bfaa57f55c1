/*
 * Renders one of three fixed contents chosen by kind, through the three companion instances. Kind
 * 0 shows a localized History label, 1 shows EmptyChatState, and any other value shows a localized
 * Retry label.
 */
package app.assistant

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.storage.localizedString
import app.storage.pickLocalizedText
import app.util.EmptyChatState

/** Inhalte fuer den Verlauf-Button, einen Listeneintrag und "Erneut versuchen". */
class ActionButtonContent(private val kind: Int) {

    /**
     * The scope argument is ignored; only kind decides the output.
     */
    @Composable
    operator fun invoke(scope: Any?) {
        when (kind) {
            0 -> Text(localizedString("历史对话", "History"))
            1 -> EmptyChatState()
            else -> Text(pickLocalizedText(LocalContext.current, "重试", "Retry"))
        }
    }

    companion object {
        @JvmField val HistoryButton: ActionButtonContent = ActionButtonContent(0)
        @JvmField val ItemHeader: ActionButtonContent = ActionButtonContent(1)
        @JvmField val RetryButton: ActionButtonContent = ActionButtonContent(2)
    }
}
