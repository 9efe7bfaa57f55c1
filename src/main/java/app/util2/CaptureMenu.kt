/*
 * Compose building blocks for a "create" bottom sheet and a per-note action menu. CaptureSheet
 * stacks a header with a close pill, seven CaptureOptionRow entries and a row of three ActionChip
 * tiles; each control simply forwards its tap to one caller-supplied lambda, and nothing here
 * holds state. NoteActions reads a NoteDto's pinned and archived flags to pick toggle labels and
 * builds its entries from MenuItemButton. DragHandle is a standalone centered grab bar. The fixed
 * labels written here go through localizedString as a Chinese/English pair, and colors and corner
 * radii come from the ComposeComponents helpers and Dimens.
 */
package app.util2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.legal.AssistantIcon
import app.storage.localizedString
import app.theme.ColorPalette
import app.util.ComposeComponents as ThemeConstants
import com.altalio.app.data.model.NoteDto
import app.util.ComposeComponents.accentColor
import app.util.ComposeComponents.iconLabel
import app.util.ComposeComponents.mutedTextColor
import app.util.ComposeComponents.secondaryTextColor
import app.util.ComposeComponents.tertiaryTextColor
import app.util.ComposeComponents.textColor
import app.theme.Dimens as GraphicsDefaults
import app.util.ComposeComponents.highlightColor as accentSurfaceColor
import app.util.ComposeComponents.containerColor as controlSurfaceColor

/**
 * Eleven callbacks, each wired to exactly one control below; the on-screen order differs from the
 * parameter order, and the sheet never calls onDismiss itself after another action, so closing
 * after a choice is up to the caller.
 */
@Composable
fun CaptureSheet(
    onRecord: () -> Unit,
    onInternalAudio: () -> Unit,
    onTakePhoto: () -> Unit,
    onUploadImage: () -> Unit,
    onImportAudio: () -> Unit,
    onChildClassroom: () -> Unit,
    onWebCapture: () -> Unit,
    onQuickText: () -> Unit,
    onTemplates: () -> Unit,
    onCaptureCenter: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The navigation-bar inset padding keeps the bottom chip row above the system navigation bar,
    // and the 18dp spacing applies between every child, header included.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .windowInsetsPadding(WindowInsets.navigationBars)
            .padding(start = 24.dp, end = 24.dp, bottom = 28.dp),
        verticalArrangement = Arrangement.spacedBy(18.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = localizedString("新建", "Create"),
                color = mutedTextColor(),
                fontSize = ThemeConstants.titleTextSize,
                fontWeight = FontWeight.SemiBold,
            )
            // A weighted spacer absorbs all leftover width, which pushes the close pill to the far
            // end of the header.
            Spacer(Modifier.weight(1f))
            // Surface with onClick makes the whole rounded pill the touch target, with its ripple
            // clipped to the shape.
            Surface(
                onClick = onDismiss,
                shape = RoundedCornerShape(GraphicsDefaults.cornerRadius),
                color = controlSurfaceColor(),
            ) {
                Text(
                    text = localizedString("关闭", "Close"),
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                )
            }
        }
        // Capture center comes first because it opens the full list, while the rows after it are
        // shortcuts to single options.
        CaptureOptionRow(
            icon = AssistantIcon.Hub,
            title = localizedString("采集中心", "Capture center"),
            subtitle = localizedString("查看全部导入与记录方式", "Open every capture and import option"),
            onClick = onCaptureCenter,
        )
        CaptureOptionRow(
            icon = AssistantIcon.Mic,
            title = localizedString("录音", "Record"),
            subtitle = localizedString("随时开始语音记录", "Start a voice note now"),
            onClick = onRecord,
        )
        CaptureOptionRow(
            icon = AssistantIcon.School,
            title = localizedString("亲子课堂", "Child classroom"),
            subtitle = localizedString("1.5 小时启蒙音频、概念和闪卡", "Long lesson audio, concepts and flashcards"),
            onClick = onChildClassroom,
        )
        CaptureOptionRow(
            icon = AssistantIcon.Keyboard,
            title = localizedString("文字", "Text"),
            subtitle = localizedString("通过键盘输入记录", "Type with keyboard"),
            onClick = onQuickText,
        )
        CaptureOptionRow(
            icon = AssistantIcon.Archive,
            title = localizedString("导入音频", "Import audio"),
            subtitle = localizedString("从文件、聊天或语音备忘录导入", "Import from files, chats or voice memos"),
            onClick = onImportAudio,
        )
        // Image import goes to onUploadImage; the "Scan doc" chip below is the control that calls
        // onTakePhoto.
        CaptureOptionRow(
            icon = AssistantIcon.Camera,
            title = localizedString("导入图片 / 截图", "Import images"),
            subtitle = localizedString("识别文字并整理为笔记", "Recognize text and organize it as a note"),
            onClick = onUploadImage,
        )
        CaptureOptionRow(
            icon = AssistantIcon.Template,
            title = localizedString("套用模板", "Use template"),
            subtitle = localizedString("按固定结构整理记录", "Structure the note with a template"),
            onClick = onTemplates,
        )

        // Each chip gets weight 1f, so the three split the width equally after two 12dp gaps; for
        // example, a 360dp screen minus 48dp side padding leaves 312dp, minus 24dp of gaps gives
        // 96dp per chip.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            ActionChip(
                icon = AssistantIcon.Ocr,
                text = localizedString("扫描文档", "Scan doc"),
                modifier = Modifier.weight(1f),
                onClick = onTakePhoto,
            )
            ActionChip(
                icon = AssistantIcon.Web,
                text = localizedString("剪藏网页", "Clip web"),
                modifier = Modifier.weight(1f),
                onClick = onWebCapture,
            )
            // This reuses the Mic icon from the Record row, so the two are told apart only by
            // their labels.
            ActionChip(
                icon = AssistantIcon.Mic,
                text = localizedString("内录音频", "Internal audio"),
                modifier = Modifier.weight(1f),
                onClick = onInternalAudio,
            )
        }
    }
}

