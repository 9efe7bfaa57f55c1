/*
 * Renders one of several small UI pieces chosen by the integer page: short labels and input hints,
 * a welcome card, a search-chat intro, a thinking indicator, a clear icon, a search intro, and,
 * for any other page, a transcription settings panel. Each visible string is built by passing a
 * Chinese and an English literal to pickLocalizedText or localizedString. The settings panel reads
 * its checked states from AppSettings values and writes changes back through AppSettings setters
 * that take the context. Apart from the scroll position, the panel keeps no state of its own.
 */
package app.ask

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.account.TranscriptionLanguageOption
import app.legal.AssistantIcon
import app.storage.AppSettings
import app.storage.localizedString
import app.storage.pickLocalizedText
import app.util.ComposeComponents.AppIcon
import app.theme.ColorPalette
import app.theme.Radii as Corners
import app.theme.Dimens
import app.theme.IconSizes
import app.util2.OptionRow as ToggleRow
import app.ui3.ToggleSettingItem
import app.util.ComposeComponents.accentColor
import app.util.ComposeComponents.accentColor as badgeTextColor
import app.util.ComposeComponents.mutedTextColor
import app.util.ComposeComponents.primaryTextColor
import com.altalio.app.R

/**
 * 按 page 渲染的一组小型界面片段（标签、占位提示、欢迎提示、转写设置等）。
 */
