@file:JvmName("NotesUiKt")

package app.util

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.assistant.DailyReviewViewModel
import app.data.repository.NoteRepository
import app.util2.ApiServiceFactory
import app.storage.localizedString
import app.storage.pickLocalizedText
import app.legal.AssistantIcon
import app.theme.Radii as CornerRadius
import app.theme.Spacing
import com.altalio.app.R
import com.altalio.app.data.model.SuggestedTodoDto

/**
 * Cache for databaseIcon. It is null until the first call, and after that the same vector is
 * reused so its paths are built only once.
 */
private var icon: ImageVector? = null

/**
 * Wraps content in a full-width rounded card. Whatever content emits is stacked by the inner
 * Column with small gaps, so callers can emit several items without adding their own layout.
 */
@Composable
fun contentSurface(content: @Composable () -> Unit) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(CornerRadius.large),
        color = ComposeComponents.cardColor(),
    ) {
        Column(
            modifier = Modifier.padding(horizontal = Spacing.medium, vertical = Spacing.small),
            verticalArrangement = Arrangement.spacedBy(Spacing.small),
        ) {
            content()
        }
    }
}

@Composable
fun sectionTitle(text: String) {
    Text(
        text = text,
        color = ComposeComponents.mutedTextColor(),
        style = MaterialTheme.typography.titleSmall,
        fontWeight = FontWeight.Medium,
    )
}

@Composable
fun suggestedTodoItem(dto: SuggestedTodoDto) {
    Row(horizontalArrangement = Arrangement.spacedBy(Spacing.small)) {
        ComposeComponents.appIcon(
            AssistantIcon.Square,
            Modifier.size(14.dp),
            ComposeComponents.tertiaryTextColor(),
        )
        Column {
            Text(
                text = dto.title,
                style = MaterialTheme.typography.bodyMedium,
                color = ComposeComponents.mutedTextColor(),
            )
            // A null or blank due date shows no second line. Otherwise the date string is shown as
            // given, inside a Chinese or English prefix chosen by pickLocalizedText.
            dto.dueDate?.takeIf { it.isNotBlank() }?.let { dueDate ->
                Text(
                    text = pickLocalizedText(LocalContext.current, "截止 $dueDate", "Due $dueDate"),
                    style = MaterialTheme.typography.labelSmall,
                    color = ComposeComponents.tertiaryTextColor(),
                )
            }
        }
    }
}

@Composable
fun bulletItem(
    text: String,
) {
    Row(horizontalArrangement = Arrangement.spacedBy(Spacing.small)) {
        Text(
            text = "•",
            style = MaterialTheme.typography.bodyMedium,
            color = ComposeComponents.tertiaryTextColor(),
        )
        // Markdown is stripped here rather than by callers, so markdownText passes bullet text on
        // raw after removing only the two-character marker.
        Text(
            text = stripMarkdown(text),
            style = MaterialTheme.typography.bodyMedium,
            color = ComposeComponents.mutedTextColor(),
        )
    }
}

@Composable
fun markdownText(text: String) {
    Column(verticalArrangement = Arrangement.spacedBy(Spacing.small)) {
        // Each line is handled on its own, and blank lines emit nothing, so blocks are separated
        // only by the spacedBy gap.
        text.lines().forEach { line ->
            val trimmed = line.trim()
            when {
                trimmed.isBlank() -> Unit
                // Each prefix needs its trailing space, so "## x" does not match "# " and "#x"
                // falls through to plain text. The three heading branches therefore never compete.
                trimmed.startsWith("# ") -> {
                    Text(
                        text = stripMarkdown(trimmed.removePrefix("# ")),
                        style = MaterialTheme.typography.titleLarge,
                        fontWeight = FontWeight.SemiBold,
                        color = ComposeComponents.mutedTextColor(),
                    )
                }

                trimmed.startsWith("## ") -> {
                    Text(
                        text = stripMarkdown(trimmed.removePrefix("## ")),
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.SemiBold,
                        color = ComposeComponents.mutedTextColor(),
                    )
                }

                trimmed.startsWith("### ") -> {
                    Text(
                        text = stripMarkdown(trimmed.removePrefix("### ")),
                        style = MaterialTheme.typography.titleSmall,
                        fontWeight = FontWeight.Medium,
                        color = ComposeComponents.mutedTextColor(),
                    )
                }

                // Both markers are two characters, so substring(2) drops exactly the marker. For
                // "- **Ship** v2", bulletItem receives "**Ship** v2" and shows "Ship v2". Numbered
                // items such as "1. x" fall through to plain text.
                trimmed.startsWith("- ") || trimmed.startsWith("* ") -> bulletItem(trimmed.substring(2))

                else -> {
                    Text(
                        text = stripMarkdown(trimmed),
                        style = MaterialTheme.typography.bodyMedium,
                        color = ComposeComponents.mutedTextColor(),
                    )
                }
            }
        }
    }
}

