/*
 * Lays out the tagging settings page as a scrolling column of captioned settings cards. It reads
 * the current auto-tag mode from AppSettings and hands it to TagModeSectionContent. The other two
 * cards get their content from ActionLambda with different integer arguments, invoked directly
 * with the card's receiver, the current composer and zero.
 */
@file:JvmName("TaggingSettingsKt")

package app.notion.ui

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
import app.account.TagModeSectionContent
import androidx.compose.runtime.currentComposer
import app.ui.note.ActionLambda
import app.util.ComposeComponents.CaptionText
import app.util.ComposeComponents.pageBackgroundColor
import app.storage.localizedString

@Composable
fun TaggingSettingsScreen() {
    val context = LocalContext.current
    val scrollState = rememberScrollState()
    // Read once per composition and passed down as a plain value, so TagModeSectionContent gets
    // the mode current at this composition.
    val mode = AppSettings.autoTagMode.value
    // The background comes before scrolling and padding, so it covers the full screen while the
    // padded content scrolls inside it.
    Column(
        modifier = Modifier.fillMaxSize().background(pageBackgroundColor()).verticalScroll(scrollState)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        SettingsCard { ActionLambda(context, 22).invoke(this, currentComposer, 0) }
        CaptionText(localizedString("打标签方式", "Tagging mode"), null)
        SettingsCard { TagModeSectionContent(context, mode) }
        CaptionText(localizedString("标签数量上限", "Max tags"), null)
        SettingsCard { ActionLambda(context, 24).invoke(this, currentComposer, 0) }
        Spacer(Modifier.height(8.dp))
    }
}
