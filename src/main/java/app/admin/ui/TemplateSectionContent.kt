/*
 * Draws one of five sections chosen by kind, reading and writing two untyped states whose expected
 * types depend on that kind. Kind 0 shows the stats card with a message, 1 a Done label, 2 a
 * selection bar, 3 a chip per template; any other kind wraps kind 3 in a titled, padded flow row
 * using the same states.
 */
package app.admin.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.storage.localizedString
import app.templates.ui.TemplateChipLabel
import app.util.AdminStatsCard
import app.util.ComposeComponents.mutedTextColor
import app.ui.widgets.SelectionBar
import com.altalio.app.data.model.AdminStatsDto
import com.altalio.app.data.model.TemplateDto

// Shared composable content; kind selects which section is drawn.
@OptIn(ExperimentalLayoutApi::class)
internal class TemplateSectionContent(
    private val primaryState: MutableState<Any?>,
    private val secondaryState: MutableState<Any?>,
    private val kind: Int,
) {
    @Composable
    operator fun invoke(scope: Any?) {
        when (kind) {
            0 -> {
        // Here the states must hold a nullable AdminStatsDto and a nullable String, or the casts
        // throw.
        AdminStatsCard(
            primaryState.value as AdminStatsDto?,
            secondaryState.value as String?
        )
    }
            1 -> {
        // The label is White only when both flags are false; if either flag is true, it is Black.
        Text(
            localizedString("完成", "Done"),
            color = if (!(primaryState.value as Boolean) && !(secondaryState.value as Boolean)) Color.White else Color.Black
        )
    }
            2 -> {
        // The bar receives the list's size as its count, and invoking the bar's callback sets
        // secondaryState to true.
        SelectionBar(
            (primaryState.value as List<*>).size
        ) { secondaryState.value = true }
    }
            // Each chip click stores its template in secondaryState, so secondaryState ends up
            // holding the last template picked.
            3 -> {
        (primaryState.value as List<TemplateDto>).forEach { item ->
            AssistChip(
                { secondaryState.value = item },
                { TemplateChipLabel(item) }
            )
        }
    }
            else -> {
        Column(
            modifier = Modifier.padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                localizedString("从系统模板快速起步", "Start from a system template"),
                color = mutedTextColor(),
                fontWeight = FontWeight.Bold,
            )
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Delegating to kind 3 with the same states means primaryState must hold the
                // template list and secondaryState receives the chosen template.
                TemplateSectionContent(primaryState, secondaryState, 3)(this)
            }
        }
    }
        }
    }
}
