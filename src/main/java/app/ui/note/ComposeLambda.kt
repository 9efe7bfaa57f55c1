/*
 * Holds reusable composable content lambdas, mostly button labels, each stored once in a top-level
 * val so every use shares the same lambda instance instead of creating a new one. Each label
 * passes a Chinese and an English string to localizedString. Most take a RowScope receiver, which
 * matches the content parameter of Material 3 buttons. The JvmName annotation names the JVM class
 * for these top-level values ComposeLambda.
 */
@file:JvmName("ComposeLambda")

package app.ui.note

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.storage.localizedString
import util.EmptyDocumentsState

internal val addToBodyButton: @Composable RowScope.() -> Unit = {
    Text(localizedString("加入正文", "Add to body"))
}

internal val collectButton: @Composable RowScope.() -> Unit = {
    Text(localizedString("收藏", "Save"))
}

/**
 * This label, removeButton, confirmButton and deleteForeverButton tint their text with the theme's
 * error color, while deleteButton and deleteItemButton use the default text color.
 */
internal val confirmDeleteButton: @Composable RowScope.() -> Unit = {
    Text(localizedString("确认删除", "Confirm delete"), color = MaterialTheme.colorScheme.error)
}

internal val cancelButton: @Composable RowScope.() -> Unit = {
    Text(localizedString("取消", "Cancel"))
}

internal val deleteButton: @Composable RowScope.() -> Unit = {
    Text(localizedString("删除", "Delete"))
}

internal val openNoteButton: @Composable RowScope.() -> Unit = {
    Text(localizedString("查看来源笔记", "Open note"))
}

internal val removeButton: @Composable RowScope.() -> Unit = {
    Text(localizedString("取消收藏", "Remove"), color = MaterialTheme.colorScheme.error)
}

/**
 * blockBodyEditor and noteBodyEditor have identical bodies that both render LanguageSection, but
 * they are separate lambda instances.
 */
internal val blockBodyEditor: @Composable RowScope.() -> Unit = {
    LanguageSection()
}

internal val noteBodyEditor: @Composable RowScope.() -> Unit = {
    LanguageSection()
}

internal val openLinkButton: @Composable RowScope.() -> Unit = {
    Text(localizedString("打开链接", "Open link"))
}

internal val editButton: @Composable RowScope.() -> Unit = {
    Text(localizedString("编辑", "Edit"))
}

internal val deleteItemButton: @Composable RowScope.() -> Unit = {
    Text(localizedString("删除", "Delete"))
}

internal val manageImagesButton: @Composable RowScope.() -> Unit = {
    Text(localizedString("管理图片(添加 / 裁剪 / 排序 / 删除)", "Manage images (add / crop / reorder / delete)"))
}

/**
 * Takes a LazyItemScope receiver instead of RowScope, so it fits where a lazy list expects item
 * content, and renders EmptyDocumentsState there.
 */
internal val listItem: @Composable LazyItemScope.() -> Unit = {
    EmptyDocumentsState()
}

internal val confirmButton: @Composable RowScope.() -> Unit = {
    Text(localizedString("确认", "Confirm"), color = MaterialTheme.colorScheme.error)
}

internal val dismissButton: @Composable RowScope.() -> Unit = {
    Text(localizedString("取消", "Cancel"))
}

internal val deleteForeverButton: @Composable RowScope.() -> Unit = {
    Text(localizedString("永久删除", "Delete forever"), color = MaterialTheme.colorScheme.error)
}

internal val cancelDialogButton: @Composable RowScope.() -> Unit = {
    Text(localizedString("取消", "Cancel"))
}

/**
 * Renders nothing, for places that need a row content lambda but should show no content.
 */
internal val emptyContent: @Composable RowScope.() -> Unit = {}

internal val saveEditButton: @Composable RowScope.() -> Unit = {
    Text(localizedString("保存", "Save"))
}

internal val cancelEditButton: @Composable RowScope.() -> Unit = {
    Text(localizedString("取消", "Cancel"))
}

internal val autoMergeButton: @Composable RowScope.() -> Unit = {
    Text(localizedString("自动合并", "Auto merge"))
}

internal val cancelSheetButton: @Composable RowScope.() -> Unit = {
    Text(localizedString("取消", "Cancel"))
}

internal val keepLocalButton: @Composable RowScope.() -> Unit = {
    Text(localizedString("保留本地", "Keep local"))
}

internal val useRemoteButton: @Composable RowScope.() -> Unit = {
    Text(localizedString("使用远端", "Use remote"))
}

internal val saveFormButton: @Composable RowScope.() -> Unit = {
    Text(localizedString("保存", "Save"))
}

internal val cancelFormButton: @Composable RowScope.() -> Unit = {
    Text(localizedString("取消", "Cancel"))
}

internal val saveDialogButton: @Composable RowScope.() -> Unit = {
    Text(localizedString("保存", "Save"))
}

/**
 * This and the other Cancel and Save lambdas show the same text, but each is its own instance, so
 * changing one label leaves the others unchanged.
 */
internal val cancelRowButton: @Composable RowScope.() -> Unit = {
    Text(localizedString("取消", "Cancel"))
}

internal val addToBodyOutlinedButton: @Composable RowScope.() -> Unit = {
    Text(localizedString("加入正文", "Add to body"))
}
