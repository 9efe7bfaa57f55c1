/*
 * Renders one template as stacked text lines followed by optional action buttons. The invoke
 * extension runs inside the caller's ColumnScope. It shows the name, the description or a
 * fallback, and a formatted category line. A details/more row appears only for the callbacks
 * given, and a delete button only when canDelete.
 */
package app.template

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.util.ComposeComponents
import app.util2.LongPackingKt
import app.util2.StringResources
import app.widget.ButtonStateContent
import com.altalio.app.data.model.TemplateDto

/**
 * 模板卡片
 */
internal class TemplateCard(
    private val template: TemplateDto,
    private val onDetails: (() -> Unit)?,
    private val onMore: (() -> Unit)?,
    private val canDelete: Boolean,
    private val onDelete: () -> Unit,
    private val isSelected: Boolean
) {
    /**
     * Declared as a ColumnScope extension so the texts stack in whatever Column the caller opens;
     * it emits no Column of its own.
     */
    @Composable

    operator fun ColumnScope.invoke() {
        Text(
            text = template.name,
            color = ComposeComponents.mutedTextColor(),
            fontSize = LongPackingKt.packInt(16),
            fontWeight = FontWeight.SemiBold
        )
        // A null description falls back to a resource string, so this line is always shown.
        Text(
            text = template.description ?: StringResources.text(2131558656),
            color = ComposeComponents.tertiaryTextColor(),
            fontSize = LongPackingKt.packInt(14)
        )
        // The formatted string gets two arguments: the category, or a fallback when it is null,
        // and one of two labels picked by isSystem.
        Text(
            text = StringResources.format(
                2131558863,
                arrayOf(
                    template.category ?: StringResources.text(2131558452),
                    if (template.isSystem) StringResources.text(2131558848) else StringResources.text(2131558480)
                )
            ),
            color = ComposeComponents.tertiaryTextColor(),
            fontSize = LongPackingKt.packInt(13)
        )
        // The row is emitted only when at least one callback exists, so a card with neither gets
        // no empty row.
        if (onDetails != null || onMore != null) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                if (onDetails != null) {
                    OutlinedButton(
                        onClick = onDetails,
                        shape = RoundedCornerShape(12.dp),
                        content = TemplateScreenSlots.detailsButtonContent
                    )
                }
                if (onMore != null) {
                    TextButton(
                        onClick = onMore,
                        content = TemplateScreenSlots.moreButtonContent
                    )
                }
            }
        }
        if (canDelete) {
            // Delete stays visible for the selected template but is disabled, so it cannot be
            // deleted through this button.
            Button(
                onClick = onDelete,
                enabled = !isSelected,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = ComposeComponents.primaryButtonColor())
            ) {
                // ButtonStateContent receives isSelected, the same flag that disables the button.
                ButtonStateContent(isSelected, 7)(this, currentComposer, 0)
            }
        }
    }
}
