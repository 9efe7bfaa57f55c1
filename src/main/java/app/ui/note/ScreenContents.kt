/*
 * Builds two stateless Compose contents: a card that shows a classroom report result, and a
 * first-launch consent screen. Each takes everything it shows as parameters and sends user choices
 * back out. The report card passes its callbacks and the shared actionState straight to
 * ReportActionButtons. The consent screen writes a page key into the caller-owned legalPage state
 * and calls onDisagree or onAgree. Neither function keeps state of its own, so every recomposition
 * redraws purely from its inputs.
 */
package app.ui.note

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.altalio.app.R
import com.altalio.app.data.model.AiActionResultDto
import com.altalio.app.data.model.TagDto
import app.util.ComposeComponents.AppIcon
import components.IconBadge
import app.util.ComposeComponents.LabeledTextField
import components.TopicNameField
import app.util.ComposeComponents.accentColor
import app.util.ComposeComponents.accentContentColor as onAccentColor
import app.util.ComposeComponents.primaryTextColor
import app.util.ComposeComponents.secondaryTextColor
import app.data.repository.NoteRepository
import i18n.tr
import app.legal.AssistantIcon as AppIconType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.theme.AppColors
import app.theme.AppTextSizes
import widgets.EpisodeList
import widgets.FlashcardRow
import widgets.PillButton
import widgets.ReportOverview
import widgets.ScriptLineRow
import widgets.SectionHeader

/**
 * Card content for a classroom report result: header, the report body (or the plain
 * markdown while no structured report exists) and the action row.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ClassroomReportCardContent(
    report: ClassroomReport?,
    result: AiActionResultDto,
    episodes: AudioEpisodes?,
    progress: EpisodeProgress?,
    onOpenFullReport: () -> Unit,
    onCreateFollowUpNote: () -> Unit,
    actionState: MutableState<Boolean>,
    onClose: () -> Unit,
) {
    // The 12dp spacing separates the header, the body branch and the action row. The body branch
    // may emit several children, and each gets the same gap.
    Column(
        modifier = Modifier.padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(9.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .size(30.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(AppColors.accentSoft),
                contentAlignment = Alignment.Center,
            ) {
                AppIcon(AppIconType.School, Modifier.size(17.dp), AppColors.accent)
            }
            // weight(1f) gives this column the width left over after the 30dp icon box and the 9dp
            // gap. Because of that bound, the single-line title and action title cut off with an
            // ellipsis instead of pushing the row wider.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = tr("\u4eb2\u5b50\u542f\u8499\u8bfe\u5802\u62a5\u544a", "Parent-child classroom report"),
                    color = primaryTextColor(),
                    fontSize = AppTextSizes.title,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Text(
                    text = result.actionTitle,
                    color = secondaryTextColor(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        // A null report triggers the fallback branch, which prints resultMarkdown as plain Text
        // without any markdown rendering. A null resultMarkdown becomes "" and fails isBlank the
        // same way as whitespace, so both "   " and null show the still-generating message.
        if (report == null) {
            val markdown = result.resultMarkdown ?: ""
            Text(
                text = if (markdown.isBlank()) {
                    tr(
                        "\u8bfe\u5802\u62a5\u544a\u8fd8\u5728\u751f\u6210\u4e2d\u3002",
                        "The classroom report is still being generated.",
                    )
                } else {
                    markdown
                },
                color = secondaryTextColor(),
                style = MaterialTheme.typography.bodyMedium,
            )
        } else {
            ReportOverview(report.overview)
            // The episode list needs both a non-null holder and at least one item. When progress
            // is null, index 0 is passed as the current episode.
            if (episodes != null && episodes.items.isNotEmpty()) {
                EpisodeList(episodes, progress?.currentIndex ?: 0)
            }
            // Up to 8 concepts per group, prefixed with the group label, without duplicates.
            val concepts = report.concepts
            // Each group is capped on its own, so at most 48 labels exist before distinct().
            // Because the group prefix is part of each label, distinct() only merges repeats
            // within one group. For example, english ["cat", "cat"] collapses to a single "English
            // cat", while english ["cat"] plus child ["cat"] still gives two chips.
            val chips = buildList {
                concepts.english.take(8).forEach { add("English $it") }
                concepts.child.take(8).forEach { add("Child $it") }
                concepts.phonics.take(8).forEach { add("Phonics $it") }
                concepts.sightWords.take(8).forEach { add("Sight $it") }
                concepts.math.take(8).forEach { add("Math $it") }
                concepts.numbers.take(8).forEach { add("Number $it") }
            }.distinct()
            // FlowRow wraps the chips onto as many lines as the width needs. If every group is
            // empty, nothing is emitted at all, not even an empty row.
            if (chips.isNotEmpty()) {
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(7.dp),
                    verticalArrangement = Arrangement.spacedBy(7.dp),
                ) {
                    chips.forEach { label -> ConceptChip(label) }
                }
            }
            val flashcards = report.flashcards
            if (flashcards.isNotEmpty()) {
                // The header count is the full list size, while only the first four cards are
                // drawn. So ten flashcards show "10" in the header above four rows.
                SectionHeader(tr("\u6e29\u6545\u95ea\u5361", "Review flashcards"), flashcards.size)
                flashcards.take(4).forEach { FlashcardRow(it) }
            }
            val scriptLines = report.scriptLines
            if (scriptLines.isNotEmpty()) {
                // As with the flashcards, the header shows the total number of script lines, but
                // at most eight ScriptLineRow entries are drawn.
                SectionHeader(tr("\u4eb2\u5b50\u5267\u672c", "Parent-child script"), scriptLines.size)
                scriptLines.take(8).forEach { ScriptLineRow(it) }
            }
        }
        // The action row sits outside the report/no-report branch, so its buttons also appear
        // while only fallback text or the placeholder is shown. FlowRow lets the buttons wrap onto
        // a second line on narrow cards.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // All four arguments are passed through unchanged. This card never reads or writes
            // actionState itself.
            ReportActionButtons(onOpenFullReport, onCreateFollowUpNote, actionState, onClose)
        }
    }
}

/**
 * First-launch consent content: greeting, the consent text with highlighted document
 * titles, links to the terms and the privacy policy, and the disagree / agree buttons.
 */
