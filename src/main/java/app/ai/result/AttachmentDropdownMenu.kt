/*
 * Contributes the items of an attachment's dropdown menu inside the menu's column, in two
 * overloads that differ in how they close it. The first closes by setting a shared MutableState to
 * false, and the second by calling onDismiss. In both, every item closes the menu before it runs
 * its own callback, and crop (plus save in the first) is added only when its flag is true.
 */
package app.ai.result

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.storage.localizedString as t

/**
 * Overload for callers that hold the menu's open flag as state. It shows preview, crop when
 * canCrop, save when canSave, and delete, in that order.
 */
@Composable
fun ColumnScope.AttachmentDropdownMenu(
    onPreview: () -> Unit,
    canCrop: Boolean,
    onCrop: () -> Unit,
    canSave: Boolean,
    onSave: () -> Unit,
    onDelete: () -> Unit,
    menuOpen: MutableState<Boolean>
) {
    DropdownMenuItem(
        text = { Text(t("图片预览", "Image preview")) },
        onClick = { menuOpen.value = false; onPreview() }
    )
    // With canCrop false the item is not composed at all rather than shown disabled, so the menu
    // shrinks by one row.
    if (canCrop) {
        DropdownMenuItem(
            text = { Text(t("图片裁剪", "Image crop")) },
            onClick = { menuOpen.value = false; onCrop() }
        )
    }
    if (canSave) {
        DropdownMenuItem(
            text = { Text(t("保存到图片", "Save to image")) },
            onClick = { menuOpen.value = false; onSave() }
        )
    }
    DropdownMenuItem(
        text = { Text(t("删除", "Delete")) },
        onClick = { menuOpen.value = false; onDelete() }
    )
}

/** The tile menu of the image grid: open, edit (when [editable]), select or unselect, delete; each item closes the menu. */
@Composable
fun ColumnScope.AttachmentDropdownMenu(
    onSelect: () -> Unit,
    selected: Boolean,
    onEdit: () -> Unit,
    editable: Boolean,
    onOpen: () -> Unit,
    onDelete: () -> Unit,
    onDismiss: () -> Unit,
) {
    DropdownMenuItem(text = { Text(t("图片预览", "Image preview")) }, onClick = { onDismiss(); onOpen() })
    if (editable) {
        DropdownMenuItem(text = { Text(t("图片裁剪", "Image crop")) }, onClick = { onDismiss(); onEdit() })
    }
    // The label follows selected: "Unselect" when true, "Select" otherwise. Both cases call the
    // same onSelect, which decides what the toggle does.
    DropdownMenuItem(text = { Text(if (selected) t("取消选择", "Unselect") else t("选择", "Select")) }, onClick = { onDismiss(); onSelect() })
    DropdownMenuItem(text = { Text(t("删除", "Delete")) }, onClick = { onDismiss(); onDelete() })
}
