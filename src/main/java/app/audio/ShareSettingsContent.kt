/*
 * Builds a share panel in one of two variants, chosen by which public constructor is called. Every
 * state is held untyped and handed on to action objects (export, copy, toggle, create share) that
 * cast it to what they need, so one set of states serves both variants. Variant 0 shows a button
 * for each of four external targets and a copy-Markdown button that is enabled only while a note
 * is loaded. Variant 1 shows two switches bound to the flags and a create-share button wired to
 * the same states.
 */
package app.audio

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.account.FlagToggleAction
import app.data.repository.NoteRepository
import app.export.ExportTargetAction
import app.labels.ShareButtons
import app.share.CreateShareAction
import app.util.ComposeComponents
import app.ui.ToggleRow
import app.storage.localizedString
import app.util2.ExportButton
import kotlinx.coroutines.CoroutineScope

/**
 * Panel content: variant 0 lists the external export targets and the Markdown copy button,
 * variant 1 shows the share options. In variant 1, [noteState] holds the copy flag and
 * [publicChatState] the public chat flag.
 */
@Suppress("UNCHECKED_CAST")
class ShareSettingsContent private constructor(
    private val variant: Int,
    private val context: Context,
    private val scope: CoroutineScope,
    private val repository: NoteRepository,
    private val noteId: String,
    private val noteState: MutableState<*>,
    private val publicChatState: MutableState<*>,
    private val targetState: MutableState<*>,
    private val listState: MutableState<*>,
) {
    /**
     * Passing the context first selects variant 0, the export list.
     */
    constructor(
        context: Context,
        scope: CoroutineScope,
        repository: NoteRepository,
        noteId: String,
        noteState: MutableState<*>,
        publicChatState: MutableState<*>,
        targetState: MutableState<*>,
        listState: MutableState<*>,
    ) : this(0, context, scope, repository, noteId, noteState, publicChatState, targetState, listState)

    /**
     * Passing the scope first selects variant 1, the share options. The two overloads are told
     * apart only by argument types and order.
     */
    constructor(
        scope: CoroutineScope,
        repository: NoteRepository,
        noteId: String,
        context: Context,
        noteState: MutableState<*>,
        publicChatState: MutableState<*>,
        targetState: MutableState<*>,
        listState: MutableState<*>,
    ) : this(1, context, scope, repository, noteId, noteState, publicChatState, targetState, listState)

    /**
     * The variant is fixed at construction, so each instance always draws the same panel.
     */
    val content: @Composable () -> Unit = {
        when (variant) {
            0 -> {
                Column(
                    modifier = Modifier.padding(14.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    Text(
                        text = localizedString("外部集成", "External integrations"),
                        color = ComposeComponents.textColor(),
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Text(
                        text = localizedString(
                            "会优先打开已安装的目标应用；如果没有找到，就进入系统分享面板。",
                            "Installed target apps will be opened first; otherwise, the system share sheet will be used.",
                        ),
                        color = ComposeComponents.mutedTextColor(),
                        style = MaterialTheme.typography.bodySmall,
                    )
                    // The four targets are listed in this fixed order, with one button each.
                    for (target in listOf(
                        ExportTarget.Notion,
                        ExportTarget.Obsidian,
                        ExportTarget.TickTick,
                        ExportTarget.DayOne,
                    )) {
                        // The keys leave out the states. The states are passed as references, so a
                        // kept action still sees their current values, and a new action is built
                        // only when a key changes.
                        val onExport = remember(target, context, scope, repository, noteId) {
                            ExportTargetAction(
                                target,
                                context,
                                scope,
                                noteState,
                                publicChatState,
                                targetState,
                                repository,
                                noteId,
                                listState,
                            )
                        }
                        ExportButton(target, onExport)
                    }
                    // Reading the state here subscribes this composition, so the button becomes
                    // enabled once a note arrives.
                    val hasNote = noteState.value != null
                    // ShareActions kind 0 takes the note, the list as its items, and targetState
                    // as the place for the copied message. It is keyed on the context alone.
                    OutlinedButton(
                        onClick = remember(context) { ShareActions(context, noteState, listState, targetState, 0) },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = hasNote,
                        shape = RoundedCornerShape(12.dp),
                        content = ShareSettingsButtons.copyMarkdown,
                    )
                }
            }

            else -> {
                // Spacing here is 12 dp, against 10 dp in the export variant.
                Column(
                    modifier = Modifier.padding(14.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    Text(
                        text = localizedString("创建分享", "Create share"),
                        color = ComposeComponents.textColor(),
                        style = MaterialTheme.typography.titleMedium,
                    )
                    // Variant 1 expects a Boolean here, and any other type fails at the cast.
                    val allowCopyState = noteState as MutableState<Boolean>
                    // Both toggle actions are remembered without keys, so the first one built
                    // stays for as long as this part remains in composition. The numbers 3 and 4
                    // are passed through as given.
                    ToggleRow(
                        localizedString("允许复制正文", "Allow copying"),
                        localizedString(
                            "公开页会显示可复制的原始转写内容",
                            "The public page can expose copyable raw transcript text.",
                        ),
                        allowCopyState.value,
                        remember { FlagToggleAction(allowCopyState, 3) },
                    )
                    // The public chat flag follows the same cast rule as the copy flag.
                    val publicChat = publicChatState as MutableState<Boolean>
                    ToggleRow(
                        localizedString("允许公开页 AI 对话", "Allow public AI chat"),
                        localizedString(
                            "开启后公开页面会出现提问框，回答只基于这条笔记。",
                            "The public page shows a question box and answers only from this note.",
                        ),
                        publicChat.value,
                        remember { FlagToggleAction(publicChat, 4) },
                    )
                    // CreateShareAction gets the public chat flag before the copy flag, then
                    // targetState and listState. It is rebuilt only when the scope, repository,
                    // noteId or context changes.
                    val onCreate = remember(scope, repository, noteId, context) {
                        CreateShareAction(
                            context,
                            scope,
                            repository,
                            noteId,
                            publicChatState,
                            noteState,
                            targetState,
                            listState,
                        )
                    }
                    // The create button stays enabled at all times, unlike the copy button in
                    // variant 0.
                    Button(
                        onClick = onCreate,
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(16.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = ComposeComponents.accentColor()),
                        content = ShareButtons.createShare,
                    )
                }
            }
        }
    }
}

/** Button labels of the share settings panel. */
object ShareSettingsButtons {
    /**
     * This is the same text as the kind 4 label in ActionButtonContent, kept here as a standalone
     * lambda.
     */
    val copyMarkdown: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = {
        Text(localizedString("复制 Markdown", "Copy Markdown"))
    }
}
