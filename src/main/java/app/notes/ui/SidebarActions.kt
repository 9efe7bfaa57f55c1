/*
 * Renders the notes sidebar's action entries. Kinds 0 to 4 each draw one MenuItem whose click goes
 * through a remembered SidebarHandler, and any other kind draws a stacked group of three settings
 * rows. Every branch uses the same two callbacks, so callers supply them once and pick the entry
 * by kind.
 */
package app.notes.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.legal.AssistantIcon
import com.altalio.app.R
import app.storage.localizedString
import app.util.LoadingIndicator
import app.util.SettingsRow
import app.util2.MenuItem
import app.util2.stringResource
import app.theme.ColorPalette

// Sidebar entries; kind selects the single menu item, any other value shows the settings group.
class SidebarActions(val onPrimary: () -> Unit, val onSecondary: () -> Unit, val kind: Int) {

    @Composable
    fun Content() {
        when (kind) {
            // Each handler is remembered with onPrimary and onSecondary as keys, so it is rebuilt
            // only when a callback changes. The code passed is kind plus two: kind 0 gives 2 and
            // kind 4 gives 6.
            0 -> { MenuItem(AssistantIcon.Document, ColorPalette.publishedColor, localizedString("已发布内容", "Published"), onClick = remember(onPrimary, onSecondary) { SidebarHandler(onPrimary, onSecondary, 2) }) }
            1 -> { MenuItem(AssistantIcon.Folder, ColorPalette.folderColor, localizedString("新建文件夹", "New folder"), onClick = remember(onPrimary, onSecondary) { SidebarHandler(onPrimary, onSecondary, 3) }) }
            2 -> { MenuItem(AssistantIcon.Card, ColorPalette.topicColor, localizedString("新建专题", "New topic"), onClick = remember(onPrimary, onSecondary) { SidebarHandler(onPrimary, onSecondary, 4) }) }
            3 -> { MenuItem(AssistantIcon.Lightbulb, ColorPalette.exampleColor, localizedString("笔记示例", "Note examples"), onClick = remember(onPrimary, onSecondary) { SidebarHandler(onPrimary, onSecondary, 5) }) }
            4 -> { MenuItem(AssistantIcon.Tag, ColorPalette.tagColor, localizedString("编辑标签", "Edit tags"), onClick = remember(onPrimary, onSecondary) { SidebarHandler(onPrimary, onSecondary, 6) }) }
            else -> {
                // In the settings group the callbacks are passed straight to the rows: onPrimary
                // for invite, onSecondary for feedback.
                SettingsRow(AssistantIcon.Share, localizedString("邀请好友", "Invite friends"), localizedString("分享邀请码，双方各得积分", "Share your code — both get credits"), onClick = onPrimary)
                LoadingIndicator()
                SettingsRow(AssistantIcon.Feedback, stringResource(R.string.whats_new_feedback), stringResource(R.string.whats_new_feedback_subtitle), onClick = onSecondary)
                LoadingIndicator()
                SettingsRow(AssistantIcon.Help, stringResource(R.string.whats_new_help), stringResource(R.string.whats_new_help_subtitle))
            }
        }
    }
}
