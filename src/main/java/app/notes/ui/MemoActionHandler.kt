package app.notes.ui

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import app.account.IndexedMapper
import app.admin.ui.DtoItemContent
import app.admin.ui.ListItemLookup
import app.grouping.GroupKeyLookup
import app.lists.ItemTypeLookup
import app.notes.ui2.RecordingViewModel
import app.storage.LocalizedText
import app.storage.MediaHelper
import app.tasks.TodoListSingletons
import app.ui.NoteListItemContent
import app.ui.note.DocumentImporter
import app.ui.note.InsertMemoContinuation
import app.ui.note.ItemIndexAction
import app.ui.note.NoteDetailViewModel
import app.util2.submitText
import blockeditor.EditorBlock
import blockeditor.MarkdownParser
import com.altalio.app.R
import com.altalio.app.data.model.MemoDto
import java.io.File
import java.util.concurrent.ExecutorService
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** Callback object shared by several screens; [kind] selects which callback it runs. */
class MemoActionHandler(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    /**
     * Reorders the arguments into the kind 5 layout: block first, block state second, selection
     * callback third.
     */
    constructor(
        block: EditorBlock,
        onSelectionChange: (IntRange?) -> Unit,
        blocks: MutableState<List<EditorBlock>>,
    ) : this(block, blocks, onSelectionChange, 5)

    /**
     * The kind 6 layout differs from the parameter order: selection callback first, field state
     * second, text callback third.
     */
    constructor(
        onTextChange: (String) -> Unit,
        onSelectionChange: (IntRange?) -> Unit,
        value: MutableState<TextFieldValue>,
    ) : this(onSelectionChange, value, onTextChange, 6)

    override fun invoke(p1: Any?): Any? = when (kind) {
        10 -> {
            B0.i(first as ExecutorService, second as MutableState<*>, third as MutableState<*>, 3)
        }
        9 -> {
            val appContext = first as Context
            val bitmap = p1 as Bitmap
            val viewModel = second as RecordingViewModel
            // Any exception while saving is caught and reported through showStatus instead of
            // propagating.
            runCatching { MediaHelper.saveBitmap(appContext, bitmap, "record_sketch") }
                .onSuccess { file ->
                    val absolutePath = file.absolutePath
                    // A blank path is dropped without any status message.
                    if (absolutePath.isNotBlank()) {
                        viewModel.uiState.update { current ->
                            val paths = current.imagePaths + absolutePath
                            // The mark sits at the current recording duration; with two earlier
                            // images the new label reads "Sketch note 3", because paths already
                            // includes the new file.
                            val nextOffset = current.durationSeconds
                            val label = LocalizedText.pick(viewModel.context, "手绘备注 ${paths.size}", "Sketch note ${paths.size}")
                            current.copy(
                                statusText = LocalizedText.pick(viewModel.context, "已添加手绘备注", "Sketch note added"),
                                photoMarks = current.photoMarks + (nextOffset to label),
                                imagePaths = paths,
                                imageCount = paths.size,
                            )
                        }
                    }
                }
                .onFailure {
                    // Falls back to the unknown_error string when the exception has no message.
                    viewModel.showStatus(
                        LocalizedText.pick(appContext, "手绘保存失败：", "Sketch save failed: ") + (it.message ?: appContext.getString(R.string.unknown_error))
                    )
                }
            // Recycling and resetting the third flag run after both outcomes, so nobody may use
            // the bitmap once this returns.
            bitmap.recycle()
            (third as MutableState<Boolean>).value = false
            Unit
        }
        8 -> {
            val success = p1 as Boolean
            val photo = second as MutableState<File?>
            // The file is read before both states are cleared, so it survives the reset, and
            // nothing stays pending whatever the outcome.
            val file = photo.value
            photo.value = null
            (third as MutableState<File?>).value = null
            // Success adds the photo path; otherwise an existing leftover file is deleted, and any
            // delete error is ignored.
            if (success && file != null) {
                (first as RecordingViewModel).addPhotos(listOf(file.absolutePath), true)
            } else if (file != null && file.exists()) {
                runCatching { file.delete() }
            }
            Unit
        }
        7 -> {
            val result = p1 as Map<String, Boolean>
            // The denominator is the length of the first array, not the map size: {a=true,
            // b=false} with three requested permissions gives "Granted 1 / 3 ...".
            val granted = result.values.count { it }
            val context = second as Context
            (third as MutableState<String>).value =
                LocalizedText.pick(context, "已授权", "Granted") +
                    " $granted / ${(first as Array<String>).size} " +
                    LocalizedText.pick(context, "项可申请权限。未授权权限也可以稍后在系统设置中开启。", "requestable permissions. Missing permissions can be enabled later in system settings.")
            Unit
        }
        6 -> {
            val value = p1 as TextFieldValue
            val annotatedString = value.annotatedString
            val state = second as MutableState<TextFieldValue>
            val previousText = state.value.annotatedString.text
            // The text is compared before the state write, because the old text is gone
            // afterwards; this is why the text callback fires only on real edits, not on cursor
            // moves.
            val textChanged = annotatedString.text != previousText
            state.value = value
            val text = annotatedString.text
            if (textChanged) (third as (String) -> Unit)(text)
            val range = value.selection
            var selection: IntRange? = null
            // A collapsed cursor reports null; a backward selection is normalised and clamped, so
            // start 8 and end 3 on a five-character text give 3 until 5.
            if (!range.collapsed) {
                val start = min(range.start, range.end).coerceIn(0, text.length)
                val end = max(range.start, range.end).coerceIn(0, text.length)
                if (start < end) {
                    selection = start until end
                }
            }
            (first as (IntRange?) -> Unit)(selection)
            Unit
        }
        5 -> {
            val selection = p1 as IntRange?
            val targetBlockId = (first as EditorBlock).id
            val onSelectionChange = third as (IntRange?) -> Unit
            if (selection != null) {
                // Every call reparses the whole block list to find this block's offsets in the
                // document.
                val span = MarkdownParser.parse((second as MutableState<List<EditorBlock>>).value).blocks
                    .firstOrNull { it.blockId == targetBlockId }
                // A block missing from the parse result clears the selection.
                if (span == null) {
                    onSelectionChange(null)
                } else {
                    // Selection end is inclusive; the block offsets use an exclusive end.
                    val selectionEnd = selection.last + 1
                    // Offsets are clamped to the block and then shifted by its start: for block
                    // 10..20, selection 2..4 yields 12 until 15, and 8..15 clamps to 18 until 20.
                    val blockLength = span.end - span.start
                    val selectionStart = selection.first
                    onSelectionChange(
                        (min(selectionStart, selectionEnd).coerceIn(0, blockLength) + span.start) until
                            (span.start + max(selectionStart, selectionEnd).coerceIn(0, blockLength))
                    )
                }
            } else {
                onSelectionChange(null)
            }
            Unit
        }
        4 -> {
            val text = p1 as String
            submitText(first as C0.w, second as C0.w, third as MutableState<String>, text)
            Unit
        }
        3 -> {
            // A denial only writes a message into the third state asking the user to enable camera
            // permission in system settings.
            if (p1 as Boolean) {
                (first as d.h_2).a(null)
            } else {
                (third as MutableState<String>).value =
                    LocalizedText.pick(second as Context, "请在系统设置中开启相机权限", "Please enable camera permission in system settings")
            }
            Unit
        }
        2 -> {
            // A null uri does nothing; otherwise the import runs in the scope passed as first.
            val uri = p1 as Uri?
            if (uri != null) {
                val context = second as Context
                val viewModel = third as NoteDetailViewModel
                (first as CoroutineScope).launch(block = DocumentImporter(context, uri, viewModel, null))
            }
            Unit
        }
        1 -> {
            val content = p1 as String
            val selectedMemo = second as MutableState<MemoDto?>
            // The memo is read before the dialog flag and the selection are cleared; both are
            // cleared even when the content is blank or no memo was selected.
            val note = selectedMemo.value
            (third as MutableState<Boolean>).value = false
            selectedMemo.value = null
            if (note != null) {
                val id = note.id
                val source = note.source
                val viewModel = first as NoteDetailViewModel
                // Blank content skips the insert, so whitespace-only text adds nothing.
                if (!content.isBlank()) {
                    viewModel.viewModelScope.launch(block = InsertMemoContinuation(viewModel, id, content, source, null))
                }
            }
            Unit
        }
        0 -> {
            val scope = p1 as LazyListScope
            val selectedTopic = second as String?
            val onTopicSelected = third as (String?) -> Unit
            // The fixed-key "All" chip goes ahead of the topics; passing the selection first
            // builds the kind 0 chip.
            scope.item(
                key = "__all_topics__",
                content = A0.d_2(FilterChipItem(selectedTopic, onTopicSelected), true, 1707537567),
            )
            val topics = first as List<*>
            // Adds one lazy item per topic, with the key and content type derived from the same
            // list.
            scope.items(
                topics.size,
                ListItemLookup(9, IndexedMapper(17), topics),
                ItemTypeLookup(topics, 18),
                A0.d_2(NoteListItemContent(topics, selectedTopic, onTopicSelected, 2), true, -632812321),
            )
            Unit
        }
        else -> {
            val scope = p1 as LazyListScope
            val done = first as List<*>
            if (!done.isEmpty()) {
                scope.item(key = "grp_done", content = TodoListSingletons.doneHeader)
                val keySelector = kotlinx.serialization.json.a(11)
                val size = done.size
                // Requires an ArrayList; any other list type fails this cast.
                val list = done as ArrayList<*>
                scope.items(
                    size,
                    GroupKeyLookup(6, keySelector, list),
                    ItemIndexAction(list, 20),
                    A0.d_2(DtoItemContent(list, 8), true, -632812321),
                )
            }
            val todo = second as List<*>
            if (!todo.isEmpty()) {
                scope.item(key = "grp_todo", content = TodoListSingletons.todoHeader)
                val keySelector = kotlinx.serialization.json.a(12)
                val size = todo.size
                val list = todo as ArrayList<*>
                scope.items(
                    size,
                    GroupKeyLookup(7, keySelector, list),
                    ItemIndexAction(list, 21),
                    A0.d_2(DtoItemContent(list, 9), true, -632812321),
                )
            }
            // The empty state depends only on the third list, not on the two groups above.
            if ((third as List<*>).isEmpty()) {
                scope.item(key = "empty", content = TodoListSingletons.emptyState)
            }
            Unit
        }
    }
}