/**
 * Removes every double asterisk and every backtick anywhere in the text, then trims. For example,
 * "**Note** `id` " becomes "Note id". Single asterisks and underscores are left as they are.
 */
fun stripMarkdown(text: String): String = text.replace("**", "").replace("`", "").trim()

@Composable
private fun emptyState() {
    // Shown when a load finished with no notes: the database icon, tinted with the muted text
    // color, on the same card background used for content.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(CornerRadius.large),
        color = ComposeComponents.cardColor(),
    ) {
        Icon(
            imageVector = databaseIcon(),
            contentDescription = null,
            tint = ComposeComponents.mutedTextColor()
        )
    }
}

@Composable
private fun loadingState() {
    // Placeholder card with no children, drawn only while the first load is running.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(CornerRadius.large),
        color = ComposeComponents.cardColor(),
    ) {
    }
}

@Composable
fun notesScreen(
    onBack: () -> Unit,
    onMessage: (String) -> Unit,
    viewModel: DailyReviewViewModel = viewModel { DailyReviewViewModel(NoteRepository(ApiServiceFactory.create())) },
) {
    // Read during composition because the Copy button's click lambda, which runs outside
    // composition, needs it for copyMarkdown.
    val context = LocalContext.current
    val uiState by viewModel.uiState.collectAsState()

    // Keyed on Unit, so this runs once when the screen enters composition. The isLoaded check
    // skips the request when the view model already holds a finished review.
    LaunchedEffect(Unit) {
        if (!uiState.isLoaded) {
            viewModel.loadDailyReview()
        }
    }

    // The saved note's id is consumed after it is handed on, so it is not handed on again on
    // recomposition. A null or blank id does nothing when the effect reruns.
    LaunchedEffect(uiState.savedNoteId) {
        val message = uiState.savedNoteId
        if (!message.isNullOrBlank()) {
            onMessage(message)
            viewModel.consumeSavedNote()
        }
    }

    // The dialog follows uiState.quotaExceeded, and dismissing it resets that flag through the
    // view model. onBack is passed through unchanged.
    QuotaExceededDialog(uiState.quotaExceeded, null, { viewModel.dismissQuotaExceeded() }, true, onBack)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ComposeComponents.screenBackgroundColor())
            .verticalScroll(rememberScrollState())
            .padding(horizontal = Spacing.extraLarge, vertical = Spacing.large),
        verticalArrangement = Arrangement.spacedBy(Spacing.large),
    ) {

        // The date and note-count line appears only for a loaded, non-empty review that has a
        // date.
        if (uiState.date.isNotBlank() && uiState.isLoaded && !uiState.isEmpty) {
            Text(
                text = localizedString("${uiState.date} · 共 ${uiState.noteCount} 篇笔记", "${uiState.date} · ${uiState.noteCount} notes"),
                style = MaterialTheme.typography.bodySmall,
                color = ComposeComponents.tertiaryTextColor(),
            )
        }

        when {
            // Branch order matters. A reload while content is shown has isLoading and isLoaded
            // both true, so it skips the loading card and falls to the loaded branch, keeping the
            // previous sections visible. When the state is neither loading nor loaded, nothing is
            // drawn here.
            uiState.isLoading && !uiState.isLoaded -> loadingState()
            uiState.isLoaded && uiState.isEmpty -> emptyState()
            uiState.isLoaded -> {

                // Each section is drawn only when it has content, so a loaded review can show one,
                // two or all three cards.
                if (uiState.markdown.isNotBlank()) {
                    contentSurface {
                        markdownText(uiState.markdown)
                    }
                }

                if (uiState.highlights.isNotEmpty()) {
                    contentSurface {
                        sectionTitle(stringResource(R.string.tab_notes))
                        uiState.highlights.forEach { item ->
                            bulletItem(item)
                        }
                    }
                }

                if (uiState.suggestedTodos.isNotEmpty()) {
                    contentSurface {
                        sectionTitle(localizedString("待办事项", "Todos"))
                        uiState.suggestedTodos.forEach { todo ->
                            suggestedTodoItem(todo)
                        }
                    }
                }
            }
        }

        // Drawn after the content whatever the load state is, so an error from a reload appears
        // below the previous results.
        if (uiState.errorText.isNotBlank()) {
            noticeCard(
                message = uiState.errorText,
                onDismiss = { viewModel.clearError() },
            )
        }

        // Actions appear only when there is non-empty markdown to regenerate or copy. Both buttons
        // are disabled while isLoading is true, so this screen cannot start a second request until
        // the first one ends.
        if (uiState.isLoaded && !uiState.isEmpty && uiState.markdown.isNotBlank()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(Spacing.medium),
            ) {
                OutlinedButton(
                    onClick = { viewModel.loadDailyReview() },
                    enabled = !uiState.isLoading,
                    shape = RoundedCornerShape(CornerRadius.small),
                ) {
                    Text(pickLocalizedText(context, "重新生成", "Regenerate"))
                }
                Button(
                    onClick = { viewModel.copyMarkdown(context, uiState.markdown) },
                    enabled = !uiState.isLoading,
                    shape = RoundedCornerShape(CornerRadius.small),
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
                ) {
                    Text(pickLocalizedText(context, "复制", "Copy"))
                }
            }
        }
    }
}

