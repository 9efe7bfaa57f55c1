package app.assistant

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.platform.LocalContext
import app.account.BindUiState
import app.storage.localizedString
import app.storage.pickLocalizedText
import app.ui.note.MetaRow
import app.ui.note.NoteDetailUiState
import app.util.bulletItem
import app.util.markdownText
import app.util.sectionTitle
import app.util.suggestedTodoItem
import androidx.compose.runtime.MutableState

/** Inhalte der Daily-Cards, der Meta-Zeilen einer Notiz und des Bestaetigen-Buttons. */
class DailyCardContent(
    state: MutableState<*>,
    private val section: Int,
) {
    /**
     * Kept as a read-only State view, so reading value inside invoke lets Compose recompose this
     * content when the value changes.
     */
    private val state: State<*> = state

    /**
     * The scope argument is unused; only section selects the output.
     */
    @Composable
    operator fun invoke(scope: Any?) {
        when (section) {
            0 -> markdownText((state.value as DailyReviewUiState).markdown)
            1 -> {
                sectionTitle(pickLocalizedText(LocalContext.current, "今日要点", "Highlights"))
                for (text in (state.value as DailyReviewUiState).highlights) {
                    bulletItem(text)
                }
            }
            2 -> {
                sectionTitle(pickLocalizedText(LocalContext.current, "建议待办", "Suggested todos"))
                for (s in (state.value as DailyReviewUiState).suggestedTodos) {
                    suggestedTodoItem(s)
                }
            }
            3 -> MetaRow(
                label = localizedString("AI 生成结果", "AI results"),
                count = (state.value as NoteDetailUiState).scenarioAiResults.size,
            )
            4 -> MetaRow(
                label = localizedString("AI 聊天记录", "AI chat"),
                count = (state.value as NoteDetailUiState).chatAiResults.size,
            )
            5 -> MetaRow(
                label = localizedString("链接预览", "Link previews"),
                count = (state.value as NoteDetailUiState).linkUrls.size,
            )
            6 -> MetaRow(
                label = localizedString("Smart Card 预览", "Smart Card preview"),
                count = (state.value as NoteDetailUiState).smartCards.size,
            )
            else -> {
                // While sending is true, the label switches to a working text, in both languages.
                val sending = (state.value as BindUiState).sending
                Text(
                    localizedString(
                        if (sending) "处理中…" else "确认绑定",
                        if (sending) "Working…" else "Confirm",
                    )
                )
            }
        }
    }
}
