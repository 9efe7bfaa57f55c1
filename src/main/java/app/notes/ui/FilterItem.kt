/*
 * Draws a single filter menu entry, Inbox for kind 0 and trash for any other kind, marked active
 * when filter equals that entry's state string.
 */
package app.notes.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.legal.AssistantIcon
import app.storage.localizedString
import app.util2.MenuItem
import app.theme.ColorPalette

class FilterItem(val filter: String, val onSelect: (String) -> Unit, val onClick: () -> Unit, val kind: Int) {

    @Composable
    fun Content() {
        when (kind) {
            // The click handler survives recomposition and is rebuilt only when onSelect or
            // onClick changes; it gets code 1 here and 2 for trash.
            0 -> { MenuItem(AssistantIcon.Inbox, ColorPalette.topicColor, localizedString("未整理", "Inbox"), isActive = filter == "active", onClick = remember(onSelect, onClick) { BaselineList(onSelect, onClick, 1) }) }
            else -> { MenuItem(AssistantIcon.Trash, ColorPalette.trashColor, localizedString("最近删除", "Recently deleted"), isActive = filter == "trashed", onClick = remember(onSelect, onClick) { BaselineList(onSelect, onClick, 2) }) }
        }
    }
}
