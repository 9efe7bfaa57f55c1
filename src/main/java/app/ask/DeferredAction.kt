/*
 * Bundles a branch number and up to three captured values into a no-argument callback, so one
 * class serves many click and confirm handlers. Each call to invoke switches on kind and casts
 * primary, secondary and tertiary to the types that branch expects, so a mismatched construction
 * fails with a ClassCastException only when the action runs. The note-saving branches first switch
 * a view model's save or load state and then launch a job in its viewModelScope. The other
 * branches update Compose state, call passed-in callbacks, render a sketch to a bitmap or persist
 * a setting.
 */
package app.ask

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.IntSize
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.assistant.AssistantBubble
import assistant.AssistantSaveState
import assistant.AssistantViewModel
import app.assistant.DailyReviewUiState
import app.assistant.DailyReviewViewModel
import app.assistant.FetchNote
import assistant.SaveNoteJob
import attachments.AttachmentLoad
import attachments.ImageManagerViewModel
import blockeditor.BlockType
import blockeditor.ReorderableEditor
import com.altalio.app.data.model.AttachmentDto
import com.altalio.app.data.model.CalendarEventDto
import com.altalio.app.data.model.NoteDto
import kotlin.math.ceil
import kotlin.math.hypot
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.account.PersonaOption
import app.account.RecordUiOption
import results.readIndex
import app.chat2.SearchChatBubble
import app.chat2.SearchChatViewModel
import search.SearchSaveJob
import search.SearchSaveState
import app.storage.AppSettings
import app.storage.LauncherIconOption
import app.storage.LauncherIconSwitcher
import app.storage.LegalConsentReset
import app.storage.localizedString as localized
import ui.SketchStroke
import app.util.MenuComponents

/**
 * The meaning of every field depends on kind; kinds 0 to 17 each have their own branch, and any
 * other value falls through to the persona branch.
 */
class DeferredAction : () -> Unit {
    val kind: Int
    val primary: Any?
    val secondary: Any?
    val tertiary: Any?

    constructor(context: Context, secondary: Any?, tertiary: Any?, kind: Int) {
        // This constructor always puts a Context in primary; the other one takes secondary before
        // primary, so parameter order, not the value's type, decides which slot a value lands in.
        this.kind = kind
        this.primary = context
        this.secondary = secondary
        this.tertiary = tertiary
    }

