/*
 * Holds composable labels for the classroom form fields, plus a header card that introduces the
 * lesson feature. Each label is a lambda that renders a single localized Text, which matches the
 * shape of a Material text field's label slot. ScreenContent stacks a row with an icon and title
 * above a description paragraph, all on a tinted card.
 */
package app.classroom

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.legal.AssistantIcon as IconKind
import app.storage.localizedString
import app.theme.ClassroomCardBackground
import app.theme.SectionTitleFontSize
import app.util.ComposeComponents.AppIcon
import app.util.ComposeComponents.accentColor as iconAccentColor
import app.util.ComposeComponents.primaryTextColor
import app.util.ComposeComponents.secondaryTextColor

/**
 * localizedString pairs the Chinese and English wording, so when one version changes the other
 * must change too or the two languages drift apart.
 */
internal val NameField: @Composable () -> Unit = { Text(localizedString("孩子昵称（可选）", "Child name (optional)")) }

internal val SubjectField: @Composable () -> Unit = { Text(localizedString("课堂主题", "Lesson subject")) }

internal val MinutesField: @Composable () -> Unit = { Text(localizedString("分钟", "Minutes")) }

internal val LanguageField: @Composable () -> Unit = { Text(localizedString("语言", "Language")) }

internal val RemarkField: @Composable () -> Unit = { Text(localizedString("备注", "Remark")) }

/**
 * Background is applied before padding, so the card colour also fills the 16 dp padding around the
 * content.
 */
internal val ScreenContent: @Composable () -> Unit = {
    Column(
        modifier = Modifier.background(ClassroomCardBackground).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(9.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon takes the accent tint and the title uses the primary text colour, which
            // sets the header apart from the secondary-coloured description below.
            AppIcon(IconKind.School, tint = iconAccentColor())
            Text(
                localizedString("亲子启蒙课堂", "Parent-child classroom"),
                color = primaryTextColor(),
                fontSize = SectionTitleFontSize,
                fontWeight = FontWeight.SemiBold,
            )
        }
        // This text describes what the backend produces, so both language versions need updating
        // if those steps change.
        Text(localizedString("适合每天 1 小时英语、数学启蒙：后台会按亲子声轨整理剧本、统计孩子互动、提取自然拼读/数学概念，并生成温故闪卡。",
                        "For daily English and math lessons: the backend creates a parent-child script, interaction stats, phonics/math concepts, and review flashcards."), color = secondaryTextColor(), style = MaterialTheme.typography.bodyMedium)
    }
}
