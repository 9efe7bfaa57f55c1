/*
 * Composables for a document list: a full-width action button, a card around extraction status
 * content, an empty-list hint, a pill-shaped extraction status chip, and one row per document.
 * DocumentRow turns the raw DTO into display inputs. It folds the status into a fixed set, works
 * out a local flag, and trims the content. It also keeps menu and delete-dialog state for each
 * document, then hands all of it to ScreenContent. ExtractStatusLabel maps the same status strings
 * to a localized label and a colour.
 */
package app.util2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.notes.ui.TranscriptItemContent
import app.storage.localizedString
import app.ui.note.ExtractionStatusContent
import app.ui.note.ScreenContent
import app.ui.note.ShapeStyles
import app.theme.ColorPalette
import app.util.ComposeComponents
import com.altalio.app.data.model.DocumentDto

/**
 * The caller supplies only the click handler; the button's inner content always comes from
 * ShapeStyles.buttonContent.
 */
@Composable
fun ActionButton(onClick: () -> Unit) {
    OutlinedButton(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        content = ShapeStyles.buttonContent,
    )
}

@Composable
fun SectionCard(text: String, status: String, expanded: Boolean) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = ComposeComponents.waveBarColor(),
    ) {
        ExtractionStatusContent(1, text, status, expanded)
    }
}

@Composable
fun EmptyDocumentsText() {
    Text(
        text = localizedString(
            "\u8fd8\u6ca1\u6709\u6587\u6863\u3002\u6dfb\u52a0 PDF \u6216 Word \u6587\u4ef6\u540e\uff0c\u7cfb\u7edf\u4f1a\u81ea\u52a8\u63d0\u53d6\u5176\u4e2d\u7684\u6587\u5b57\u3002",
            "No documents yet. Add a PDF or Word file and its text will be extracted automatically.",
        ),
        color = ComposeComponents.tertiaryTextColor(),
        style = MaterialTheme.typography.bodySmall,
    )
}

@Composable
fun ExtractStatusLabel(status: String) {
    // Any status outside the five listed gets the Processing label, including the "unknown" value
    // DocumentRow produces; for example, "unknown" shows as Processing.
    val label = when (status) {
        "success" -> localizedString("\u5df2\u63d0\u53d6", "Extracted")
        "failed" -> localizedString("\u63d0\u53d6\u5931\u8d25", "Extract failed")
        "pending" -> localizedString("\u5f85\u4e0a\u4f20", "Pending")
        "empty" -> localizedString("\u65e0\u6587\u5b57\u5c42", "No text layer")
        "truncated" -> localizedString("\u5df2\u622a\u65ad", "Truncated")
        else -> localizedString("\u5904\u7406\u4e2d", "Processing")
    }
    // The branches mirror the label mapping; "empty" and the fallback share the secondary text
    // colour, so those two chips differ only in their label.
    val color = when (status) {
        "success" -> ComposeComponents.accentColor()
        "failed" -> MaterialTheme.colorScheme.error
        "pending" -> ComposeComponents.tertiaryTextColor()
        "empty" -> ComposeComponents.secondaryTextColor()
        "truncated" -> ColorPalette.warning
        else -> ComposeComponents.secondaryTextColor()
    }
    Surface(
        shape = RoundedCornerShape(999.dp),
        color = ComposeComponents.chipColor(),
    ) {
        TranscriptItemContent(1, color, label)
    }
}

@Composable
fun DocumentRow(
    document: DocumentDto,
    onDelete: () -> Unit,
    onClick: () -> Unit,
) {
    // Any status outside the known set is shown as "unknown"
    val extractStatus = remember(document.extractStatus) {
        when (document.extractStatus) {
            "success" -> "success"
            "failed" -> "failed"
            "pending" -> "pending"
            "empty" -> "empty"
            "truncated" -> "truncated"
            else -> "unknown"
        }
    }
    // A document counts as local when its own id or its note's id starts with "local_"; a null
    // noteId becomes an empty string, which never matches.
    val isLocal = document.id.startsWith("local_") ||
        (document.noteId ?: "").startsWith("local_")
    // Null content becomes an empty string, and whitespace-only content such as "  \n" also ends
    // up empty after trimming.
    val content = (document.content ?: "").trim()
    // Both states are keyed on document.id, so if this row is recomposed with a different
    // document, the menu and the delete dialog reset to closed instead of carrying over.
    val menuExpanded = remember(document.id) { mutableStateOf(false) }
    val deleteDialogExpanded = remember(document.id) { mutableStateOf(false) }
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = ComposeComponents.cardColor(),
        shadowElevation = 0.dp,
    ) {
        // ScreenContent receives the MutableState holders themselves rather than their values, so
        // it can open and close the menu and the delete dialog itself.
        ScreenContent(
            onClick,
            document,
            content,
            extractStatus,
            isLocal,
            menuExpanded,
            deleteDialogExpanded,
            onDelete,
        )
    }
}