    constructor(secondary: Any?, primary: Any?, tertiary: Any?, kind: Int) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
        this.tertiary = tertiary
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // Casts to generic types only check the raw class, so a wrong element type in a list or
        // state shows up later where the element is used, not at the cast.
        when (kind) {
            // Saves a non-blank AI answer as a note titled in the device language; a null or blank
            // answer does nothing, and saveState becomes Saving before the job is launched so the
            // UI reflects it at once.
            0 -> {
                val title = localized(primary as Context, "AI 回答", "AI answer")
                val content = (tertiary as AiAnswer?)?.text.orEmpty()
                val vm = secondary as AiViewModel
                if (!content.isBlank()) {
                    vm.uiState.update { it.copy(saveState = AiSaveState.Saving) }
                    vm.viewModelScope.launch(block = AiSaveJob(vm, title, content, null))
                }
            }
            // Same flow as kind 0, applied to an assistant bubble with its own save state and job.
            1 -> {
                val title = localized(primary as Context, "助手回答", "Assistant answer")
                val content = (tertiary as AssistantBubble?)?.text.orEmpty()
                val vm = secondary as AssistantViewModel
                if (!content.isBlank()) {
                    vm.uiState.update { it.copy(saveState = AssistantSaveState.Saving) }
                    vm.viewModelScope.launch(block = SaveNoteJob(vm, title, content, null))
                }
            }
            // Takes the date label for the title from the state in tertiary but the text from the
            // view model's current state; no saving state is set before the job starts.
            2 -> {
                val reviewState = tertiary as State<DailyReviewUiState>
                val title = localized(
                    primary as Context,
                    "每日回顾 · " + reviewState.value.dateLabel,
                    "Daily review · " + reviewState.value.dateLabel
                )
                val vm = secondary as DailyReviewViewModel
                val content = vm.uiState.value.reviewText
                if (!content.isBlank()) {
                    vm.viewModelScope.launch(block = FetchNote(vm, title, content, null))
                }
            }
            // Rasterizes the sketch strokes at the canvas size held in tertiary and passes the
            // finished bitmap to the callback in primary.
            3 -> {
                // toList copies the current strokes into a plain list, so drawing works on a fixed
                // set rather than the observable list.
                val strokes: List<SketchStroke> = (secondary as SnapshotStateList<SketchStroke>).toList()
                val baseState = tertiary as State<IntSize>
                val width = baseState.value.width
                val height = baseState.value.height
                val background = Color.d
                // A zero or negative measured size is raised to 1 pixel, so an unmeasured 0x0
                // canvas yields a 1x1 bitmap instead of a createBitmap exception.
                val bitmap = Bitmap.createBitmap(
                    width.coerceAtLeast(1),
                    height.coerceAtLeast(1),
                    Bitmap.Config.ARGB_8888
                )
                // A new ARGB_8888 bitmap starts fully transparent, so the background fill must
                // come before any drawing.
                bitmap.eraseColor(background.toArgb())
                val canvas = Canvas(bitmap)
                val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    style = Paint.Style.STROKE
                    strokeCap = Paint.Cap.ROUND
                    strokeJoin = Paint.Join.ROUND
                }
                for (stroke in strokes) {
                    // A stroke with no points draws nothing.
                    if (!stroke.points.isEmpty()) {
                        paint.color = stroke.color.toArgb()
                        paint.strokeWidth = stroke.width
                        // A single point has no path to stroke, so it is drawn as a filled circle
                        // of the stroke's diameter, and the paint is set back to STROKE for the
                        // strokes that follow.
                        if (stroke.points.size == 1) {
                            val point = stroke.points.first()
                            paint.style = Paint.Style.FILL
                            canvas.drawCircle(point.x, point.y, stroke.width / 2f, paint)
                            paint.style = Paint.Style.STROKE
                        } else {
                            // Connects the points in order with straight segments.
                            val path = Path()
                            val first = stroke.points.first()
                            path.moveTo(first.x, first.y)
                            for (pointOffset in stroke.points.drop(1)) {
                                path.lineTo(pointOffset.x, pointOffset.y)
                            }
                            canvas.drawPath(path, paint)
                        }
                        if (!stroke.points.isEmpty()) {
                            // Half the stroke width, but at least 1, so a width of 0.5 still
                            // stamps dots of radius 1 and the step count below stays finite.
                            val radius = (stroke.width / 2f).coerceAtLeast(1f)
                            if (stroke.points.size == 1) {
                                MenuComponents.stampDot(
                                    bitmap,
                                    stroke.points.first(),
                                    radius,
                                    stroke.color.toArgb()
                                )
                            } else {
                                // Stamps evenly spaced dots along each segment between consecutive points.
                                for (pair in stroke.points.zipWithNext()) {
                                    val start = pair.first
                                    val end = pair.second
                                    val dx = end.x - start.x
                                    val dy = end.y - start.y
                                    // Segment length over radius, rounded up and at least 1, with
                                    // the loop running 0..steps inclusive: from (0,0) to (10,0) at
                                    // radius 3, 10/3 rounds up to 4 and dots land at x = 0, 2.5,
                                    // 5, 7.5 and 10, so both ends are covered; a zero-length
                                    // segment still stamps two dots at its start.
                                    val steps = ceil(hypot(dx, dy) / radius).toInt().coerceAtLeast(1)
                                    for (i in 0..steps) {
                                        val t = i.toFloat() / steps
                                        MenuComponents.stampDot(
                                            bitmap,
                                            Offset(dx * t + start.x, dy * t + start.y),
                                            radius,
                                            stroke.color.toArgb()
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                (primary as (Bitmap) -> Unit).invoke(bitmap)
            }
            // Marks the image manager as loading, starts loading the attachment by its id, then
            // sets the state in tertiary to null; launch returns at once, so that state is cleared
            // before the load finishes.
            4 -> {
                val id = (primary as AttachmentDto).id
                val vm = secondary as ImageManagerViewModel
                vm.uiState.update { it.copy(isLoading = true) }
                vm.viewModelScope.launch(block = AttachmentLoad(vm, id, null))
                (tertiary as MutableState<Any?>).value = null
            }
            // Runs primary when the string is blank or empty, and tertiary otherwise.
            5 -> {
                if ((secondary as String).isBlank()) {
                    (primary as () -> Unit).invoke()
                } else {
                    (tertiary as () -> Unit).invoke()
                }
            }
            // Passes on a new list with the event appended at the end; list plus builds a fresh
            // list and leaves the one in primary unchanged.
            6 -> {
                (secondary as (List<CalendarEventDto>) -> Unit).invoke(
                    (primary as List<CalendarEventDto>) + (tertiary as CalendarEventDto)
                )
            }
            // Adds an event only when the title is not blank, trimming it first so "  Lunch "
            // becomes "Lunch", and places it before the existing events; the input is emptied only
            // after an event was added.
            7 -> {
                val title = tertiary as MutableState<String>
                if (!title.value.isBlank()) {
                    val newEvent = CalendarEventDto(title = title.value.trim())
                    (secondary as (List<CalendarEventDto>) -> Unit).invoke(
                        listOf(newEvent) + (primary as List<CalendarEventDto>)
                    )
                    title.value = ""
                }
            }
            8 -> {
                // When CAMERA is already granted, opens the launcher in secondary with a null
                // input; otherwise requests the permission through the launcher in tertiary.
                if (ContextCompat.checkSelfPermission(primary as Context, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
                    (secondary as ActivityResultLauncher<Any?>).launch(null)
                } else {
                    (tertiary as ActivityResultLauncher<String>).launch(
                        "android.permission.CAMERA"
                    )
                }
            }
            // Hides the keyboard only if a controller was captured, then clears focus and sets the
            // flag in tertiary to false.
            9 -> {
                (secondary as SoftwareKeyboardController?)?.hide()
                (primary as FocusManager).clearFocus()
                (tertiary as MutableState<Boolean>).value = false
            }
            // Hides the editor state before handing the chosen block type to the callback.
            10 -> {
                ReorderableEditor.setShown(tertiary as MutableState<Boolean>, false)
                (secondary as (BlockType) -> Unit).invoke(primary as BlockType)
            }
            11 -> {
                (secondary as (String) -> Unit).invoke(primary as String)
                (tertiary as () -> Unit).invoke()
            }
            // Advances the index by one but never past the list's last index: with 3 items, index
            // 1 becomes 2 and index 2 stays 2. The flag in tertiary is then cleared.
            12 -> {
                val indexState = primary as MutableState<Int>
                val nextCount = readIndex(indexState) + 1
                val lastIndex = (secondary as List<*>).lastIndex
                indexState.value = if (nextCount > lastIndex) lastIndex else nextCount
                (tertiary as MutableState<Boolean>).value = false
            }
            // Same save flow as kind 0, applied to a search chat bubble.
            13 -> {
                val title = localized(primary as Context, "搜索问答", "Search Q&A")
                val content = (tertiary as SearchChatBubble?)?.text.orEmpty()
                val vm = secondary as SearchChatViewModel
                if (!content.isBlank()) {
                    vm.uiState.update { it.copy(saveState = SearchSaveState.Saving) }
                    vm.viewModelScope.launch(block = SearchSaveJob(vm, title, content, null))
                }
            }
            // Builds a context text from at most the first six notes, sends the question in
            // tertiary with it to the search chat view model and then empties the question; with
            // no notes the context is an empty string.
            14 -> {
                val questionState = tertiary as MutableState<String>
                val input = questionState.value
                val notes = primary as List<NoteDto>
                val context = if (notes.isEmpty()) {
                    ""
                } else {
                    // Each entry is numbered from 1. Its title is the note title, or "笔记" plus the
                    // number when the title is null or blank, and its body falls back from summary
                    // to cleanText to rawText, skipping blank values.
                    notes.take(6)
                        .mapIndexed { i, note ->
                            val displayTitle = note.title
                                ?.takeIf { it.isNotBlank() }
                                ?: "笔记 ${i + 1}"
                            val summary = note.summary
                                ?.takeIf { it.isNotBlank() }
                                ?: note.cleanText
                                    ?.takeIf { it.isNotBlank() }
                                ?: note.rawText.orEmpty()
                            val trimmed = summary.trim()
                            // A body longer than 280 characters is cut to 280, trailing whitespace
                            // is removed and an ellipsis is added, so a 300-character summary
                            // becomes at most 281 characters.
                            val shownSummary = if (trimmed.length > 280) {
                                trimmed.take(280).trimEnd() + "\u2026"
                            } else {
                                trimmed
                            }
                            // A blank body leaves only the numbered title line; entries are joined
                            // with one empty line between them.
                            if (shownSummary.isBlank()) {
                                "${i + 1}. $displayTitle"
                            } else {
                                "${i + 1}. $displayTitle\n$shownSummary"
                            }
                        }.joinToString(separator = "\n\n")
                }
                (secondary as SearchChatViewModel)
                    .ask(input, context, true)
                questionState.value = ""
            }
            // Switches the launcher icon by the option's key and records the same key in the state
            // in tertiary.
            15 -> {
                val option = secondary as LauncherIconOption
                LauncherIconSwitcher.switchIcon(
                    primary as Context,
                    option.key
                )
                (tertiary as MutableState<String>).value = option.key
            }
            // Clears the flag first, then resets legal consent, then runs the follow-up callback.
            16 -> {
                (tertiary as MutableState<Boolean>).value = false
                LegalConsentReset.reset(primary as Context)
                (secondary as () -> Unit).invoke()
            }
            // Any code other than "sheet" maps to "original". The result is held in AppSettings
            // and written to the "app_settings" preferences with mode 0 using apply, which writes
            // asynchronously.
            17 -> {
                val key = (secondary as RecordUiOption).code
                val context = primary as Context
                AppSettings.recordUiMode.value = if (key != "sheet") "original" else "sheet"
                context.getSharedPreferences("app_settings", 0)
                    .edit()
                    .putString(
                        "record_ui_mode",
                        AppSettings.recordUiMode.value
                    )
                    .apply()
                (tertiary as MutableState<Boolean>).value = false
            }
            else -> {
                // Any kind not matched above lands here: it sets the persona from the option's key
                // and clears the flag.
                AppSettings.setPersona(primary as Context, (secondary as PersonaOption).key)
                (tertiary as MutableState<Boolean>).value = false
            }
        }
    }
}
