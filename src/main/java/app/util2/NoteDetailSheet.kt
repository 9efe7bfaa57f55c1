/*
 * Shows a note's tool panel inside a modal bottom sheet and wraps labelled sections in a rounded
 * card. NoteDetailSheet adds only the sheet itself: it reads the current Android context and an
 * image callback value from the composition. It then hands both, with every argument it received,
 * to NoteToolsSheetContent. SectionHeader is separate from the sheet and supplies only the card
 * surface around LabeledTextContent.
 */
package app.util2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.ui.note.LabeledTextContent
import app.ui.note.NoteToolsSheetContent
import app.theme.Dimens
import app.util.ComposeComponents
import com.altalio.app.data.model.CalendarEventDto
import com.altalio.app.data.model.NoteDto
import com.altalio.app.data.model.SummaryTemplateDto

/**
 * The opt-in is needed because ModalBottomSheet and rememberModalBottomSheetState are experimental
 * in Material 3. onCalendarOpen defaults to a no-op, so callers may leave it out.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NoteDetailSheet(
    dto: NoteDto?,
    children: List<NoteDto>,
    calendarEvents: List<CalendarEventDto>,
    summaryTemplates: List<SummaryTemplateDto>,
    isPublished: Boolean,
    canEdit: Boolean,
    onDismiss: () -> Unit,
    onPublish: () -> Unit,
    onUnpublish: () -> Unit,
    onGenerateSummary: (prompt: String) -> Unit,
    onClearParent: () -> Unit,
    onSaveCalendarEvents: (List<CalendarEventDto>) -> Unit,
    onCalendarOpen: (String) -> Unit = {},
) {
    val context = LocalContext.current
    // Read during composition and forwarded unchanged to the content as imageCallbacks.
    val imageCallbacks = d1.n0_2.d.current

    // skipPartiallyExpanded opens the sheet straight to full height. The same onDismiss handles
    // the sheet's own dismiss request and is also passed into the content.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = MaterialTheme.colorScheme.p,
    ) {
        NoteToolsSheetContent(
            context = context,
            dto = dto,
            summaryTemplates = summaryTemplates,
            children = children,
            onDismiss = onDismiss,
            onPublish = onPublish,
            isPublished = isPublished,
            imageCallbacks = imageCallbacks,
            onUnpublish = onUnpublish,
            canEdit = canEdit,
            onGenerateSummary = onGenerateSummary,
            onClearParent = onClearParent,
            onCalendarOpen = onCalendarOpen,
            calendarEvents = calendarEvents,
            onSaveCalendarEvents = onSaveCalendarEvents,
        )
    }
}


/** Full-width rounded surface holding a labelled section. */
@Composable
fun SectionHeader(text: String, content: @Composable () -> Unit) {
    // The card fills the available width, uses the shared corner radius and card colour, and lays
    // out the label and content through LabeledTextContent.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(Dimens.cornerRadius),
        color = ComposeComponents.cardColor()
    ) {
        LabeledTextContent(text, content)
    }
}