@Composable
fun noticeCard(
    message: String,
    onDismiss: () -> Unit,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(CornerRadius.medium),
        color = MaterialTheme.colorScheme.errorContainer,
    ) {
        Column(
            modifier = Modifier.padding(Spacing.medium),
            verticalArrangement = Arrangement.spacedBy(Spacing.small),
        ) {
            // Only the message text is clickable, not the whole card. notesScreen wires onDismiss
            // to clearError, so the card goes away once the blank errorText is emitted.
            Text(
                text = message,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onErrorContainer,
                modifier = Modifier.clickable(onClick = onDismiss),
            )
        }
    }
}

// Stroke-only database icon, built once and cached.
fun databaseIcon(): ImageVector {
    // Returns the cached vector when one exists. The first call builds it and stores it through
    // also.
    if (icon != null) {
        return icon!!
    }
    // Every path has a transparent fill and a 2-unit, round-capped black stroke on a 24 by 24
    // viewport. Icon in emptyState replaces the black with its tint.
    return ImageVector.Builder(
        name = "database",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
    ).apply {
        // Top rim: three arcs on an ellipse with radii 9 by 3 centred at (12, 5). They run from
        // (21, 5) down to (12, 8), on to (3, 5), then over the top back to the start, closing a
        // full ellipse.
        path(
            fill = SolidColor(Color.Transparent),
            stroke = SolidColor(Color(0xFF000000)),
            strokeLineWidth = 2f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4f,
        ) {
            moveTo(21f, 5f)
            arcTo(9f, 3f, 0f, false, true, 12f, 8f)
            arcTo(9f, 3f, 0f, false, true, 3f, 5f)
            arcTo(9f, 3f, 0f, false, true, 21f, 5f)
            close()
        }
        // Body: the left wall runs from y 5 to 19, the lower half of a 9 by 3 ellipse crosses to
        // the right at y 19, and the right wall rises back to y 5. The path is left open because
        // the top rim already draws the upper edge.
        path(
            fill = SolidColor(Color.Transparent),
            stroke = SolidColor(Color(0xFF000000)),
            strokeLineWidth = 2f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4f,
        ) {
            moveTo(3f, 5f)
            verticalLineTo(19f)
            arcTo(9f, 3f, 0f, false, false, 21f, 19f)
            verticalLineTo(5f)
        }
        // Middle band: only a lower half-ellipse at y 12, which splits the cylinder into two
        // stacked segments.
        path(
            fill = SolidColor(Color.Transparent),
            stroke = SolidColor(Color(0xFF000000)),
            strokeLineWidth = 2f,
            strokeLineCap = StrokeCap.Round,
            strokeLineJoin = StrokeJoin.Round,
            strokeLineMiter = 4f,
        ) {
            moveTo(3f, 12f)
            arcTo(9f, 3f, 0f, false, false, 21f, 12f)
        }
    }.build().also { icon = it }
}
