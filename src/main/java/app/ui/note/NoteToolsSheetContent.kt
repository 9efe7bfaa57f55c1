/*
 * Builds the scrollable body of the note tools sheet: a title, optional location and weather,
 * publish controls, template summaries, note structure, calendar events and a closing button. The
 * location and weather labels are derived from the note before any layout, and each section's
 * visibility is decided from its inputs. Publish and calendar sections always render, while the
 * others appear only when they have something to show. Every action arrives as a callback, so this
 * function keeps no state of its own beyond the column's scroll position.
 */
package app.ui.note

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.util.ImageCallbacks
import app.theme.Spacing
import com.altalio.app.data.model.NoteDto
import kotlin.math.round
import app.util.ComposeComponents.dividerColor
import app.storage.localizedString
import app.util.ComposeComponents.mutedTextColor

// Content of the note tools bottom sheet.
@Composable
internal fun ColumnScope.NoteToolsSheetContent(
    context: Context,
    note: NoteDto?,
    templates: List<TemplateDto>,
    structureNotes: List<NoteDto>,
    onPublish: () -> Unit,
    onEdit: () -> Unit,
    isPublished: Boolean,
    sheetState: ImageCallbacks,
    onDismiss: () -> Unit,
    hasTemplates: Boolean,
    onSummarize: (TemplateDto) -> Unit,
    onAddChild: () -> Unit,
    onOpenNote: (NoteDto) -> Unit,
    calendarEvents: List<CalendarEventDto>,
    onCalendarOpen: (CalendarEventDto) -> Unit,
) {
    // A null note makes both labels null. With a blank address and coordinates 52.520008,
    // 13.404954, the label becomes "52.52, 13.405"; if either coordinate is missing it is null.
    val location = note?.location
    // Prefer the trimmed address; otherwise fall back to coordinates rounded to four decimals.
    val locationLabel = location?.address?.trim()?.ifEmpty { null }
        ?: if (location?.lat != null && location.lng != null) {
            "${round(location.lat.toDouble() * 10000.0) / 10000.0}, ${round(location.lng.toDouble() * 10000.0) / 10000.0}"
        } else {
            null
        }
    val weather = note?.weather
    // Condition and temperature are joined with a space, so "Sunny" and 21.6 give "Sunny 22°C";
    // with neither present the label is null rather than an empty string.
    val weatherLabel = weather?.let {
        buildList {
            it.condition?.trim()?.takeIf(String::isNotEmpty)?.let { condition -> add(condition) }
            // kotlin.math.round sends ties to the even integer, so 20.5 shows as 20°C; the
            // coordinates above are rounded the same way.
            it.temp?.let { temp -> add("${round(temp.toDouble()).toInt()}°C") }
        }.joinToString(" ").ifBlank { null }
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = Spacing.sheetHorizontal, vertical = Spacing.sheetVertical),
        verticalArrangement = Arrangement.spacedBy(Spacing.section),
    ) {
        Text(
            text = localizedString(context, "笔记工具", "Note tools"),
            color = mutedTextColor,
            style = MaterialTheme.typography.titleLarge,
        )
        // One surviving label is enough to show the section, so LocationWeatherContent must accept
        // either label as null.
        if (locationLabel != null || weatherLabel != null) {
            ToolSection(localizedString(context, "位置与天气", "Location & weather")) {
                LocationWeatherContent(4, locationLabel, weatherLabel)
            }
        }
        ToolSection(localizedString(context, "发布", "Publish")) {
            PublishSectionContent(note, context, onEdit, isPublished, sheetState, onDismiss)
        }
        // Only the template list decides visibility here; hasTemplates is passed through and not
        // checked.
        if (templates.isNotEmpty()) {
            ToolSection(localizedString(context, "用模板生成摘要", "Summarize with template")) {
                TemplateSummaryContent(hasTemplates, context, templates, onSummarize)
            }
        }
        // A note with a parent still gets this section when structureNotes is empty.
        if (structureNotes.isNotEmpty() || note?.parentId != null) {
            ToolSection(localizedString(context, "笔记结构", "Note structure")) {
                NoteStructureContent(note, structureNotes, context, onAddChild, onOpenNote)
            }
        }
        // This section is always rendered, even with an empty event list.
        ToolSection(localizedString(context, "日历事件", "Calendar events")) {
            CalendarEventsContent(calendarEvents, context, onCalendarOpen, 11)
        }
        HorizontalDivider(color = dividerColor)
        // The bottom button calls onPublish, which is separate from the onEdit and onDismiss
        // callbacks given to the publish section.
        Button(onClick = onPublish, modifier = Modifier.fillMaxWidth()) {
            SheetButtonLabel(context, 3)
        }
    }
}
