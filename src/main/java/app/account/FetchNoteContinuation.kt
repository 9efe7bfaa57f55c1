package app.account

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.calendar.ui.CalendarDayCell
import app.calendar.ui.CalendarTodoLabels
import app.calendar.ui.PriorityComparator
import app.calendar.ui.TodoAction
import app.data.local.SyncOpDto
import app.data.repository.NoteRepository
import app.notes.ui2.LaunchAction
import app.share.ShareComposables
import app.share.components.ShareInfoChips
import app.ui.actions.RetrySyncAction
import app.ui.actions.SelectDayAction
import app.api.service.ApiService
import app.util.ShareStatusText
import app.util.ComposeComponents.accentColor
import app.util.ComposeComponents.secondaryTextColor
import app.util.ComposeComponents.tertiaryTextColor
import app.util.ComposeComponents.textColor
import app.storage.localizedString as localized
import com.altalio.app.R
import com.altalio.app.data.model.ShareDto
import com.altalio.app.data.model.TodoDto
import kotlinx.coroutines.CoroutineScope
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter

/**
 * Composable content selected by [variant]; the captured values mean different things per variant.
 */
@OptIn(ExperimentalLayoutApi::class)
@Suppress("UNCHECKED_CAST")
class FetchNoteContinuation private constructor(
    private val variant: Int,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val sixth: Any?,
    private val seventh: Any?,
) : (Composer, Int) -> Unit {

    /** Details of a queued sync operation, with a retry button for failed or pending ones. */
    constructor(
        op: SyncOpDto,
        formatter: DateTimeFormatter,
        context: Context,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        fourthState: MutableState<*>,
    ) : this(1, op, formatter, context, firstState, secondState, thirdState, fourthState)

    /** A todo entry with two actions. */
    constructor(
        todo: TodoDto,
        scope: CoroutineScope,
        repository: NoteRepository,
        reference: String,
        context: Context,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
    ) : this(4, scope, todo, context, firstState, secondState, reference, repository)

    /**
     * The only way to build variants 0 and 3, with the variant given by the caller. The fourth
     * argument lands in the seventh slot, not the fourth: variant 0 reads it as the completion
     * callback and variant 3 reads it as today's date.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        seventh: Any?,
        fourth: MutableState<*>,
        fifth: MutableState<*>,
        sixth: MutableState<*>,
        variant: Int,
    ) : this(variant, first, second, third, fourth, fifth, sixth, seventh)

    /** A share link card with its actions. */
    constructor(
        link: String,
        share: ShareDto,
        onCopy: () -> Unit,
        onOpen: () -> Unit,
        onShare: () -> Unit,
        onViewNote: () -> Unit,
        onDisable: () -> Unit,
    ) : this(2, link, share, onOpen, onShare, onViewNote, onDisable, onCopy)

    override fun invoke(composer: Composer, changed: Int) {
        // When the low two bits of the change mask equal 2 and the composer reports it may skip,
        // nothing in the group is emitted and the previous output is kept.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        when (variant) {
            0 -> {
                val scope = first as CoroutineScope
                val api = second as ApiService
                val context = third as Context
                val onDone = seventh as () -> Unit
                // The keys are only scope, api, context and onDone. Replacing only the three state
                // holders keeps the earlier LaunchAction, which still holds the old holders. The
                // number 3 is passed through unchanged.
                val onClick = remember(scope, api, context, onDone) {
                    LaunchAction(
                        scope,
                        api,
                        context,
                        onDone,
                        fourth as MutableState<*>,
                        fifth as MutableState<*>,
                        sixth as MutableState<*>,
                        3,
                    )
                }
                // The button label comes from a shared composable rather than from this class.
                Button(onClick = onClick, content = AccountComposables.actionLabel)
            }

            1 -> {
                // Slots four to seven hold the four state holders. They are only read when the
                // retry button is built.
                val op = first as SyncOpDto
                val formatter = second as DateTimeFormatter
                val context = third as Context
                Column(
                    modifier = Modifier.padding(12.dp),
                    verticalArrangement = Arrangement.spacedBy(3.dp),
                ) {
                    Text(
                        text = op.entityType + " / " + op.opType,
                        color = textColor(),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Text(
                        text = localized("实体: " + op.entityId, "Entity: " + op.entityId),
                        color = tertiaryTextColor(),
                        style = MaterialTheme.typography.bodySmall,
                    )
                    Text(
                        text = localized(
                            "状态: " + op.status + "  重试: " + op.retryCount,
                            "Status: " + op.status + "  retries: " + op.retryCount,
                        ),
                        color = tertiaryTextColor(),
                        style = MaterialTheme.typography.bodySmall,
                    )
                    // If updatedAt is null, the creation time is shown instead. A negative value
                    // is clamped to zero, so -5 is formatted as the epoch instant. The Created
                    // line below has no such clamp.
                    val updatedAt = op.updatedAt
                    Text(
                        text = localized(
                            "更新时间: " + formatter.format(
                                Instant.ofEpochMilli((updatedAt ?: op.createdAt).coerceAtLeast(0L))
                            ),
                            "Updated: " + formatter.format(
                                Instant.ofEpochMilli((updatedAt ?: op.createdAt).coerceAtLeast(0L))
                            ),
                        ),
                        color = tertiaryTextColor(),
                        style = MaterialTheme.typography.bodySmall,
                    )
                    // createdAt is formatted as stored, with no null fallback and no clamp.
                    Text(
                        text = localized(
                            "创建: " + formatter.format(Instant.ofEpochMilli(op.createdAt)),
                            "Created: " + formatter.format(Instant.ofEpochMilli(op.createdAt)),
                        ),
                        color = tertiaryTextColor(),
                        style = MaterialTheme.typography.bodySmall,
                    )
                    // A blank error message is treated as no error.
                    val lastError = op.lastError?.takeIf { !it.isBlank() }
                    // Rendered in the theme's error color. If there is no error, the line is left
                    // out entirely, so the column loses one row.
                    if (lastError != null) {
                        Text(
                            text = localized("错误: " + lastError, "Error: " + lastError),
                            color = MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    // The comparison is exact and case-sensitive. Any other status, including
                    // "Failed", gets no retry button.
                    if (op.status == "failed" || op.status == "pending") {
                        // Keyed on op and context only. The four state holders are captured from
                        // the first composition with those keys.
                        val onRetry = remember(op, context) {
                            RetrySyncAction(
                                op,
                                context,
                                fourth as MutableState<*>,
                                fifth as MutableState<*>,
                                sixth as MutableState<*>,
                                seventh as MutableState<*>,
                            )
                        }
                        OutlinedButton(onClick = onRetry, content = SyncOpComposables.retryLabel)
                    }
                }
            }

            2 -> {
                // Slot order differs from constructor order: the share constructor places onCopy
                // in the seventh slot and shifts onOpen, onShare, onViewNote and onDisable to
                // slots three to six.
                val link = first as String
                val dto = second as ShareDto
                val onCopy = seventh as () -> Unit
                val onOpen = third as () -> Unit
                val onShare = fourth as () -> Unit
                val onViewNote = fifth as () -> Unit
                val onDisable = sixth as () -> Unit
                Column(
                    modifier = Modifier.padding(14.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Only the last eight characters of the note id are shown:
                        // "abcdef0123456789" becomes "23456789". An id of eight characters or
                        // fewer is shown whole. The weight lets the title take the space left
                        // beside the status text.
                        Text(
                            text = "Note " + dto.noteId.takeLast(8),
                            modifier = Modifier.weight(1f),
                            color = textColor(),
                            fontWeight = FontWeight.SemiBold,
                        )
                        // The status label and its styling both follow isActive, so an inactive
                        // share shows "Disabled" styling through ShareStatusText.
                        val status = if (dto.isActive) {
                            localized("有效", "Active")
                        } else {
                            localized("已取消", "Disabled")
                        }
                        ShareStatusText(status, dto.isActive)
                    }
                    // The full link is kept to one line and cut with an ellipsis, so a long URL
                    // never changes the card height.
                    Text(
                        text = link,
                        color = tertiaryTextColor(),
                        style = MaterialTheme.typography.bodySmall,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    // The info chips wrap onto further lines as needed, with 8 dp spacing in both
                    // directions.
                    FlowRow(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        ShareInfoChips(dto)
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        OutlinedButton(
                            onClick = onCopy,
                            shape = RoundedCornerShape(12.dp),
                            content = ShareComposables.copyLabel,
                        )
                        OutlinedButton(
                            onClick = onOpen,
                            shape = RoundedCornerShape(12.dp),
                            content = ShareComposables.openLabel,
                        )
                        OutlinedButton(
                            onClick = onShare,
                            shape = RoundedCornerShape(12.dp),
                            content = ShareComposables.shareLabel,
                        )
                        Button(
                            onClick = onViewNote,
                            shape = RoundedCornerShape(12.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = accentColor()),
                            content = ShareComposables.viewNoteLabel,
                        )
                        // The disable action is offered only while the share is active. The copy,
                        // open, share and view buttons are always shown.
                        if (dto.isActive) {
                            OutlinedButton(
                                onClick = onDisable,
                                shape = RoundedCornerShape(12.dp),
                                content = ShareComposables.disableLabel,
                            )
                        }
                    }
                }
            }

            3 -> {
                val days = first as List<LocalDate>
                val weekdayLabels = second as List<String>
                val dayKeyFormatter = third as DateTimeFormatter
                // today comes through the seventh slot because of how the generic constructor
                // reorders its arguments.
                val today = seventh as LocalDate
                val currentMonth = fourth as MutableState<YearMonth>
                val todos = fifth as MutableState<List<TodoDto>>
                val selectedDate = sixth as MutableState<LocalDate>
                Column(
                    modifier = Modifier.padding(start = 14.dp, top = 14.dp, end = 14.dp, bottom = 16.dp),
                ) {
                    Row(modifier = Modifier.fillMaxWidth()) {
                        for (label in weekdayLabels) {
                            Text(
                                text = label,
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(bottom = 8.dp),
                                color = secondaryTextColor(),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.SemiBold,
                                textAlign = TextAlign.Center,
                            )
                        }
                    }
                    // Each chunk of seven dates becomes one row. If the list size is not a
                    // multiple of seven, the last row has fewer cells, and each cell stretches,
                    // because cells share the row width by weight.
                    for (week in days.chunked(7)) {
                        Row(modifier = Modifier.fillMaxWidth()) {
                            for (date in week) {
                                // A date counts as in the month only when both its year and its
                                // month match. This rules out the same month in a neighbouring
                                // year. Reading currentMonth.value here makes the grid recompose
                                // when the month changes.
                                val inMonth = date.monthValue == currentMonth.value.monthValue &&
                                    date.year == currentMonth.value.year
                                // Only days of the shown month are marked when a todo is due on them.
                                val hasTodos = if (inMonth) {
                                    val dayKey = date.format(dayKeyFormatter)
                                    todos.value
                                        .filter { (it.dueDate ?: "").startsWith(dayKey) }
                                        .map { it.priority }
                                        .distinct()
                                        .sortedWith(PriorityComparator())
                                        .take(3)
                                        .isNotEmpty()
                                } else {
                                    false
                                }
                                // Keyed on date and inMonth. selectedDate and currentMonth are
                                // captured as holders, so SelectDayAction can update them without
                                // the key changing.
                                val onClick = remember(date, inMonth) {
                                    SelectDayAction(date, inMonth, selectedDate, currentMonth)
                                }
                                // The cell receives whether it is today and whether it is
                                // selected. Reading selectedDate.value here recomposes the grid
                                // when the selection moves.
                                CalendarDayCell(
                                    Modifier.weight(1f),
                                    date,
                                    inMonth,
                                    date == today,
                                    date == selectedDate.value,
                                    hasTodos,
                                    onClick,
                                )
                            }
                        }
                    }
                }
            }

            else -> {
                val scope = first as CoroutineScope
                val todo = second as TodoDto
                val context = third as Context
                val reference = sixth as String
                val repository = seventh as NoteRepository
                Column(
                    modifier = Modifier.padding(12.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    Text(
                        text = todo.title,
                        color = tertiaryTextColor(),
                        textDecoration = TextDecoration.LineThrough,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    val dueDate = todo.dueDate
                    // The due line appears only for a non-null, non-blank due date. It is
                    // formatted through a string resource with the date as its argument.
                    if (dueDate != null && !dueDate.isBlank()) {
                        Text(
                            text = stringResource(R.string.todo_due_date, dueDate),
                            color = tertiaryTextColor(),
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        val leadingAction = remember(scope, repository, todo, reference, context) {
                            TodoAction(
                                scope,
                                repository,
                                todo,
                                reference,
                                context,
                                fourth as MutableState<*>,
                                fifth as MutableState<*>,
                                0,
                            )
                        }
                        TextButton(onClick = leadingAction, content = CalendarTodoLabels.leading)
                        // The trailing action is built the same way as the leading one but passes
                        // 1. It sits to the right, 8 dp apart.
                        val trailingAction = remember(scope, repository, todo, reference, context) {
                            TodoAction(
                                scope,
                                repository,
                                todo,
                                reference,
                                context,
                                fourth as MutableState<*>,
                                fifth as MutableState<*>,
                                1,
                            )
                        }
                        TextButton(onClick = trailingAction, content = CalendarTodoLabels.trailing)
                    }
                }
            }
        }
    }
}
