/*
 * Immutable snapshot of the note detail screen: the note with its editable title and body, memos,
 * AI results, tags, children, calendar events, summary templates, smart cards and link URLs, plus
 * in-progress flags and optional dialog or conflict state.
 */
package app.ui.note

import app.storage.SmartCardItem
import com.altalio.app.data.model.AiActionResultDto
import com.altalio.app.data.model.CalendarEventDto
import com.altalio.app.data.model.SummaryTemplateDto
import com.altalio.app.data.model.TagDto
import com.altalio.app.data.model.MemoDto
import com.altalio.app.data.model.NoteDto

/**
 * As a data class, a changed state can be built with copy, and equality compares every field;
 * note, conflict, rewriteDialog and versionSheetResult may be null.
 */
data class NoteDetailUiState(
    val loaded: Boolean,
    val note: NoteDto?,
    val title: String,
    val body: String,
    val saveStatus: Message,
    val memos: List<MemoDto>,
    val aiResults: List<AiActionResultDto>,
    val allTags: List<TagDto>,
    val selectedTagIds: Set<String>,
    val translating: Boolean,
    val autoTagging: Boolean,
    val permanentlyDeleted: Boolean,
    val conflict: ConflictData?,
    val rewriteDialog: RewriteDialogState?,
    val versionSheetResult: AiActionResultDto?,
    val r5ToolsOpen: Boolean,
    val children: List<NoteDto>,
    val calendarEvents: List<CalendarEventDto>,
    val summaryTemplates: List<SummaryTemplateDto>,
    val publishing: Boolean,
    val summarizing: Boolean,
    val smartCards: List<SmartCardItem>,
    val linkUrls: List<String>,
    val scenarioAiResults: List<AiActionResultDto>,
    val chatAiResults: List<AiActionResultDto>,
)
