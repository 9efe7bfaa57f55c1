/*
 * Renders one of several sections from a list and an index fixed at construction, as a composable
 * called with a composer and change flags. invoke applies the same skip check as the billing
 * section and otherwise runs Content. Content picks a branch by switchIndex and casts items to the
 * element type that branch needs. Index 0 totals AI usage tokens into a card, 1 lists audio input
 * options with their connection status, 2 shows up to 18 terms as pills, and every other index
 * shows only the list's size in a labelled row.
 */
package app.billing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.common.InputKind
import app.storage.InputOption
import app.storage.localizedString
import app.ui.note.MetaRow
import app.util.ComposeComponents
import app.util.showItemCard
import app.util2.PillLabel
import com.altalio.app.data.model.AIUsageLogDto
import kotlin.jvm.functions.Function3

/**
 * items is untyped. Its elements must match what the chosen branch casts to, because the unchecked
 * casts only fail when an element is read.
 */
class NoteSectionContent2(
    private val items: List<*>,
    private val switchIndex: Int
) : Function3<Any, Any, Any, Unit> {
    override fun invoke(receiver: Any, rawComposer: Any, rawChanged: Any) {
        val composer = rawComposer as Composer
        val changed = (rawChanged as Number).toInt()
        // Nothing to redraw when the caller reports the inputs as unchanged
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Runs the composable body with the composer handed in by the caller
        val content: @Composable () -> Unit = { Content() }
        // This is the same cast as in the billing section: the composable runs with the passed-in
        // composer and flags of 0.
        @Suppress("UNCHECKED_CAST")
        val render = content as (Composer, Int) -> Unit
        render(composer, 0)
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun Content() {
        when (switchIndex) {
            0 -> {
                val list = items as List<AIUsageLogDto>
                // Two logs with 100 and 50 input tokens and 20 and 30 output tokens give
                // BillingItem(2, 150, 50). An empty list gives a zero count and zero totals.
                val totalInput = list.sumOf { it.inputTokens }
                val totalOutput = list.sumOf { it.outputTokens }
                showItemCard(BillingItem(list.size, totalInput, totalOutput))
            }
            1 -> {
                val inputs = items as List<InputOption>
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    Text(
                        text = localizedString(
                            "录音时可在录音页切换输入源;蓝牙耳机需先在系统中连接。",
                            "Switch the input source on the record screen; connect a Bluetooth headset in system settings first."
                        ),
                        color = ComposeComponents.tertiaryTextColor(),
                        style = MaterialTheme.typography.bodySmall
                    )
                    // There is one row per option, in list order; an empty list leaves only the
                    // hint text.
                    for (item in inputs) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The weight gives this column the width left over after the status
                            // text, so a long device name is cut off with an ellipsis instead of
                            // pushing the status out of the row.
                            Column(modifier = Modifier.weight(1f)) {
                                // The when has no else branch, so it must cover every InputKind
                                // value, and a new value would need its own label here.
                                val label = when (item.input) {
                                    InputKind.PHONE -> localizedString("手机麦克风", "Phone mic")
                                    InputKind.HEADSET -> localizedString("耳机麦克风", "Headset mic")
                                    InputKind.BLUETOOTH -> localizedString("蓝牙麦克风", "Bluetooth mic")
                                }
                                Text(
                                    text = label,
                                    fontWeight = FontWeight.Medium
                                )
                                val deviceName = item.deviceName
                                // A null, empty or whitespace-only device name is not shown.
                                if (!deviceName.isNullOrBlank()) {
                                    Text(
                                        text = deviceName,
                                        color = ComposeComponents.tertiaryTextColor(),
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                        style = MaterialTheme.typography.bodySmall
                                    )
                                }
                            }
                            // available alone sets both the text and its colour: accent when
                            // connected, tertiary when not.
                            val connectedLabel = if (item.available) {
                                localizedString("已连接", "Connected")
                            } else {
                                localizedString("未连接", "Not connected")
                            }
                            Text(
                                text = connectedLabel,
                                color = if (item.available) ComposeComponents.accentColor() else ComposeComponents.tertiaryTextColor(),
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                }
            }
            2 -> {
                // Only the first 18 terms are shown: 25 terms give 18 pills, and 5 terms give 5.
                val shown = (items as List<String>).take(18)
                for (term in shown) {
                    PillLabel(term)
                }
            }
            3 -> {
                // Indexes 3 to 6 and the fallback read only the count, never the elements, so
                // items may hold any type there.
                MetaRow(
                    label = localizedString("链接笔记", "Link notes"),
                    value = items.size
                )
            }
            4 -> {
                MetaRow(
                    label = localizedString("待办事项", "Todos"),
                    value = items.size
                )
            }
            5 -> {
                MetaRow(
                    label = localizedString("录音标记", "Audio markers"),
                    value = items.size
                )
            }
            6 -> {
                MetaRow(
                    label = localizedString("图片附件 / OCR", "Image attachments / OCR"),
                    value = items.size
                )
            }
            else -> {
                // Any index outside 0 to 6, negative ones included, ends up here and is labelled
                // as documents.
                MetaRow(
                    label = localizedString("文档", "Documents"),
                    value = items.size
                )
            }
        }
    }
}
