/*
 * Renders one editable row of a block-based editor and the menu that changes a row's type, inserts
 * a row below, moves it or deletes it. EditorBlockRow keeps a local TextFieldValue keyed by the
 * block id, forwards each edit as text and selection through callbacks, and pulls outside text
 * changes back in. The caller owns the block list and applies every callback. TypeMenu holds only
 * its own open or closed state. BlockTextField picks the typography and placeholder from the block
 * type, and RenderPrefix draws list markers.
 */
@file:JvmName("BlockEditorKt")

package blockeditor

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.theme.Dimens
import app.util.ComposeComponents.accentColor
import app.storage.localizedString
import app.util.ComposeComponents.mutedTextColor
import app.util.ComposeComponents.textColor

// Block types with their Chinese and English labels.
val blockTypeOptions = listOf(
    Triple(BlockType.Paragraph, "正文", "Text"),
    Triple(BlockType.H1, "标题 1", "Heading 1"),
    Triple(BlockType.H2, "标题 2", "Heading 2"),
    Triple(BlockType.H3, "标题 3", "Heading 3"),
    Triple(BlockType.BulletItem, "无序列表", "Bulleted list"),
    Triple(BlockType.OrderedItem, "有序列表", "Numbered list"),
    Triple(BlockType.Todo, "待办", "To-do"),
    Triple(BlockType.Quote, "引用", "Quote"),
    Triple(BlockType.CodeBlock, "代码块", "Code block"),
    Triple(BlockType.Divider, "分割线", "Divider"),
)

/**
 * Lists the type choices from blockTypeOptions, then the row actions; picking the type the block
 * already has only closes the menu and does not call onTypeChange.
 */
@Composable
fun TypeMenu(
    type: BlockType,
    onTypeChange: (BlockType) -> Unit,
    onInsertAfter: () -> Unit,
    onDelete: () -> Unit,
    onMoveUp: () -> Unit,
    onMoveDown: () -> Unit,
) {
    // Visibility is remembered per TypeMenu call, so each row has its own menu state.
    var expanded by remember { mutableStateOf(false) }

    Box {
        TextButton(
            onClick = { expanded = true },
            modifier = Modifier.heightIn(min = 28.dp),
            contentPadding = PaddingValues(horizontal = 2.dp),
        ) {
            // The button shows type.name, not the localized label from blockTypeOptions.
            Text(type.name)
        }
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
        ) {
            // Menu order follows blockTypeOptions, and each Triple is unpacked into the type and
            // its two labels.
            blockTypeOptions.forEach { (optionType, zhLabel, enLabel) ->
                DropdownMenuItem(
                    text = { Text(localizedString(zhLabel, enLabel)) },
                    onClick = {
                        expanded = false
                        if (optionType != type) {
                            onTypeChange(optionType)
                        }
                    },
                )
            }
            // Separates the type choices from the row actions below.
            HorizontalDivider()
            DropdownMenuItem(
                text = { Text(localizedString("在下方插入", "Insert below")) },
                onClick = {
                    expanded = false
                    onInsertAfter()
                },
            )
            DropdownMenuItem(
                text = { Text(localizedString("上移", "Move up")) },
                onClick = {
                    expanded = false
                    onMoveUp()
                },
            )
            DropdownMenuItem(
                text = { Text(localizedString("下移", "Move down")) },
                onClick = {
                    expanded = false
                    onMoveDown()
                },
            )
            DropdownMenuItem(
                text = { Text(localizedString("删除", "Delete")) },
                onClick = {
                    expanded = false
                    onDelete()
                },
            )
        }
    }
}

/**
 * index is used only as the number shown for ordered items, so the caller passes the number to
 * display, for example index 3 shows "3.".
 */
