/*
 * Holds two Compose views for the AI result screen. CropScreenContent renders a crop page whose
 * state lives entirely in caller-owned MutableState holders. It reads the loading, processing and
 * bitmap holders to decide what to show and enable. It passes the same crop rectangle, canvas size
 * and image rectangle holders to the gesture, drawing, ratio, rotation and apply helpers, so they
 * all work on one shared geometry. ActionProductView renders one result card: a header, a body
 * chosen first by status and then by output type, an optional mind map surface, and the action
 * buttons.
 */
package app.ai.result

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import com.altalio.app.data.model.AiActionResultDto
import app.storage.localizedString
import kotlinx.coroutines.CoroutineScope
import preview.FlashcardsPreview
import preview.MeetingPreview
import preview.MindMapPreview
import preview.PlainTextPreview
import preview.ResultLinesPreview
import preview.SummaryPreview
import preview.TodoResultList
import app.theme.CardCornerRadius
import widgets.CropCanvas
import app.util.ComposeComponents.cardColor as cardSurfaceColor
import app.util.ComposeComponents.secondaryTextColor
import app.util.ComposeComponents.titleColor as titleTextColor

/**
 * AiResultScreen 的子组件：
 * - CropScreenContent：裁剪图片页（顶栏、裁剪画布、比例选择）
 * - ActionProductView：单个行动结果卡片视图
 */
class AiResultScreenContent {

