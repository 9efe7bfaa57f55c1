/*
 * Renders one of two Compose bodies chosen by kind: kind 0 shows the inbox "All content" entry
 * with an item count and selects it when the filter is "all", and every other kind shows the audio
 * source sheet, a header followed by one row per input option. The second argument must be the
 * Composer and the third the change flags; the first is ignored. Click actions are built from
 * onSelect, onClick and, for rows, the row's source, and they are cached in the composer, so they
 * are rebuilt only when one of those inputs changes.
 */
package app.notes.ui

import androidx.compose.runtime.Composer
import app.legal.AssistantIcon
import app.navigation.SourceClickAction
import app.storage.InputOption
import app.storage.LocalizedText
import app.theme.ColorPalette
import app.util2.InboxSectionButton
import app.util2.MicSourceRow
import app.util2.RecordBottomSheetContent
import app.util2.micSourceLabel

/** The inbox "All content" entry (kind 0) or the audio source sheet content (other kinds). */
class InboxSectionContent(
    val items: List<*>,
    val filter: String?,
    val onSelect: (String) -> Unit,
    val onClick: () -> Unit,
    val kind: Int,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
        0 -> {
            val composer = p2 as Composer
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val icon = AssistantIcon.Inbox
                val color = ColorPalette.inboxAccent
                val title = LocalizedText.text("全部内容", "All content", composer, 54)
                // The count is the size of the whole list, so three items show "3".
                val count = items.size.toString()
                // Only the exact string "all" selects this entry; a null filter leaves it
                // unselected.
                val selected = filter == "all"
                composer.startReplaceGroup(-236832148)
                val callbacksChanged = composer.changed(onSelect) or composer.changed(onClick)
                var onItemClick = composer.rememberedValue()
                if (callbacksChanged || onItemClick == Composer.Empty) {
                    onItemClick = SectionClickAction(onSelect, onClick, 0)
                    composer.updateRememberedValue(onItemClick)
                }
                composer.endReplaceGroup()
                InboxSectionButton(icon, color, title, null, count, selected, onItemClick as () -> Unit, composer, 54, 8)
            }
            Unit
        }
        else -> {
            val composer = p2 as Composer
            val changed = (p3 as Number).toInt()
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                RecordBottomSheetContent(LocalizedText.text("选择录音来源", "Choose audio source", composer, 54), composer, 0)
                composer.startReplaceGroup(-1210516204)
                // This branch requires items to hold InputOption elements; the cast is unchecked,
                // so other element types fail on first use.
                for (option in items as List<InputOption>) {
                    val source = option.input.name
                    val micLabel = micSourceLabel(option.input, composer)
                    composer.startReplaceGroup(-1210511074)
                    // An unavailable input always shows "Not connected"; an available one shows
                    // its device name, or no description when that name is null or blank.
                    val micDesc = if (!option.available) {
                        LocalizedText.text("未连接", "Not connected", composer, 54)
                    } else {
                        option.deviceName?.takeIf { it.isNotBlank() }
                    }
                    composer.endReplaceGroup()
                    val selected = filter == source
                    composer.startReplaceGroup(1533959993)
                    // The source is checked too because each row's action captures its own source,
                    // and only the row whose name equals the filter is marked selected.
                    val callbacksChanged =
                        composer.changed(onSelect) or composer.changed(source) or composer.changed(onClick)
                    var onItemClick = composer.rememberedValue()
                    if (callbacksChanged || onItemClick == Composer.Empty) {
                        onItemClick = SourceClickAction(onSelect, source, onClick, 11)
                        composer.updateRememberedValue(onItemClick)
                    }
                    composer.endReplaceGroup()
                    MicSourceRow(micLabel, micDesc, selected, option.available, onItemClick as () -> Unit, composer, 0)
                }
                composer.endReplaceGroup()
                Y.e_2.b(androidx.compose.foundation.layout.d_2.h(E0.n_2.b, 24f), composer)
            }
            Unit
        }
    }
}
