/*
 * Sends the edited calendar events for the current note to the API and reports the outcome as a
 * message. On success with code 0 and a data body, the items returned by the server replace the
 * calendar events in the UI state, rather than the submitted list. Any other response shows the
 * server's message. A thrown error shows a localized failure prefix followed by the error text.
 */
package app.ui.note

import app.storage.pickLocalizedText
import com.altalio.app.data.model.CalendarEventDto
import com.altalio.app.data.model.CalendarEventsRequest
import kotlinx.coroutines.flow.update

// =============================================================================
// 日历编辑保存
// =============================================================================

internal class SaveCalendarEventsAction(private val viewModel: NoteDetailViewModel, private val calendarEvents: List<CalendarEventDto>) {
    suspend fun run() {
        runCatching {
            viewModel.repo.api.updateNoteCalendarEvents(viewModel.noteId, CalendarEventsRequest(calendarEvents))
        }.onSuccess { response ->
            val data = response.data
            if (response.code == 0 && data != null) {
                viewModel.uiState.update { current -> current.copy(calendarEvents = data.items) }
                viewModel.showMessage(pickLocalizedText(viewModel.appContext, "已保存日历事件", "Calendar events saved"))
            } else {
                viewModel.showMessage(response.message)
            }
        }.onFailure { error ->
            viewModel.showMessage(pickLocalizedText(viewModel.appContext, "保存失败:", "Save failed: ") + (error.message ?: ""))
        }
    }
}