    /** 裁剪图片页：顶栏按钮与标题、裁剪画布、比例选择与底部按钮 */
    @Composable
    fun CropScreenContent(
        onCancel: () -> Unit,
        scope: CoroutineScope,
        context: Context,
        onCropped: (Bitmap) -> Unit,
        loadingState: MutableState<Boolean>,
        processingState: MutableState<Boolean>,
        bitmapState: MutableState<Bitmap?>,
        cropRectState: MutableState<Rect>,
        canvasSizeState: MutableState<Size>,
        imageRectState: MutableState<Rect>,
        rotationState: MutableState<Int>,
        ratioState: MutableState<CropRatio>,
        dragAnchorState: MutableState<Offset?>,
    ) {
        // The top bar and bottom controls take their natural height, and weight(1f) on the middle
        // Box gives the canvas whatever height remains.
        Column(Modifier.fillMaxSize()) {
            // 顶栏：取消、标题、应用
            Box(Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp)) {
                TextButton(onClick = onCancel, modifier = Modifier.align(Alignment.CenterStart)) {
                    CancelButtonLabel()
                }
                Text(
                    text = localizedString("\u88c1\u526a\u56fe\u7247", "Crop image"),
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White,
                    style = MaterialTheme.typography.titleMedium
                )
                // 仅在图片已加载且未在处理时可应用
                val canApply = !loadingState.value && !processingState.value && bitmapState.value != null
                // Apply passes every geometry holder, so the crop is computed from the same canvas
                // size, image rectangle, crop rectangle and rotation the overlay was drawn with;
                // canApply blocks a tap when no bitmap is loaded or while a previous operation is
                // still processing.
                TextButton(
                    onClick = {
                        applyCrop(
                            scope, bitmapState, processingState, onCropped, context,
                            cropRectState, canvasSizeState, imageRectState, rotationState
                        )
                    },
                    modifier = Modifier.align(Alignment.CenterEnd),
                    enabled = canApply
                ) {
                    ApplyButtonLabel(loadingState, processingState)
                }
            }
            // 裁剪画布
            Box(Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
                // The bitmap is read once into a local, so the null check and the conversion below
                // use the same instance.
                val bitmap = bitmapState.value
                // The spinner shows whenever loading is true or the bitmap is null, not only
                // during loading.
                if (!loadingState.value && bitmap != null) {
                    // Keying remember on the bitmap converts it once per Bitmap instance and
                    // converts again only when bitmapState holds a different one.
                    val imageBitmap = remember(bitmap) { bitmap.asImageBitmap() }
                    val ratio = ratioState.value
                    // pointerInput is keyed on bitmap and ratio, so the gesture coroutine is
                    // cancelled and restarted when either changes, and detection never runs
                    // against a stale image or aspect ratio.
                    CropCanvas(
                        modifier = Modifier.fillMaxSize().pointerInput(bitmap, ratio) {
                            detectCropGestures(canvasSizeState, imageRectState, cropRectState, dragAnchorState, ratioState)
                        },
                        onDraw = { drawCropOverlay(imageBitmap, canvasSizeState, imageRectState, cropRectState) }
                    )
                } else {
                    // White matches the white title on this page.
                    CircularProgressIndicator(color = Color.White)
                }
            }
            // 比例选择与底部按钮
            Box(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 10.dp)) {
                Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // There is one chip per CropRatio entry, in declaration order, and only
                        // the chip equal to the current ratio gets the white container.
                        for (ratio in CropRatio.entries) {
                            val selected = ratio == ratioState.value
                            // Selecting a ratio passes the image rectangle and canvas size along
                            // with the crop rectangle holder, so the new ratio can be applied to
                            // the current crop box within the image bounds.
                            AssistChip(
                                onClick = { selectCropRatio(ratio, ratioState, cropRectState, imageRectState, canvasSizeState) },
                                label = { CropRatioLabel(ratio, selected) },
                                colors = AssistChipDefaults.assistChipColors(
                                    containerColor = if (selected) Color.White else Color.DarkGray
                                )
                            )
                        }
                    }
                    // Rotation is disabled only while processing, unlike Apply, which also waits
                    // for loading to finish and for a bitmap to be present.
                    TextButton(
                        onClick = { rotateImage(scope, processingState, context, rotationState) },
                        enabled = !processingState.value
                    ) {
                        RotateButtonLabel()
                    }
                }
            }
        }
    }

    /** 单个行动结果卡片视图：标题、状态、结果预览与操作按钮 */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun ActionProductView(
        dto: AiActionResultDto,
        content: String,
        todoItems: List<String>,
        checkedTodosState: MutableState<Set<Int>>,
        previewLines: List<String>,
        subtitle: String,
        onCopy: () -> Unit,
        onShare: () -> Unit,
        onSaveToNote: (String) -> Unit,
        onRetry: () -> Unit,
        onDelete: () -> Unit,
        onExport: () -> Unit,
        onViewFull: () -> Unit,
    ) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // 标题行：行动标题、类型说明、运行中进度
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) lets the text column fill the width left over, which keeps the
                // running spinner pinned to the right edge.
                Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(3.dp)) {
                    Text(
                        text = dto.actionTitle,
                        color = titleTextColor(),
                        style = MaterialTheme.typography.titleMedium
                    )
                    // 输出类型的显示名称
                    val typeLabel = when (val type = dto.outputType) {
                        "summary" -> "\u7cfb\u7edf\u603b\u7ed3"
                        "mind_map" -> "\u601d\u7ef4\u5bfc\u56fe"
                        "flashcards" -> "\u77e5\u8bc6\u70b9\u95ea\u5361"
                        "todo" -> "\u5f85\u529e"
                        "markdown" -> "Markdown"
                        "meeting" -> "\u4f1a\u8bae\u7eaa\u8981"
                        "plain_text" -> "\u7eaf\u6587\u672c"
                        else -> type
                    }
                    // An outputType the mapping above does not list is shown as its raw string;
                    // for example "markdown" yields the subtitle followed by " · Markdown".
                    Text(
                        text = subtitle + " \u00b7 " + typeLabel,
                        color = secondaryTextColor(),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                // This small header spinner appears only while running, alongside the body spinner
                // in the running branch below.
                if (dto.status == "running") {
                    CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
                }
            }
            // 根据状态与输出类型显示结果预览
            when {
                // Status is checked before output type, so a failed or running result never
                // reaches a type-specific preview. Blank content falls back to a localized
                // message; otherwise the content itself is shown in the error color.
                dto.status == "failed" -> {
                    Text(
                        text = if (content.isBlank()) localizedString("\u751f\u6210\u5931\u8d25", "Generation failed") else content,
                        color = MaterialTheme.colorScheme.error
                    )
                }
                // While running, any partial content replaces the default localized placeholder.
                dto.status == "running" -> {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
                        Text(
                            text = if (content.isBlank()) localizedString("\u6b63\u5728\u751f\u6210\u2026", "Generating...") else content,
                            color = secondaryTextColor()
                        )
                    }
                }
                dto.outputType == "todo" && todoItems.isNotEmpty() -> {
                    // Each toggle assigns a new Set with the index added or removed, so the state
                    // holder sees a changed value and recomposes; adding an index that is already
                    // present leaves the set unchanged.
                    TodoResultList(todoItems, checkedTodosState.value) { index, checked ->
                        checkedTodosState.value =
                            if (checked) checkedTodosState.value + index else checkedTodosState.value - index
                    }
                }
                dto.outputType == "summary" -> SummaryPreview(content)
                dto.outputType == "meeting" -> MeetingPreview(content)
                dto.outputType == "mind_map" -> MindMapPreview(content)
                dto.outputType == "flashcards" -> FlashcardsPreview(content)
                // This branch covers every other type, such as markdown, and shows at most the
                // first four lines; for example, ten preview lines display lines one to four.
                previewLines.isNotEmpty() -> ResultLinesPreview(previewLines.take(4))
                else -> PlainTextPreview(content)
            }
            // Only a successful mind_map with non-blank content gets this extra surface, so in
            // that case both MindMapPreview and this surface render; a status other than
            // "success", "running" or "failed" shows the preview without the surface.
            if (dto.outputType == "mind_map" && !content.isBlank() && dto.status == "success") {
                Surface(shape = RoundedCornerShape(CardCornerRadius), color = cardSurfaceColor()) {
                    MindMapSurfaceContent(content)
                }
            }
            // 操作按钮
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                ResultActionButtons(
                    onCopy, content, dto, onShare, onSaveToNote, checkedTodosState,
                    onRetry, onDelete, onExport, onViewFull
                )
            }
        }
    }
}
