/*
 * Renders settings option groups for font scale, theme and auto-tag mode. Each group highlights
 * the entry whose code equals selectedValue. On click, theme and tag mode write the new code
 * through AppSettings, while font scale writes it straight into the app_settings preferences and
 * then triggers a reload. The highlight comes only from the value the caller passes, so it moves
 * only when the caller supplies a new selectedValue.
 */
package app.account

import android.content.Context
import app.storage.localizedString
import app.ui3.ActionButton
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.storage.AppSettings
import app.util.ComposeComponents.dividerColor
import app.util.ComposeComponents.primaryTextColor
import app.util.ComposeComponents.selectedSurfaceColor
import app.util.ComposeComponents.tertiaryTextColor

/** Stores the font scale code; AppSettings reads it back from "app_settings". */
private fun Context.setFontScale(code: String?) {

    // apply updates the in-memory preferences at once and writes to disk later, so the reload on
    // the next line already sees the new code; a null code removes the key.
    getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putString("font_scale", code).apply()
    // Runs after the edit so the reload picks up the value just stored.
    AppSettings.loadSettings(this)
}

/** Font scale choices shown as pill-shaped chips; the selected one is highlighted. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun FlowRowScope.OptionSectionContent(
    context: Context,
    selectedValue: String,
) {
    // The codes are what gets stored and compared against selectedValue; only the labels are
    // localized.
    val fontOptions = listOf(
        FontScaleOption("small", localizedString("小", "Small")),
        FontScaleOption("standard", localizedString("标准", "Standard")),
        FontScaleOption("large", localizedString("大", "Large")),
        FontScaleOption("xlarge", localizedString("特大", "Extra large")),
    )
    fontOptions.forEach { option ->
        val selected = selectedValue == option.code
        // A 999.dp corner radius exceeds any chip height, so each chip renders as a full pill.
        Surface(
            onClick = { context.setFontScale(option.code) },
            shape = RoundedCornerShape(999.dp),
            color = if (selected) selectedSurfaceColor() else dividerColor(),
        ) {
            Text(option.label, color = primaryTextColor(), modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp))
        }
    }
}

/**
 * Puts the chips in a FlowRow so they wrap onto new lines when the width runs out, spaced 8.dp
 * apart both ways.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun ColumnScope.FontScaleSectionContent(
    context: Context,
    selectedValue: String,
) {
    FlowRow(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // OptionSectionContent needs a FlowRowScope receiver, which this block supplies.
        OptionSectionContent(context, selectedValue)
    }
}

/**
 * Lists the theme choices vertically; the first two store their mode through AppSettings with the
 * given context.
 */
@Composable
internal fun ColumnScope.ThemeSectionContent(
    context: Context,
    selectedValue: String,
) {
    Column(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        ActionButton(localizedString("跟随系统", "Follow system"), selectedValue == "system", { AppSettings.setThemeMode(context, "system") })
        ActionButton(localizedString("浅色", "Light"), selectedValue == "light", { AppSettings.setThemeMode(context, "light") })
        ActionButton(localizedString("深色（即将推出）", "Dark (coming soon)"), selectedValue == "dark", { })
    }
}

/**
 * Lets the user choose how automatic tagging treats new tags, with a note explaining the current
 * choice.
 */
@Composable
internal fun ColumnScope.TagModeSectionContent(
    context: Context,
    selectedValue: String,
) {
    Column(
        modifier = Modifier.padding(horizontal = 12.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        ActionButton(
            localizedString("可新建标签(优先复用已有)", "Create new tags (reuse existing first)"),
            selectedValue == "create_new",
            { AppSettings.setAutoTagMode(context, "create_new") },
        )
        ActionButton(
            localizedString("仅匹配已有标签", "Match existing tags only"),
            selectedValue == "existing_only",
            { AppSettings.setAutoTagMode(context, "existing_only") },
        )
        // Any value other than existing_only, including an unset or unknown one, shows the
        // create_new explanation.
        val description = if (selectedValue == "existing_only") {
            localizedString(
                "只会从你已有的标签里匹配;没有合适的就不加标签。",
                "Only matches your existing tags; adds nothing if none fit.",
            )
        } else {
            localizedString(
                "优先复用已有标签,确无合适时才自动新建。",
                "Reuses existing tags first; creates a new one only when none fit.",
            )
        }
        Text(
            description,
            color = tertiaryTextColor(),
            fontSize = 13.sp,
            lineHeight = 18.sp,
        )
    }
}
