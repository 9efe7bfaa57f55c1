/*
 * Emits tappable chips inside a FlowRow, and kind decides how the untyped items list is read: 0 as
 * key and label string pairs, 1 as source notes, and any other value as plain strings. Each click
 * goes through a TagClickHandler that is remembered per callback and item value, so it is reused
 * across recompositions while both stay the same. The unchecked casts require items to match kind.
 * Otherwise a ClassCastException is thrown during composition.
 */
package app.ask

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.admin.ui.TextLabel
import app.labels.SourceNoteLabel
import app.theme.ColorPalette
import app.util.ComposeComponents
import com.altalio.app.data.model.SourceNoteDto

@OptIn(ExperimentalLayoutApi::class)
class TagFlowContent(
    private val kind: Int,
    private val onItemClick: (String) -> Unit,
    private val items: List<*>,
) : @Composable (FlowRowScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke(flowRow: FlowRowScope) {
        val onClick = onItemClick
        when (kind) {
            // The first element is handed to the click handler and the second is shown, so the
            // visible label can differ from the value sent back.
            0 -> for (pair in items as Iterable<Pair<*, *>>) {
                val key = pair.first as String
                val label = pair.second as String
                val onTagClick = remember(onClick, key) { TagClickHandler(0, key, onClick) }
                AssistChip(
                    onClick = onTagClick,
                    label = { TextLabel(label, 1).invoke() },
                    shape = RoundedCornerShape(999f),
                    colors = AssistChipDefaults.assistChipColors(
                        containerColor = ComposeComponents.chipColor(),
                        labelColor = ComposeComponents.mutedTextColor(),
                    ),
                )
            }
            // Only the first five notes are considered, and notes with a null or blank id are
            // skipped, so fewer than five chips can appear.
            1 -> for (dto in (items as Iterable<SourceNoteDto>).take(5)) {
                val noteId = dto.noteId
                if (noteId != null && !noteId.isBlank()) {
                    val onNoteClick = remember(onClick, noteId) { TagClickHandler(1, noteId, onClick) }
                    AssistChip(
                        onClick = onNoteClick,
                        label = SourceNoteLabel(1, dto),
                        border = AssistChipDefaults.assistChipBorder(enabled = true, borderColor = Color.Transparent),
                    )
                }
            }
            else -> for (text in items as Iterable<String>) {
                val onTagClick = remember(onClick, text) { TagClickHandler(8, text, onClick) }
                // A plain clickable Surface is used here instead of a chip, with the same 999px
                // corner radius as kind 0, which fully rounds the ends at usual chip heights.
                Surface(
                    modifier = Modifier.clickable(onClick = onTagClick),
                    shape = RoundedCornerShape(999f),
                    color = ColorPalette.chipBackground,
                ) { TextLabel(text, 16).invoke() }
            }
        }
    }
}
