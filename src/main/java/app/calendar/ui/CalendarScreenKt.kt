@file:JvmName("CalendarScreenKt")

package app.calendar.ui

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.storage.localizedString
import app.data.repository.NoteRepository
import app.legal.IllustrationImage
import app.legal.NoteComponents
import app.legal.NoteComponents.drawDots as WaveBars
import app.legal.AssistantIcon
import app.util.ComposeComponents
import app.util2.ApiServiceFactory
import app.storage.MediaHelper
import app.theme.ColorPalette
import app.theme.Dimens
import com.altalio.app.data.model.TodoDto
import java.time.LocalDate
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.coroutines.cancellation.CancellationException

/**
 * Priority names ordered from highest to lowest.
 */
val priorityLevels = listOf("high", "medium", "low")

@Composable
fun SectionHeader(title: String, color: Color) {
    Text(
        text = title,
        modifier = Modifier.padding(top = 14.dp, bottom = 6.dp),
        color = color,
        fontSize = 13.sp,
        fontWeight = FontWeight.Bold,
    )
}

/**
 * Draws one grid cell as a circle that is square because of aspectRatio(1f). Selection outranks
 * today in both background and text colour, and the out-of-month dimming applies only when the day
 * is neither selected nor today.
 */
@Composable
fun DayCell(
    modifier: Modifier,
    date: LocalDate,
    isCurrentMonth: Boolean,
    isSelected: Boolean,
    isToday: Boolean,
    hasTodos: Boolean,
    onClick: () -> Unit,
) {
    val bgColor = when {
        isSelected -> ComposeComponents.accentColor()
        isToday -> ColorPalette.accentBackground
        else -> Color.Transparent
    }
    val textColor = when {
        isSelected -> Color.White
        isToday -> ComposeComponents.accentColor()
        !isCurrentMonth -> ComposeComponents.secondaryTextColor().copy(alpha = 0.5f)
        else -> ComposeComponents.textColor()
    }
    Column(
        modifier = modifier
            .aspectRatio(1f)
            .padding(2.dp)
            .clip(CircleShape)
            .background(bgColor)
            .clickable { onClick() },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The weight is Medium only for ordinary days; selected or today cells get SemiBold.
        Text(
            text = date.dayOfMonth.toString(),
            color = textColor,
            fontSize = 15.sp,
            fontWeight = if (!isSelected && !isToday) FontWeight.Medium else FontWeight.SemiBold,
        )
        Spacer(modifier = Modifier.height(4.dp))
        // 有待办的日期显示一个小圆点，没有时保持透明占位
        Box(
            modifier = Modifier
                .size(5.dp)
                .clip(CircleShape)
                .background(
                    when {
                        !hasTodos -> Color.Transparent
                        isSelected -> Color.White
                        else -> ColorPalette.textSecondary
                    },
                ),
        )
    }
}

/**
 * A 28dp circular touch target wrapping an 18dp icon, used for the previous and next month arrows.
 */
@Composable
fun NavIconButton(
    icon: AssistantIcon,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .size(28.dp)
            .clip(CircleShape)
            .clickable { onClick() },
        contentAlignment = Alignment.Center,
    ) {
        ComposeComponents.IconLabel(icon, Modifier.size(18.dp), ColorPalette.textSecondary)
    }
}

/**
 * Its 42dp size matches the Spacer on the left of the header row, which keeps the month title
 * centred.
 */
@Composable
fun RefreshButton(onClick: () -> Unit) {
    Surface(
        onClick = onClick,
        modifier = Modifier.size(42.dp),
        shape = CircleShape,
        color = ComposeComponents.surfaceColor(),
        shadowElevation = 1.dp,
    ) {
        Box(contentAlignment = Alignment.Center) {
            ComposeComponents.IconLabel(AssistantIcon.Refresh, Modifier.size(20.dp), ComposeComponents.textColor())
        }
    }
}

/**
 * The checked flag alone switches between the two looks: an accent bar with a filled circle and
 * check mark and a struck-through muted title, or a caption-coloured bar with an outlined ring.
 */
