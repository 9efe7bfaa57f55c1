/*
 * Turns an integer kind plus an untyped payload into one small Compose UI fragment, or, through
 * the second invoke overload, into a state change on a note-tree view model. A caller builds one
 * instance with a kind and the matching payload. The composable invoke() casts data to the type
 * that kind expects and hands it to a private renderer, so a mismatched payload throws at
 * composition time. The private renderers share the theme colour helpers and the localized(zh, en)
 * helper for bilingual text. TaskEventHistory reuses TaskEventRow for each event it lists.
 */
package app.admin.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.admin.UsageStats
import app.common.BadgeInfo
import app.common.GuideStep
import app.storage.LauncherIconOption
import app.storage.localizedString as localized
import app.debug.LogLine
import app.util.ComposeComponents.AppIcon
import app.util.ComposeComponents.accentColor
import app.util.ComposeComponents.cardColor
import app.designsystem.formatDuration
import app.util.ComposeComponents.primaryTextColor as textPrimaryColor
import app.util.ComposeComponents.secondaryTextColor as textSecondaryColor
import app.util.ComposeComponents.tertiaryTextColor as textTertiaryColor
import app.features.FeatureItem
import app.help.TipItem
import app.legal.AssistantIcon as AppIcons
import app.screens.FavoriteEntry
import app.screens.MenuOption
import app.screens.RewriteModeChips
import app.screens.ToolItem
import app.screens.formatDateTime
import app.theme.Radii
import app.theme.Spacing
import app.tree.NoteTreeViewModel
import app.ui3.LabelValueRow
import com.altalio.app.data.model.AdminUserDto
import com.altalio.app.data.model.AssistantConversationDto
import com.altalio.app.data.model.AudioMarkerDto
import com.altalio.app.data.model.LegalDocResult
import com.altalio.app.data.model.MemoDto
import com.altalio.app.data.model.ProductionReadinessResult
import com.altalio.app.data.model.SegmentDto
import com.altalio.app.data.model.SourceNoteDto
import com.altalio.app.data.model.TagDto
import com.altalio.app.data.model.TaskEventDto
import com.altalio.app.data.model.TopicDto
import java.util.Locale
import kotlinx.coroutines.flow.update

/**
 * kind and data are fixed at construction, and data must have the runtime type that kind's branch
 * casts to.
 */