@Composable
fun WelcomeConsentContent(
    intro: String,
    middle: String,
    outro: String,
    termsTitle: String,
    privacyTitle: String,
    legalPage: MutableState<String?>,
    onDisagree: () -> Unit,
    onAgree: () -> Unit,
) {
    // Children are centred horizontally. The consent message sets no TextAlign, so its lines stay
    // start-aligned inside its own box.
    Column(
        modifier = Modifier.padding(horizontal = 24.dp, vertical = 30.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        IconBadge(AppIconType.Hand, AppColors.primarySoft, AppColors.primary, size = 56.dp, cornerRadius = 18.dp)
        Spacer(Modifier.height(18.dp))
        Text(
            text = tr(
                "\u6b22\u8fce\u6765\u5230AI\u8bed\u97f3\u7b14\u8bb0\uff01",
                "Welcome to AI Voice Note!",
            ),
            color = AppColors.textPrimary,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall,
        )
        Spacer(Modifier.height(24.dp))
        // The pieces are joined in a fixed order: intro, termsTitle, middle, privacyTitle, outro.
        // Nothing is inserted between them, so any spaces or punctuation must already be in the
        // caller's strings. For example, "Read " + "Terms" + " and " + "Privacy" + "." gives "Read
        // Terms and Privacy.".
        val message = buildAnnotatedString {
            append(intro)
            // This span overrides the Text-level secondary colour and normal weight for the title
            // only. The surrounding intro, middle and outro keep the defaults set on the Text
            // below.
            withStyle(SpanStyle(color = AppColors.textPrimary, fontWeight = FontWeight.SemiBold)) {
                append(termsTitle)
            }
            append(middle)
            withStyle(SpanStyle(color = AppColors.textPrimary, fontWeight = FontWeight.SemiBold)) {
                append(privacyTitle)
            }
            append(outro)
        }
        // The color and fontWeight given here apply only to the unstyled spans. The two title
        // spans keep the primary colour and semi-bold weight from their SpanStyle.
        Text(
            text = message,
            color = AppColors.textSecondary,
            fontSize = AppTextSizes.body,
            fontWeight = FontWeight.Normal,
            lineHeight = AppTextSizes.bodyLineHeight,
        )
        Spacer(Modifier.height(16.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(20.dp)) {
            Text(
                text = tr("\u67e5\u770b\u300a\u670d\u52a1\u6761\u6b3e\u300b", "View Terms"),
                modifier = Modifier.clickable { legalPage.value = "terms" },
                color = AppColors.primary,
                fontSize = AppTextSizes.caption,
                fontWeight = FontWeight.Medium,
                textDecoration = TextDecoration.Underline,
            )
            Text(
                text = tr("\u67e5\u770b\u300a\u9690\u79c1\u653f\u7b56\u300b", "View Privacy"),
                modifier = Modifier.clickable { legalPage.value = "privacy" },
                color = AppColors.primary,
                fontSize = AppTextSizes.caption,
                fontWeight = FontWeight.Medium,
                textDecoration = TextDecoration.Underline,
            )
        }
        Spacer(Modifier.height(20.dp))
        // fillMaxWidth together with weight(1f) on both buttons splits the remaining width evenly
        // between them after the 18dp gap. A longer label therefore wraps or shrinks inside its
        // own half rather than widening the button.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(18.dp),
        ) {
            // onDisagree is handed over as is, with no confirmation step added here. Whatever the
            // caller does on disagree happens on a single tap.
            PillButton(
                tr("\u4e0d\u540c\u610f\u5e76\u9000\u51fa", "Disagree and exit"),
                AppColors.surfaceMuted,
                AppColors.textPrimary,
                Modifier.weight(1f),
                onDisagree,
            )
            PillButton(
                tr("\u540c\u610f\u5e76\u4f7f\u7528", "Agree and use"),
                AppColors.primary,
                Color.White,
                Modifier.weight(1f),
                onAgree,
            )
        }
    }
}
