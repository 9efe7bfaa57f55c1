/*
 * Stateless composable lambdas, each stored in an internal top-level val, draw the fixed icons,
 * bilingual labels and dialog messages for note actions, plus two loading skeletons. The JvmName
 * annotation makes Java callers see the class NoteActionContent instead of the default
 * NoteActionContentKt. Every label passes a Chinese and English pair to localizedString, and
 * colors come from theme helpers, so each lambda must be invoked inside composition. No state is
 * shared between them, so they can be called in any order.
 */
@file:JvmName("NoteActionContent")

package app.ui.note

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.legal.AssistantIcon
import app.storage.localizedString
import app.theme.SkeletonColor
import app.util.ComposeComponents.IconLabel
import app.util.ComposeComponents.dividerColor
import app.util.ComposeComponents.mutedTextColor
import app.util.ComposeComponents.tertiaryTextColor

/**
 * This is the one icon here that passes a contentDescription, so accessibility services have text
 * to announce for it. At 24dp it is larger than the 19dp action icons.
 */
internal val NoteActionMoreMenuContent: @Composable () -> Unit = {
    IconLabel(
        icon = AssistantIcon.More,
        modifier = Modifier.size(24.dp),
        tint = mutedTextColor(),
        contentDescription = localizedString("更多", "More")
    )
}

internal val NoteActionShareTextContent: @Composable () -> Unit = {
    Text(localizedString("分享", "Share"))
}

/**
 * 19dp with tertiaryTextColor is the look shared by the ordinary action icons; changing it here
 * alone makes this icon stand out from the rest.
 */
internal val NoteActionShareIconContent: @Composable () -> Unit = {
    IconLabel(AssistantIcon.Share, Modifier.size(19.dp), tertiaryTextColor())
}

internal val NoteActionExportTextContent: @Composable () -> Unit = {
    Text(localizedString("导出", "Export"))
}

internal val NoteActionExportIconContent: @Composable () -> Unit = {
    IconLabel(AssistantIcon.Export, Modifier.size(19.dp), tertiaryTextColor())
}

internal val NoteActionRetryTranscriptionTextContent: @Composable () -> Unit = {
    Text(
        text = localizedString("重试转写整理", "Retry transcription"),
    )
}

/**
 * Draws exactly what NoteActionRetryActionContent draws, so a change to the retry icon's look must
 * be made in both.
 */
internal val NoteActionRetryIconContent: @Composable () -> Unit = {
    IconLabel(
        icon = AssistantIcon.Retry,
        modifier = Modifier.size(19.dp),
        tint = tertiaryTextColor(),
    )
}

internal val NoteActionArchiveIconContent: @Composable () -> Unit = {
    IconLabel(
        icon = AssistantIcon.Archive,
        modifier = Modifier.size(19.dp),
        tint = tertiaryTextColor(),
    )
}

internal val NoteActionRestoreTextContent: @Composable () -> Unit = {
    Text(
        text = localizedString("恢复", "Restore"),
    )
}

internal val NoteActionRetryActionContent: @Composable () -> Unit = {
    IconLabel(
        AssistantIcon.Retry,
        Modifier.size(19.dp),
        tertiaryTextColor(),
    )
}

/**
 * The error color marks this as destructive; NoteActionDeleteForeverLabelContent shows the same
 * words in the default color.
 */
internal val NoteActionDeleteForeverTextContent: @Composable () -> Unit = {
    Text(
        text = localizedString("永久删除", "Delete forever"),
        color = MaterialTheme.colorScheme.error,
    )
}

internal val NoteActionDocumentIconContent: @Composable () -> Unit = {
    IconLabel(AssistantIcon.Document, Modifier.size(19.dp), tertiaryTextColor())
}

/**
 * Draws the same as NoteActionMoveTrashActionContent, tinted with the theme's error color instead
 * of tertiaryTextColor.
 */
internal val NoteActionMoveTrashIconContent: @Composable () -> Unit = {
    IconLabel(
        AssistantIcon.Trash,
        Modifier.size(19.dp),
        MaterialTheme.colorScheme.error,
    )
}

internal val NoteActionMoveTrashTextContent: @Composable () -> Unit = {
    Text(
        text = localizedString("移入废纸篓", "Move to trash"),
        color = MaterialTheme.colorScheme.error,
    )
}

internal val NoteActionMoveTrashActionContent: @Composable () -> Unit = {
    IconLabel(
        AssistantIcon.Trash,
        Modifier.size(19.dp),
        MaterialTheme.colorScheme.error,
    )
}

internal val NoteActionEditTagsTextContent: @Composable () -> Unit = {
    Text(localizedString("设置标签", "Edit tags"))
}

/**
 * Same wording as NoteActionMoveTrashTextContent, but without the error tint.
 */
internal val NoteActionMoveTrashLabelContent: @Composable () -> Unit = {
    Text(localizedString("移入废纸篓", "Move to trash"))
}

/**
 * Dialog body for moving to trash; it states that the note can be restored, unlike the
 * permanent-delete message.
 */