class ScreenContentLambda(
    val kind: Int,
    val data: Any?
) {
    /** Renders the piece of UI selected by [kind] for [data]. */
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun invoke() {
        // Only kind 13 and the fallback branch cast to a nullable type, so null data with any
        // other kind throws. Any kind without its own branch, including values above 23, falls to
        // ReadinessSummary.
        when (kind) {
            0 -> AdminUserRow(data as AdminUserDto)
            1 -> SourceNoteTitle(data as SourceNoteDto)
            2 -> ConversationItem(data as AssistantConversationDto)
            3 -> Text((data as TopicDto).title, style = MaterialTheme.typography.labelMedium)
            4 -> AudioMarkerRow(data as AudioMarkerDto)
            5 -> TipCard(data as TipItem)
            6 -> SegmentRow(data as SegmentDto)
            7 -> UsageRow(data as UsageStats)
            // Only the snackbar's visuals.message is rendered, so any action label or dismiss
            // action in the visuals is not shown here.
            9 -> Text((data as SnackbarData).visuals.message)
            10 -> LegalUpdateNotice(data as LegalDocResult)
            11 -> BadgeLabel(data as BadgeInfo)
            12 -> FeatureCard(data as FeatureItem)
            // The nullable cast lets null data through, which MemoDialogTitle reads as creating a
            // new memo.
            13 -> MemoDialogTitle(data as MemoDto?)
            14 -> FavoriteEntryCard(data as FavoriteEntry)
            15 -> Text((data as TagDto).name)
            16 -> {
                val option = data as MenuOption
                // The menu label goes through the same localized pair helper as the other
                // bilingual strings in this class.
                Text(localized(option.labelZh, option.labelEn))
            }
            // Generic types are erased, so the cast only checks that data is a one-argument
            // function. A lambda with another parameter type fails only when the chips call it.
            17 -> RewriteSection(data as (String) -> Unit)
            18 -> {
                val tool = data as ToolItem
                AppIcon(tool.icon, Modifier.size(16.dp), tool.tint)
            }
            19 -> LogLineText(data as LogLine)
            20 -> GuideStepRow(data as GuideStep)
            21 -> TaskEventRow(data as TaskEventDto)
            // The element type is erased here as well, so a list holding other objects fails
            // inside TaskEventRow, not at this cast.
            22 -> TaskEventHistory(data as List<TaskEventDto>)
            23 -> LauncherIconImage(data as LauncherIconOption)
            else -> ReadinessSummary(data as ProductionReadinessResult?)
        }
    }

    /** Kind 8: remembers how many children to show under [parentId] and rebuilds the visible tree. */
    fun invoke(parentId: String, count: Int) {
        // This overload does nothing composable and only ever reads data as the view model.
        val viewModel = data as NoteTreeViewModel
        // A blank parent id is ignored entirely, so neither the limit map nor the state flow
        // changes.
        if (!parentId.isBlank()) {
            // The plus operator builds a new map and replaces any earlier count for the same
            // parent. For example, {"a"=5} plus ("a" to 10) gives {"a"=10}. The map is stored
            // before the rebuild on the next line runs.
            viewModel.childLimits = viewModel.childLimits + (parentId to count)
            // MutableStateFlow.update retries its lambda when another writer races it, so
            // buildVisibleNodes may run more than once per call. Only the nodes field of the
            // copied state changes.
            viewModel.state.update { it.copy(nodes = viewModel.buildVisibleNodes()) }
        }
    }

    /**
     * Shows one admin user as a primary line and a membership and credit line. The user's id
     * stands in when email is null.
     */
    @Composable
    private fun AdminUserRow(user: AdminUserDto) {
        Row(
            Modifier.padding(14.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weighted column takes the row's remaining width, so long emails do not push
            // siblings off screen.
            Column(Modifier.weight(1f)) {
                Text(user.email ?: user.id, color = textPrimaryColor(), fontWeight = FontWeight.SemiBold)
                // The line is built from membershipType, a middle dot and the balance. For
                // example, a type of pro with a balance of 120 reads "pro · 120 credits" in
                // English.
                Text(
                    "${user.membershipType} · ${user.aiCreditBalance} " + localized("积分", "credits"),
                    color = textSecondaryColor(),
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }

    /**
     * A blank title, meaning empty or whitespace only, is replaced by the localized word for note.
     * This renderer uses the Context overload of localized.
     */
    @Composable
    private fun SourceNoteTitle(note: SourceNoteDto) {
        val title = note.title
        Text(
            if (title.isBlank()) localized(LocalContext.current, "笔记", "Note") else title,
            style = MaterialTheme.typography.labelSmall
        )
    }

    /**
     * Shows a conversation card with a one-line title and an optional two-line preview, both cut
     * off with an ellipsis.
     */
    @Composable
    private fun ConversationItem(conversation: AssistantConversationDto) {
        Column(Modifier.padding(Spacing.large), verticalArrangement = Arrangement.spacedBy(Spacing.small)) {
            val title = conversation.title
            // A blank title is replaced with "Untitled chat" or its Chinese form, so the card
            // never shows an empty title line.
            val shownTitle = if (title.isBlank()) {
                localized(LocalContext.current, "未命名对话", "Untitled chat")
            } else {
                title
            }
            Text(
                shownTitle,
                color = textPrimaryColor(),
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleSmall
            )
            // A blank preview is left out completely, so the card shrinks to the title alone.
            if (!conversation.preview.isBlank()) {
                Text(
                    conversation.preview,
                    color = textSecondaryColor(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }

    /**
     * One audio marker row holding a formatted timestamp, a type label and a one-line description
     * that fills the remaining width.
     */
    @Composable
    private fun AudioMarkerRow(marker: AudioMarkerDto) {
        Row(
            Modifier.padding(horizontal = 10.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                formatDuration(marker.timeMs),
                color = accentColor(),
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold
            )
            // The type match is exact and case sensitive, so "Note", null-like strings or any
            // unknown type all show the generic Marker label.
            val type = marker.type
            val label = if (type == "note") {
                localized("手记", "Note")
            } else if (type == "photo") {
                localized("图片", "Photo")
            } else {
                localized("标记", "Marker")
            }
            Text(label, color = textSecondaryColor(), fontSize = 12.sp)
            // A null text is turned into an empty string so that a single blank check covers both
            // null and whitespace.
            val text = marker.text ?: ""
            Text(
                if (text.isBlank()) localized("无说明", "No note") else text,
                Modifier.weight(1f),
                color = textPrimaryColor(),
                fontSize = 13.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }

    /**
     * Tip card with a semibold title over a smaller description, each chosen by localized from its
     * zh and en fields.
     */
    @Composable
    private fun TipCard(tip: TipItem) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(
                localized(tip.titleZh, tip.titleEn),
                color = textPrimaryColor(),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )
            Text(localized(tip.descriptionZh, tip.descriptionEn), color = textSecondaryColor(), fontSize = 12.sp)
        }
    }

    /**
     * Transcript segment row with the start time on the left and the speaker, text and translation
     * stacked on the right.
     */
    @Composable
    private fun SegmentRow(segment: SegmentDto) {
        Row(
            Modifier.padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // If start is fractional, toInt truncates toward zero, so a start of 12.9 shows as
            // "12s".
            Text(
                "${segment.start.toInt()}s",
                color = accentColor(),
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold
            )
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(3.dp)) {
                val speaker = segment.speaker
                // The speaker line appears only when speaker is non-null and not blank. The
                // translation below follows the same rule.
                if (speaker != null && !speaker.isBlank()) {
                    Text(
                        speaker,
                        color = textSecondaryColor(),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
                Text(segment.text, color = textPrimaryColor(), fontSize = 14.sp)
                val translatedText = segment.translatedText
                if (translatedText != null && !translatedText.isBlank()) {
                    Text(translatedText, color = textSecondaryColor(), fontSize = 13.sp)
                }
            }
        }
    }

    /**
     * Usage summary showing the call count and then input and output token totals. With
     * Arrangement.Center and no spacing, the two texts sit directly next to each other.
     */
    @Composable
    private fun UsageRow(usage: UsageStats) {
        Row(
            Modifier.padding(14.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                localized("${usage.calls} 次调用", "${usage.calls} calls"),
                color = textPrimaryColor(),
                style = MaterialTheme.typography.bodyMedium
            )
            // The "tokens" prefix is not localized. The numbers read as input over output, for
            // example "tokens 1200 / 340".
            Text(
                "tokens ${usage.inputTokens} / ${usage.outputTokens}",
                color = textSecondaryColor(),
                style = MaterialTheme.typography.bodySmall
            )
        }
    }

    /**
     * Privacy policy update notice whose height is capped at 360dp. Longer content scrolls, and
     * rememberScrollState keeps the scroll position across recompositions.
     */
    @Composable
    private fun LegalUpdateNotice(result: LegalDocResult) {
        Column(
            Modifier.heightIn(max = 360.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // result.version is placed into both language variants, so the version number shows
            // whichever language localized picks.
            Text(
                localized(
                    "我们更新了隐私政策（版本 ${result.version}）。继续使用前请阅读并同意最新版本。",
                    "We have updated our privacy policy (version ${result.version}). Please read and agree to the latest version to continue."
                ),
                fontWeight = FontWeight.Medium
            )
            Text(result.content, style = MaterialTheme.typography.bodySmall)
        }
    }

    /**
     * Badge text in the accent colour, padded so that a surrounding surface forms a pill around
     * it.
     */
    @Composable
    private fun BadgeLabel(badge: BadgeInfo) {
        Text(
            badge.label,
            Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
            color = accentColor(),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.bodySmall
        )
    }

    /**
     * Feature card with a localized title and description, styled like TipCard but using
     * typography styles instead of fixed sizes.
     */
    @Composable
    private fun FeatureCard(feature: FeatureItem) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(
                localized(feature.titleZh, feature.titleEn),
                color = textPrimaryColor(),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelLarge
            )
            Text(
                localized(feature.descriptionZh, feature.descriptionEn),
                color = textSecondaryColor(),
                style = MaterialTheme.typography.bodySmall
            )
        }
    }

    /**
     * The dialog title depends only on whether memo is null: null shows "New memo" and any memo
     * shows "Edit memo".
     */
    @Composable
    private fun MemoDialogTitle(memo: MemoDto?) {
        val title = if (memo == null) {
            localized("新建便签", "New memo")
        } else {
            localized("编辑便签", "Edit memo")
        }
        Text(title)
    }

    /**
     * Favourite entry card with a star and title row, an optional subtitle and an optional dated
     * excerpt.
     */
    @Composable
    private fun FavoriteEntryCard(entry: FavoriteEntry) {
        Column(Modifier.padding(11.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(7.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                AppIcon(AppIcons.Star, Modifier.size(15.dp), accentColor(), null)
                // A blank title falls back to the entry id, so the row never renders empty.
                Text(
                    if (entry.title.isBlank()) entry.id else entry.title,
                    color = textPrimaryColor(),
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
            // takeIf turns a blank subtitle into null, so a single null check hides the line.
            val subtitle = entry.subtitle.takeIf { !it.isBlank() }
            if (subtitle != null) {
                Text(subtitle, color = textSecondaryColor(), style = MaterialTheme.typography.bodySmall)
            }
            val excerpt = entry.excerpt.takeIf { !it.isBlank() }
            if (excerpt != null) {
                // The update time is shown only together with a non-blank excerpt, separated from
                // it by two spaces. A blank excerpt hides the date as well.
                Text(
                    "${formatDateTime(entry.updatedAt)}  $excerpt",
                    color = textTertiaryColor(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    }

    /**
     * FlowRow is marked with ExperimentalLayoutApi, which is why the opt-in is needed. The section
     * shows a header followed by wrapping rewrite-mode chips.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun RewriteSection(onRewrite: (String) -> Unit) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                AppIcon(AppIcons.Semantic, Modifier.size(14.dp), accentColor())
                Text(
                    localized("AI 改写选中文字", "Rewrite selected text"),
                    color = accentColor(),
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.labelMedium
                )
            }
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The callback is passed on unchanged, and the string it receives is decided by
                // RewriteModeChips. FlowRow wraps the chips onto new lines when they run out of
                // width.
                RewriteModeChips(onRewrite)
            }
        }
    }

    /**
     * Renders one debug log line in monospace so that columns in the log text stay aligned.
     */
    @Composable
    private fun LogLineText(line: LogLine) {
        Text(
            line.text,
            Modifier.padding(Spacing.medium),
            color = textPrimaryColor(),
            fontFamily = FontFamily.Monospace,
            style = MaterialTheme.typography.bodySmall
        )
    }

    /**
     * step.icon is a string drawn as large text, not an image resource, next to the title and
     * description column.
     */
    @Composable
    private fun GuideStepRow(step: GuideStep) {
        Row(
            Modifier.fillMaxWidth().padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            Text(step.icon, style = MaterialTheme.typography.titleLarge)
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(step.title, color = textPrimaryColor(), style = MaterialTheme.typography.titleSmall)
                Text(step.description, color = textSecondaryColor(), style = MaterialTheme.typography.bodySmall)
            }
        }
    }

    /**
     * Task progress entry showing a status label and a percentage, with a message line underneath.
     */
    @Composable
    private fun TaskEventRow(event: TaskEventDto) {
        Column(
            Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                val status = event.status
                // Lowercasing with Locale.ROOT keeps the match independent of the device locale.
                // For example, "FAILED" maps to 失败 even under a Turkish locale. Unknown statuses
                // are shown as they arrive, and the mapped labels are Chinese only.
                val label = when (status.lowercase(Locale.ROOT)) {
                    "completed" -> "完成"
                    "failed" -> "失败"
                    "queued" -> "排队中"
                    "ai_cleaning" -> "智能整理"
                    "pending_transcribe" -> "等待转写"
                    "transcribing" -> "转写中"
                    else -> status
                }
                Text(
                    label,
                    color = accentColor(),
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.labelMedium
                )
                // progress is printed as it is with a percent sign appended, with no clamping or
                // rounding here.
                Text(
                    "${event.progress}%",
                    color = textSecondaryColor(),
                    style = MaterialTheme.typography.labelSmall
                )
            }
            // When the message is null or blank, the raw status string is shown, not the
            // translated label above.
            val message = event.message ?: ""
            Text(
                if (message.isBlank()) event.status else message,
                color = textPrimaryColor(),
                style = MaterialTheme.typography.bodySmall
            )
        }
    }

    /**
     * Titled list of task events. An empty list still shows the header with nothing beneath it,
     * and the heading text is not localized.
     */
    @Composable
    private fun TaskEventHistory(events: List<TaskEventDto>) {
        Column(Modifier.padding(14.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                AppIcon(AppIcons.History, Modifier.size(16.dp), accentColor())
                Text(
                    "处理记录",
                    color = textPrimaryColor(),
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleSmall
                )
            }
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                for (event in events) {
                    // Each event is wrapped in its own rounded card surface, so TaskEventRow's
                    // padding sits inside the card.
                    Surface(shape = RoundedCornerShape(Radii.medium), color = cardColor()) {
                        TaskEventRow(event)
                    }
                }
            }
        }
    }

    /**
     * The option label doubles as the image's content description for accessibility services.
     */
    @Composable
    private fun LauncherIconImage(option: LauncherIconOption) {
        Image(
            painterResource(option.iconRes),
            option.label,
            Modifier.padding(8.dp).size(44.dp).clip(RoundedCornerShape(12.dp))
        )
    }

    /**
     * Production readiness overview. A null result, a ready result and a result with blocking
     * items each produce a different summary value.
     */
    @Composable
    private fun ReadinessSummary(result: ProductionReadinessResult?) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            val title = localized("总览", "Summary")
            val value = if (result == null) {
                // Only the null case uses a string resource looked up by numeric id, where the
                // other cases use localized pairs.
                stringResource(2131558577)
            } else if (result.ready) {
                localized("全部必需项已配置", "All required items configured")
            } else {
                // blocking is placed into the message. For example, a blocking count of 3 reads "3
                // required items missing".
                localized(
                    "仍有 ${result.blocking} 项必需配置未完成",
                    "${result.blocking} required items missing"
                )
            }
            LabelValueRow(title, value)
            // The explanatory note is shown in every case, including when result is null.
            Text(
                localized(
                    "这是上线前的脱敏自检，只提示外部服务是否已从 mock 切到真实配置。",
                    "This is a redacted launch check for whether external services have moved from mock to real configuration."
                ),
                color = textSecondaryColor(),
                fontSize = 13.sp,
                lineHeight = 17.sp
            )
        }
    }
}