@Composable
fun TodoItem(
    dto: TodoDto,
    checked: Boolean,
) {
    val barColor = if (checked) ComposeComponents.accentColor() else ColorPalette.caption
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 11.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(3.dp, 22.dp)
                .clip(RoundedCornerShape(3.dp))
                .background(barColor),
        )
        if (checked) {
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .clip(CircleShape)
                    .background(ComposeComponents.accentColor()),
                contentAlignment = Alignment.Center,
            ) {
                ComposeComponents.IconLabel(AssistantIcon.Check, Modifier.size(14.dp), Color.White)
            }
        } else {
            Box(
                modifier = Modifier
                    .size(24.dp)
                    .clip(CircleShape)
                    .border(2.dp, ColorPalette.caption, CircleShape),
            )
        }
        Text(
            text = dto.title,
            modifier = Modifier.weight(1f),
            color = if (checked) ComposeComponents.mutedTextColor() else ComposeComponents.textColor(),
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            textDecoration = if (checked) TextDecoration.LineThrough else null,
        )
        // dueDate 可能只有日期没时间，此时没有 HH:mm 就显示"全天"
        val dueDate = dto.dueDate ?: ""
        // Takes the first HH:mm run anywhere in the string, so "…T09:30:00" yields "09:30". A null
        // dueDate becomes an empty string, which finds nothing and falls through to the all-day
        // label.
        val time = Regex("\\d{2}:\\d{2}").find(dueDate)?.value
        Text(
            text = time ?: localizedString("全天", "All day"),
            color = if (checked) ColorPalette.textSecondary else ColorPalette.caption,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * All state lives in remember blocks, so it survives recomposition but is reset when the screen
 * leaves composition.
 */
@Composable
fun CalendarScreen() {
    // Built once per entry into composition, so recompositions reuse the same repository and
    // service.
    val repository = remember { NoteRepository(ApiServiceFactory.create()) }
    var currentMonth by remember { mutableStateOf(YearMonth.now()) }
    var todos by remember { mutableStateOf<List<TodoDto>>(emptyList()) }
    // Null means no day is chosen, which empties the list below; the month arrows set it to null.
    var selectedDate by remember { mutableStateOf<LocalDate?>(LocalDate.now()) }
    // Never displayed; it exists only as a LaunchedEffect key, so incrementing it forces a reload
    // even when the month has not changed.
    var refreshCount by remember { mutableStateOf(0) }
    val monthFormatter = remember { DateTimeFormatter.ofPattern("yyyy-MM") }
    val dayFormatter = remember { DateTimeFormatter.ofPattern("yyyy-MM-dd") }
    // The fixed English locale keeps the month name English whatever the device language; the
    // Chinese title is assembled by hand instead.
    val titleFormatter = remember { DateTimeFormatter.ofPattern("MMMM yyyy", Locale.ENGLISH) }

    // 拉取当前月份的待办；失败时写日志并交给错误上报
    suspend fun loadCalendar() {
        // A null response data yields an empty list. A CancellationException is rethrown so that
        // an effect cancelled by a month change ends normally instead of being logged as a
        // failure.
        runCatching {
            repository.getTodoCalendar(currentMonth.format(monthFormatter)).data
        }.onSuccess { result ->
            todos = result?.items ?: emptyList()
        }.onFailure { e ->
            if (e is CancellationException) throw e
            Log.e("AltaLio", "加载日历失败", e)
            // Wrapped separately so that a throwing or absent logSink cannot escape loadCalendar;
            // a null sink is simply skipped.
            runCatching {
                MediaHelper.logSink?.invoke("error", "client_error", "加载日历失败", e.stackTraceToString())
            }
        }
    }

    // The effect restarts, and the month reloads, whenever currentMonth changes to a different
    // value or refresh is tapped.
    LaunchedEffect(currentMonth, refreshCount) {
        loadCalendar()
    }

    // 未选中日期时列表为空
    val dayTodos = selectedDate?.let { date ->
        val key = date.format(dayFormatter)
        // Matching is a plain prefix test, so a dueDate of "yyyy-MM-dd" alone or "yyyy-MM-dd
        // HH:mm" both match that day.
        todos.filter { (it.dueDate ?: "").startsWith(key) }
    } ?: emptyList()
    // Only the exact status "completed" counts as done; any other value, including null, lands in
    // pending.
    val completed = dayTodos.filter { it.status == "completed" }
    val pending = dayTodos.filter { it.status != "completed" }
    // The labels start on Monday to match the grid below, whose first column is always a Monday.
    val weekdays = listOf(
        localizedString("一", "Mon"),
        localizedString("二", "Tue"),
        localizedString("三", "Wed"),
        localizedString("四", "Thu"),
        localizedString("五", "Fri"),
        localizedString("六", "Sat"),
        localizedString("日", "Sun"),
    )

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ComposeComponents.backgroundColor()),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // An invisible placeholder the same size as RefreshButton, so SpaceBetween leaves the
            // arrows and title in the middle.
            Spacer(modifier = Modifier.size(42.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Stepping months also drops the selection, so the list is empty until a day in
                // the new month is tapped.
                NavIconButton(AssistantIcon.ChevronLeft) {
                    currentMonth = currentMonth.minusMonths(1)
                    selectedDate = null
                }
                Text(
                    text = localizedString(
                        "${currentMonth.year}年${currentMonth.monthValue}月",
                        currentMonth.format(titleFormatter),
                    ),
                    color = ColorPalette.textSecondary,
                    fontSize = 19.sp,
                    fontWeight = FontWeight.Bold,
                )
                NavIconButton(AssistantIcon.ChevronRight) {
                    currentMonth = currentMonth.plusMonths(1)
                    selectedDate = null
                }
            }
            // Resets to the current month and today, then bumps refreshCount. Without the bump,
            // tapping refresh while already on the current month would not restart the effect.
            RefreshButton {
                currentMonth = YearMonth.now()
                selectedDate = LocalDate.now()
                refreshCount++
            }
        }

        // Read on every composition, not remembered, so the highlight follows the real date.
        val today = LocalDate.now()
        // 网格从当月 1 号所在周的周一开始，补齐到整周
        val days = remember(currentMonth) {
            val firstDay = currentMonth.atDay(1)
            // DayOfWeek.value runs from 1 for Monday to 7 for Sunday. A month starting on a
            // Wednesday gets 2 leading days from the previous month.
            val leadingDays = firstDay.dayOfWeek.value - 1
            val start = firstDay.minusDays(leadingDays.toLong())
            val cellCount = currentMonth.lengthOfMonth() + leadingDays
            val remainder = cellCount % 7
            // Pads to whole weeks. A 31-day month starting Wednesday gives 33 cells, remainder 5,
            // so 35 cells in 5 rows. A 28-day month starting Monday stays at 28 cells in 4 rows.
            // One starting Sunday gives 6 + 31 = 37, padded to 42 in 6 rows.
            val total = if (remainder != 0) cellCount + (7 - remainder) else cellCount
            (0 until total).map { start.plusDays(it.toLong()) }
        }

        Surface(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
            shape = RoundedCornerShape(Dimens.CARD_RADIUS),
            color = ComposeComponents.surfaceColor(),
            shadowElevation = 1.dp,
        ) {
            Column(modifier = Modifier.padding(8.dp)) {
                Row(modifier = Modifier.fillMaxWidth()) {
                    weekdays.forEach { label ->
                        Text(
                            text = label,
                            modifier = Modifier.weight(1f),
                            color = ComposeComponents.secondaryTextColor(),
                            fontSize = 12.sp,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
                // Because total is a multiple of 7, every chunk is a full week.
                days.chunked(7).forEach { week ->
                    Row(modifier = Modifier.fillMaxWidth()) {
                        week.forEach { day ->
                            val key = day.format(dayFormatter)
                            // Days from adjacent months are still clickable and selectable.
                            // hasTodos scans the whole loaded list for each cell.
                            DayCell(
                                modifier = Modifier.weight(1f),
                                date = day,
                                isCurrentMonth = YearMonth.from(day) == currentMonth,
                                isSelected = day == selectedDate,
                                isToday = day == today,
                                hasTodos = todos.any { (it.dueDate ?: "").startsWith(key) },
                                onClick = { selectedDate = day },
                            )
                        }
                    }
                }
            }
        }

        // Box stacks its children in order with both aligned bottom-centre, so the image is drawn
        // over the bars.
        Box(
            modifier = Modifier.fillMaxWidth().height(76.dp),
            contentAlignment = Alignment.BottomCenter,
        ) {
            WaveBars(
                listOf(10.dp, 22.dp, 14.dp, 28.dp, 12.dp, 20.dp, 8.dp, 24.dp, 14.dp),
                Modifier.padding(bottom = 8.dp),
            )
            IllustrationImage(2131165353, Modifier.height(72.dp), null, null)
        }

        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .padding(horizontal = 16.dp)
                .padding(bottom = 16.dp),
            shape = RoundedCornerShape(Dimens.CARD_RADIUS),
            color = ComposeComponents.surfaceColor(),
            shadowElevation = 1.dp,
        ) {
            LazyColumn(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
                item {
                    // With no selection, the header falls back to today's date, while the count
                    // stays 0 because dayTodos is empty.
                    SectionHeader("${selectedDate ?: today} (${dayTodos.size})", ComposeComponents.secondaryTextColor())
                }
                items(pending) { TodoItem(it, false) }
                items(completed) { TodoItem(it, true) }
            }
        }
    }
}
