package app.templates.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import com.altalio.app.data.model.TemplateDto

/** The label of a template's chip: its name on one line. */
@Composable
fun TemplateChipLabel(template: TemplateDto) = Text(template.name, maxLines = 1, overflow = TextOverflow.Ellipsis)