internal val NoteActionMoveTrashDialogContent: @Composable () -> Unit = {
    Text(
        text = localizedString(
            "将这条笔记移入废纸篓?可以在废纸篓中恢复。",
            "Move this note to trash? You can restore it later from the trash.",
        ),
    )
}

internal val NoteActionDeleteForeverLabelContent: @Composable () -> Unit = {
    Text(localizedString("永久删除", "Delete forever"))
}

/**
 * Dialog body for permanent deletion; unlike the trash message, it warns that the note cannot be
 * restored.
 */
internal val NoteActionDeleteForeverDialogContent: @Composable () -> Unit = {
    Text(
        text = localizedString(
            "将永久删除此笔记，无法恢复。是否继续?",
            "This will permanently delete the note and cannot be undone. Continue?",
        ),
    )
}

/**
 * The Box has no size of its own, so it wraps the 16dp icon. The fixed white tint does not follow
 * the theme and needs a darker background behind it.
 */
internal val NoteActionMicRecordingIconContent: @Composable () -> Unit = {
    Box(modifier = Modifier, contentAlignment = Alignment.Center) {
        IconLabel(
            icon = AssistantIcon.Mic,
            modifier = Modifier.size(16.dp),
            tint = Color.White,
        )
    }
}

// Loading placeholder: an avatar circle with two text bars, followed by two full-width bars.
internal val NoteActionSkeletonLoaderContent: @Composable () -> Unit = {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Header row: 44dp circle plus a text column of 18 + 8 + 12 = 38dp, so the row is 44dp
        // tall with the column centered. Total height is 16 + 44 + 12 + 12 + 12 + 12 + 16 = 124dp.
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier.size(44.dp).background(dividerColor(), CircleShape)
            )
            // weight(1f) hands this column the width left after the 44dp circle and the 12dp gap.
            // The bars' fillMaxWidth fractions are fractions of that remainder, not of the whole
            // row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // A 999dp corner radius exceeds half of any bar height here, so both ends become
                // full semicircles. This bar uses dividerColor while the others use SkeletonColor.
                Box(
                    modifier = Modifier.fillMaxWidth(0.62f)
                        .height(18.dp)
                        .clip(RoundedCornerShape(999.dp))
                        .background(dividerColor())
                )
                Box(
                    modifier = Modifier.fillMaxWidth(0.42f)
                        .height(12.dp)
                        .clip(RoundedCornerShape(999.dp))
                        .background(SkeletonColor)
                )
            }
        }
        // The loop index is unused; the loop only repeats the full-width bar twice.
        for (x in 0 until 2) {
            Box(
                modifier = Modifier.fillMaxWidth(1f)
                    .height(12.dp)
                    .clip(RoundedCornerShape(999.dp))
                    .background(SkeletonColor)
            )
        }
    }
}

internal val NoteActionTagIconContent: @Composable () -> Unit = {
    IconLabel(AssistantIcon.Tag, Modifier.size(19.dp), tertiaryTextColor())
}

// Loading placeholder: a half-width header bar followed by three full-width bars.
internal val NoteActionPlaceholderLayoutContent: @Composable () -> Unit = {
    Column(
        modifier = Modifier.padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Half-width header bar. With three bars below, the height is 14 + 14 + 10 + 10 + 10 + 10
        // + 10 + 10 + 10 + 14 = 102dp, counting padding and the 10dp gaps.
        Box(
            modifier = Modifier.fillMaxWidth(0.5f)
                .height(14.dp)
                .clip(RoundedCornerShape(999.dp))
                .background(SkeletonColor)
        )
        // The loop runs three times; x only counts iterations.
        for (x in 0 until 3) {
            Box(
                modifier = Modifier.fillMaxWidth(1f)
                    .height(10.dp)
                    .clip(RoundedCornerShape(999.dp))
                    .background(SkeletonColor)
            )
        }
    }
}

internal val NoteActionTemplateIconContent: @Composable () -> Unit = {
    Box(modifier = Modifier, contentAlignment = Alignment.Center) {
        // At 22dp in mutedTextColor, this icon is neither the 19dp tertiary style nor the 24dp
        // more-menu style.
        IconLabel(
            icon = AssistantIcon.Template,
            modifier = Modifier.size(22.dp),
            tint = mutedTextColor(),
        )
    }
}

internal val NoteActionTitleTextContent: @Composable () -> Unit = {
    Text(localizedString("标题", "Title"))
}

internal val NoteActionListTextContent: @Composable () -> Unit = {
    Text(localizedString("列表", "List"))
}

internal val NoteActionTodoTextContent: @Composable () -> Unit = {
    Text(localizedString("待办", "Todo"))
}

internal val NoteActionQuoteTextContent: @Composable () -> Unit = {
    Text(localizedString("引用", "Quote"))
}

internal val NoteActionBoldTextContent: @Composable () -> Unit = {
    Text(localizedString("粗体", "Bold"))
}