@Composable
fun AssistantContent(context: Context, page: Int) {
    // Only 0 through 17 have their own branches, and every other value, negatives included, falls
    // through to the settings panel in else. Some branches render the same thing: 0 and 7 give the
    // same Copied badge, and 1 and 2 give the same notes hint.
    when (page) {
        // Copied badge, shown as padded bodySmall text. badgeTextColor is accentColor imported
        // under a second name, so its colour matches the accent used in pages 6 and 15.
        0 -> Text(
            pickLocalizedText(context, "已复制", "Copied"),
            modifier = Modifier.padding(horizontal = Dimens.padding, vertical = Dimens.spacing),
            color = badgeTextColor(),
            style = MaterialTheme.typography.bodySmall
        )
        1 -> Text(pickLocalizedText(context, "问点关于你笔记的事…", "Ask about your notes…"))
        2 -> Text(pickLocalizedText(context, "问点关于你笔记的事…", "Ask about your notes…"))
        // Pages 3 to 5 are bare labels with no modifier, colour or style, so they take their look
        // from the surrounding theme and content colour.
        3 -> Text(pickLocalizedText(context, "全部", "All"))
        4 -> Text(pickLocalizedText(context, "按标签", "By tag"))
        5 -> Text(pickLocalizedText(context, "按话题", "By topic"))
        // 欢迎提示：头像 + 「可以这样开始」+ 说明
        6 -> Column(
            modifier = Modifier.padding(Dimens.padding),
            verticalArrangement = Arrangement.spacedBy(Dimens.spacing)
        ) {
            // Header row, in which the avatar and the title are centred vertically against each
            // other and separated by the shared spacing.
            Row(
                horizontalArrangement = Arrangement.spacedBy(Dimens.spacing),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A 28dp avatar square. clip comes before background, so the fill is drawn inside
                // the rounded corners rather than as a full square.
                Box(
                    modifier = Modifier
                        .size(28.dp)
                        .clip(RoundedCornerShape(Corners.medium))
                        .background(ColorPalette.avatarBackground),
                    contentAlignment = Alignment.Center
                ) {
                    // The icon is centred in the square by contentAlignment and tinted with the
                    // accent colour.
                    AppIcon(AssistantIcon.Assistant, Modifier.size(IconSizes.regular), accentColor())
                }
                Text(
                    pickLocalizedText(context, "可以这样开始", "Try asking"),
                    color = primaryTextColor(),
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleSmall
                )
            }
            // Explanatory text under the header, drawn in the muted colour so it ranks below the
            // SemiBold title.
            Text(
                pickLocalizedText(
                    context,
                    "可以让 AI 总结、提取待办、生成智能卡片，或者继续追问笔记细节。",
                    "Ask AI to summarize, extract todos, create smart cards, or follow up on note details."
                ),
                color = mutedTextColor(),
                style = MaterialTheme.typography.bodyMedium
            )
        }
        7 -> Text(
            pickLocalizedText(context, "已复制", "Copied"),
            modifier = Modifier.padding(horizontal = Dimens.padding, vertical = Dimens.spacing),
            color = badgeTextColor(),
            style = MaterialTheme.typography.bodySmall
        )
        // Unlike the hints on pages 1, 2 and 14, this one is drawn in the muted colour.
        8 -> Text(
            pickLocalizedText(context, "与 AI 聊聊这条笔记…", "Chat about this note…"),
            color = mutedTextColor()
        )
        9 -> Text(pickLocalizedText(context, "学号或学校邮箱", "Student ID or school email"))
        10 -> Text(pickLocalizedText(context, "我的二维码", "My QR code"))
        11 -> Text(pickLocalizedText(context, "新事件标题", "New event title"))
        12 -> Text(
            pickLocalizedText(
                context,
                "输入此刻的想法，保存后作为本次录音的手动笔记",
                "Write your thought; it will be saved with this recording."
            )
        )
        // Search-chat intro. It uses fixed 16dp padding and a 6dp gap rather than the Dimens
        // values used by page 6.
        13 -> Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            Text(
                pickLocalizedText(context, "基于搜索结果对话", "Chat about your results"),
                color = primaryTextColor(),
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.titleSmall
            )
            Text(
                pickLocalizedText(
                    context,
                    "试试「帮我总结这几条」「它们的共同点是什么」「整理成待办清单」。回答可一键存为笔记。",
                    "Try \"summarize these\", \"what do they have in common\", \"turn into a to-do list\". Save any answer as a note."
                ),
                color = mutedTextColor(),
                style = MaterialTheme.typography.bodyMedium
            )
        }
        14 -> Text(pickLocalizedText(context, "就这些结果问点什么…", "Ask anything about these results…"))
        // Inline progress line, with a spinner followed by a Thinking label.
        15 -> Row(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // No progress value is given, so the indicator spins indefinitely. The 14dp size and
            // 2dp stroke keep it in scale with the bodySmall label.
            CircularProgressIndicator(
                modifier = Modifier.size(14.dp),
                color = accentColor(),
                strokeWidth = 2.dp
            )
            Text(
                pickLocalizedText(context, "正在思考…", "Thinking…"),
                color = mutedTextColor(),
                style = MaterialTheme.typography.bodySmall
            )
        }
        // Close icon at 18dp in the muted colour. A localized Clear string is passed to AppIcon as
        // its fourth argument.
        16 -> AppIcon(
            AssistantIcon.Close,
            Modifier.size(18.dp),
            mutedTextColor(),
            pickLocalizedText(context, "清除", "Clear")
        )
        // Search intro, made of a titleMedium heading over a one-line bodySmall description.
        17 -> Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                pickLocalizedText(context, "搜索你的笔记", "Search your notes"),
                color = primaryTextColor(),
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.titleMedium
            )
            Text(
                pickLocalizedText(context, "支持标题、正文、转写、标签的模糊匹配。", "Search title, body, transcript, and tags."),
                color = mutedTextColor(),
                style = MaterialTheme.typography.bodySmall
            )
        }
        // 转写设置：语言选择与三个开关
        else -> {
            // The panel scrolls vertically. rememberScrollState keeps the offset across
            // recompositions, but the offset resets when this branch leaves the composition.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .widthIn(max = 440.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // This header comes from a string resource, while the other texts in this function
                // use inline literal pairs.
                Text(
                    stringResource(R.string.transcript_language),
                    color = mutedTextColor(),
                    fontWeight = FontWeight.Medium
                )

                // Eight choices. Each first argument is the code that is written to, and compared
                // with, the stored language, and each second argument is the shown label. The list
                // is rebuilt on every recomposition of this branch.
                val options = listOf(
                    TranscriptionLanguageOption("zh-CN", localizedString("普通话", "Mandarin")),
                    TranscriptionLanguageOption("yue", localizedString("粤语", "Cantonese")),
                    TranscriptionLanguageOption("en", localizedString("English", "English")),
                    TranscriptionLanguageOption("ja", localizedString("日本語", "Japanese")),
                    TranscriptionLanguageOption("ko", localizedString("한국어", "Korean")),
                    TranscriptionLanguageOption("de", localizedString("Deutsch", "German")),
                    TranscriptionLanguageOption("fr", localizedString("Français", "French")),
                    TranscriptionLanguageOption("es", localizedString("Español", "Spanish"))
                )
                for (option in options) {
                    // The codes are distinct, so at most one row is checked. A stored value that
                    // matches none of the eight, such as "it", leaves every row unchecked.
                    val isSelected = AppSettings.transcriptionLanguage.value == option.code
                    // remember is keyed on context and option, so the click lambda is reused until
                    // either key stops comparing equal. Inside this loop remember is positional,
                    // so its slots follow the list order.
                    val onClick = remember(context, option) {
                        { AppSettings.setTranscriptionLanguage(context, option.code) }
                    }
                    // A click only stores the code. The checked mark moves because isSelected is
                    // recomputed from transcriptionLanguage on a later composition, not because
                    // the row toggles itself.
                    ToggleRow(
                        label = option.label,
                        checked = isSelected,
                        onClick = onClick
                    )
                }

                // Each switch follows the same pattern: checked is read from an AppSettings value,
                // and a callback remembered per context passes the new Boolean straight to the
                // matching setter.
                ToggleSettingItem(
                    icon = AssistantIcon.Mic,
                    title = stringResource(R.string.speaker_recognition),
                    subtitle = localizedString("在转写中区分不同说话人", "Distinguish different speakers in the transcript."),
                    checked = AppSettings.speakerRecognition.value,
                    onCheckedChange = remember(context) {
                        { AppSettings.setSpeakerRecognition(context, it) }
                    }
                )

                // Translation switch, drawn with the Language icon. It reads translateTranscript
                // and writes it through setTranslateTranscript.
                ToggleSettingItem(
                    icon = AssistantIcon.Language,
                    title = stringResource(R.string.translate_transcript),
                    subtitle = localizedString("为转写句子生成目标语言文本", "Generate translated text for each transcript sentence."),
                    checked = AppSettings.translateTranscript.value,
                    onCheckedChange = remember(context) {
                        { AppSettings.setTranslateTranscript(context, it) }
                    }
                )

                // Long-audio switch, which reuses the Mic icon of the speaker switch. Only the
                // Boolean flag is set here, and this function does no duration check.
                ToggleSettingItem(
                    icon = AssistantIcon.Mic,
                    title = stringResource(R.string.long_audio_mode),
                    subtitle = localizedString("超过 10 分钟时使用后台长任务处理", "Use background long tasks for recordings longer than 10 minutes."),
                    checked = AppSettings.longAudioMode.value,
                    onCheckedChange = remember(context) {
                        { AppSettings.setLongAudioMode(context, it) }
                    }
                )
            }
        }
    }
}
