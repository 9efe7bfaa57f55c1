package app.notion.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.SaveableStateHolderImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.common.CaptionText
import app.common.SettingsCard
import app.util.ComposeComponents.pageBackgroundColor
import app.common.pageScroll
import app.common.rememberPageScrollState
import app.storage.AppSettings
import app.storage.localizedString
import app.util.ComposeComponents.CaptionText

@Composable
fun TaggingSettingsScreen() {
    val context = LocalContext.current
    val scrollState = rememberPageScrollState()
    // Reading autoTagMode here recomposes the screen when the mode changes.
    val mode = AppSettings.autoTagMode.value
    Column(
        modifier = Modifier.fillMaxSize().background(pageBackgroundColor()).pageScroll(scrollState)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        SettingsCard { AutoTagSwitch(context) }
        CaptionText(localizedString("打标签方式", "Tagging mode"), null)
        SettingsCard { TaggingModeOptions(context, mode) }
        CaptionText(localizedString("标签数量上限", "Max tags"), null)
        SettingsCard { MaxTagsSelector(context) }
        Spacer(Modifier.height(8.dp))
    }
}

/**
 * The holder survives recreation through its Saver. The parent registry is reassigned on every
 * recomposition, so it always points at the current LocalSaveableStateRegistry.
 */
@Composable
fun rememberStateHolder(): SaveableStateHolderImpl {
    val holder = rememberSaveableValue(saver = SaveableStateHolderImpl.Saver) { SaveableStateHolderImpl() }
    holder.parentSaveableStateRegistry = LocalSaveableStateRegistry.current
    return holder
}
