/*
 * Builds the appearance settings page as a scrolling column of captioned cards for theme, font
 * size, app icon and a preview. Theme mode and font scale are read from AppSettings here and
 * passed into their section contents as values. The app icon card gets its content from
 * ActionLambda, invoked directly with the card receiver, the current composer and zero.
 */
@file:JvmName("ThemeSettingsKt")

package app.notion.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.common.SettingsCard
import app.storage.AppSettings
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import app.account.FontScaleSectionContent
import app.account.ThemeSectionContent
import androidx.compose.runtime.currentComposer
import app.ui.note.ActionLambda
import app.util.ComposeComponents.CaptionText
import app.util.ComposeComponents.pageBackgroundColor
import app.storage.localizedString

@Composable
fun ThemeSettingsScreen() {
    val context = LocalContext.current
    val scrollState = rememberScrollState()
    // Both settings are read at the top of the screen and handed down as plain values, so each
    // section receives the values current at this composition.
    val themeMode = AppSettings.themeMode.value
    val fontScale = AppSettings.fontScale.value
    // Same modifier order as the tagging page: the background fills the whole screen and the
    // padded content scrolls within it.
    Column(
        modifier = Modifier.fillMaxSize().background(pageBackgroundColor()).verticalScroll(scrollState)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        CaptionText(localizedString("主题", "Theme"), null)
        SettingsCard { ThemeSectionContent(context, themeMode) }
        CaptionText(localizedString("字号", "Font size"), null)
        SettingsCard { FontScaleSectionContent(context, fontScale) }
        CaptionText(localizedString("应用图标", "App icon"), null)
        SettingsCard { ActionLambda(context, 21).invoke(this, currentComposer, 0) }
        CaptionText(localizedString("预览", "Preview"), null)
        SettingsCard { ThemePreview() }
        Spacer(Modifier.height(8.dp))
    }
}

/** A sample title and body in the chosen theme and font size. */
@Composable
private fun ThemePreview() {
    // Uses MaterialTheme typography roles rather than fixed sizes, so the sample text follows
    // whatever typography the enclosing theme provides.
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Text(localizedString("示例标题", "Sample title"), style = MaterialTheme.typography.titleMedium)
        Text(localizedString("正文会按所选字号显示。", "Body text follows the chosen font size."), style = MaterialTheme.typography.bodyMedium)
    }
}