@Composable
fun EditorBlockRow(
    block: EditorBlock,
    index: Int,
    onTextChange: (String) -> Unit,
    onCheckedChange: (Boolean) -> Unit,
    onSelectionChange: (TextRange) -> Unit,
    onTypeChange: (BlockType) -> Unit,
    onInsertAfter: () -> Unit,
    onDelete: () -> Unit,
    onMoveUp: () -> Unit,
    onMoveDown: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed by block.id, so this state starts fresh when the row shows a different block but
    // survives recompositions for the same block; it starts with the default selection.
    var localText by remember(block.id) {
        mutableStateOf(TextFieldValue(text = block.text))
    }

    // Keep the local field value in sync when the block text changes from outside.
    LaunchedEffect(block.text) {
        // After a local edit the callback makes block.text equal localText.text, so nothing is
        // copied and the cursor stays put; only an outside change is copied in, and copy keeps the
        // current selection instead of resetting it.
        if (localText.text != block.text) {
            localText = localText.copy(text = block.text)
        }
    }

    // The menu comes first, then an optional prefix, then the content, which takes the remaining
    // width through weight(1f).
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Dimens.blockSpacing),
        verticalAlignment = Alignment.Top,
    ) {
        TypeMenu(
            type = block.type,
            onTypeChange = onTypeChange,
            onInsertAfter = onInsertAfter,
            onDelete = onDelete,
            onMoveUp = onMoveUp,
            onMoveDown = onMoveDown
        )

        // Only bullet, ordered and to-do blocks get a prefix; every other type draws nothing here.
        when (block.type) {
            BlockType.BulletItem -> RenderPrefix("•")
            BlockType.OrderedItem -> RenderPrefix("$index.")
            // The checked state comes from the block, so a toggle shows only after the caller
            // updates the block through onCheckedChange.
            BlockType.Todo -> Checkbox(
                checked = block.checked,
                onCheckedChange = onCheckedChange,
                modifier = Modifier.size(28.dp),
            )
            else -> Unit
        }

        // A divider block shows a faint rule and no text field, so its text cannot be edited here.
        if (block.type == BlockType.Divider) {
            HorizontalDivider(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically)
                    .padding(vertical = Dimens.dividerVerticalPadding),
                color = mutedTextColor().copy(alpha = 0.4f),
            )
        } else {
            // On each edit the local value is set first so the field updates at once, then the
            // text and the selection are sent up separately.
            BlockTextField(
                value = localText,
                type = block.type,
                onValueChange = { next ->
                    localText = next
                    onTextChange(next.text)
                    onSelectionChange(next.selection)
                },
                modifier = Modifier.weight(1f),
            )
        }
    }
}

/**
 * Maps the block type to a text style and placeholder and lays the placeholder behind the field
 * while the field is empty.
 */
@Composable
fun BlockTextField(
    value: TextFieldValue,
    type: BlockType,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier,
) {
    val baseStyle = when (type) {
        BlockType.H1 -> MaterialTheme.typography.titleLarge
        BlockType.H2 -> MaterialTheme.typography.titleMedium
        BlockType.H3 -> MaterialTheme.typography.titleSmall
        BlockType.Quote -> MaterialTheme.typography.bodyMedium.copy(fontStyle = FontStyle.Italic)
        BlockType.CodeBlock -> MaterialTheme.typography.bodySmall.copy(fontFamily = FontFamily.Monospace)
        else -> MaterialTheme.typography.bodyMedium
    }
    // Headings are forced to SemiBold; other types keep the weight of their base style.
    val isHeading = type == BlockType.H1 || type == BlockType.H2 || type == BlockType.H3
    val style = baseStyle.copy(
        color = textColor(),
        fontWeight = if (isHeading) FontWeight.SemiBold else baseStyle.fontWeight,
    )
    val placeholder = when (type) {
        BlockType.H1, BlockType.H2, BlockType.H3 -> localizedString("标题", "Heading")
        BlockType.Quote -> localizedString("引用内容", "Quote")
        BlockType.CodeBlock -> localizedString("代码", "Code")
        else -> localizedString("输入内容…", "Type here…")
    }
    // Only code blocks are multi-line; every other type uses a single-line field.
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.padding(vertical = Dimens.blockSpacing),
        textStyle = style,
        singleLine = type != BlockType.CodeBlock,
        cursorBrush = SolidColor(accentColor()),
        decorationBox = { innerTextField ->
            Box {
                // The placeholder uses the same style in the muted color, so it lines up with the
                // text that replaces it.
                if (value.text.isEmpty()) {
                    Text(placeholder, style = style.copy(color = mutedTextColor()))
                }
                innerTextField()
            }
        }
    )
}

/**
 * Draws a list marker in the muted color, with top padding so it lines up with the text of the
 * field beside it.
 */
@Composable
fun RenderPrefix(prefix: String) {
    val style = MaterialTheme.typography.bodyMedium
    val color = mutedTextColor()
    Text(
        text = prefix,
        modifier = Modifier.padding(top = Dimens.prefixTopPadding),
        color = color,
        style = style,
    )
}

/** Opens or closes a block's type menu. */
fun setExpanded(state: androidx.compose.runtime.MutableState<Boolean>, expanded: Boolean) {
    // Writing the value recomposes whatever reads this state.
    state.value = expanded
}