/**
 * One tappable card with an icon badge, a single-line title and a single-line subtitle; both lines
 * ellipsize instead of wrapping, so every row keeps the same height.
 */
@Composable
fun CaptureOptionRow(
    icon: AssistantIcon,
    title: String,
    subtitle: String,
    onClick: () -> Unit,
) {
    // Click handler is only recreated when onClick changes
    val handleClick = remember(onClick) { { onClick() } }
    // Clip comes before background so the card color fills the rounded shape. Clickable comes
    // before padding so the padded area is also tappable and the ripple stays inside the clip.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(GraphicsDefaults.cornerRadius))
            .background(ColorPalette.cardBackground)
            .clickable(onClick = handleClick)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // An 18dp icon centered in this 36dp badge leaves 9dp of accent surface on each side.
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(RoundedCornerShape(GraphicsDefaults.smallCornerRadius))
                .background(accentSurfaceColor()),
            contentAlignment = Alignment.Center,
        ) {
            icon.iconLabel(modifier = Modifier.size(18.dp), tint = accentColor())
        }
        // Weight 1f gives the text column only the width left after the badge, which is what lets
        // the Ellipsis overflow take effect instead of the row growing wider.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            Text(
                text = title,
                color = mutedTextColor(),
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Text(
                text = subtitle,
                color = tertiaryTextColor(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

@Composable
fun DragHandle() {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        // The 999dp radius is more than half of the 5dp height, so the corners clamp to a full
        // pill; alpha 0.32 fades the secondary text color into a subtle bar.
        Box(
            modifier = Modifier
                .size(width = 42.dp, height = 5.dp)
                .clip(RoundedCornerShape(999.dp))
                .background(secondaryTextColor().copy(alpha = 0.32f)),
        )
    }
}

/**
 * The modifier has no default, so the caller must supply width behavior such as a weight; the
 * fixed 86dp height is added after whatever the caller passes.
 */
@Composable
fun ActionChip(
    icon: AssistantIcon,
    text: String,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    Surface(
        onClick = onClick,
        modifier = modifier.height(86.dp),
        shape = RoundedCornerShape(GraphicsDefaults.cornerRadius),
        color = accentSurfaceColor(),
    ) {
            // Icon and label sit side by side and are vertically centered, and both use textColor
            // on top of the accent surface.
            Row(verticalAlignment = Alignment.CenterVertically) {
                icon.iconLabel(tint = textColor())
                Text(text = text, color = textColor())
            }
        }
}

/**
 * Setting emphasized swaps both the icon and the label to the theme's error color, which marks
 * destructive entries; it defaults to false.
 */
@Composable
fun MenuItemButton(
    icon: AssistantIcon,
    label: String,
    emphasized: Boolean = false,
    onClick: () -> Unit,
) {
    // The tint is picked once and shared by the icon and the text, so both always match.
    val tint = if (emphasized) MaterialTheme.colorScheme.error else mutedTextColor()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 4.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        icon.iconLabel(modifier = Modifier.size(22.dp), tint = tint)
        Text(text = label, color = tint, fontSize = ThemeConstants.bodyTextSize)
    }
}

/**
 * The labels shown depend on the dto flags, but each callback is passed through unchanged;
 * flipping pin or archive state is left to the caller.
 */
@Composable
fun NoteActions(
    dto: NoteDto,
    onPinToggle: () -> Unit,
    onArchiveToggle: () -> Unit,
    onTrash: () -> Unit,
    onCancel: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        // This localized fallback is handed to displayTitle together with the dto to produce the
        // single-line header.
        val untitledNote = localizedString("未命名笔记", "Untitled note")
        Text(
            displayTitle(dto, untitledNote),
            color = mutedTextColor(),
            fontSize = ThemeConstants.bodyTextSize,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Spacer(Modifier.height(8.dp))
        // The label shows the opposite of the current state: a pinned note reads "Unpin" and an
        // unpinned note reads "Pin". The archive entry below follows the same rule.
        MenuItemButton(
            AssistantIcon.Pin,
            label = if (dto.isPinned) localizedString("取消置顶", "Unpin") else localizedString("置顶", "Pin"),
            onClick = onPinToggle,
        )
        MenuItemButton(
            AssistantIcon.Archive,
            label = if (dto.isArchived) localizedString("取消归档", "Unarchive") else localizedString("归档", "Archive"),
            onClick = onArchiveToggle,
        )
        // Trash is the only emphasized entry here, so it alone is drawn in the error color.
        MenuItemButton(
            AssistantIcon.Trash,
            label = localizedString("移入废纸篓", "Move to trash"),
            emphasized = true,
            onClick = onTrash,
        )
        Spacer(Modifier.height(4.dp))
        // Cancel spans the full width as a TextButton, which sets it apart from the icon rows
        // above it.
        TextButton(onClick = onCancel, modifier = Modifier.fillMaxWidth()) {
            Text(text = localizedString("取消", "Cancel"))
        }
    }
}
