/*
 * Gives the app one place for theme colours, sizes and small widgets. Each colour reads a role of
 * the current MaterialTheme colour scheme, and many names are aliases that return another function
 * of the object, so changing a base function such as primaryTextColor or accentColor changes every
 * alias with it. The widgets draw with those colours. Each function is @JvmStatic, and the colour
 * functions also carry a @JvmName of their own name, so Java code calls them as static methods.
 * The text helpers at the end pass through to app.storage and to the package's toFriendlyMessage.
 */
package app.util

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.legal.AssistantIcon
import app.storage.localizedString as storageLocalizedString
import app.storage.pickLocalizedText as storagePickLocalizedText

/**
 * The app's shared theme colours and small components. Colours come from the MaterialTheme colour
 * scheme that RootAwareScreen provides, so they follow the appearance setting.
 */
object ComposeComponents {
    // Text
    @JvmStatic @JvmName("textColor") @Composable fun textColor(): Color = MaterialTheme.colorScheme.onBackground
    /**
     * Primary text uses onSurface, the role for content on cards and sheets, while textColor uses
     * onBackground for text straight on the page.
     */
    @JvmStatic @JvmName("primaryTextColor") @Composable fun primaryTextColor(): Color = MaterialTheme.colorScheme.onSurface
    @JvmStatic @JvmName("secondaryTextColor") @Composable fun secondaryTextColor(): Color = MaterialTheme.colorScheme.onSurfaceVariant
    /**
     * This is the secondary text role at 72% opacity, used for chat times and the empty-chat line.
     */
    @JvmStatic @JvmName("tertiaryTextColor") @Composable fun tertiaryTextColor(): Color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.72f)
    /**
     * Muted and hint text share the outline role, and mutedColor below is a third name for it.
     */
    @JvmStatic @JvmName("mutedTextColor") @Composable fun mutedTextColor(): Color = MaterialTheme.colorScheme.outline
    @JvmStatic @JvmName("hintTextColor") @Composable fun hintTextColor(): Color = mutedTextColor()
    /**
     * These four are plain aliases: titles and body text follow primaryTextColor, and subtitles
     * and labels follow secondaryTextColor.
     */
    @JvmStatic @JvmName("titleColor") @Composable fun titleColor(): Color = primaryTextColor()
    @JvmStatic @JvmName("subtitleColor") @Composable fun subtitleColor(): Color = secondaryTextColor()
    @JvmStatic @JvmName("labelColor") @Composable fun labelColor(): Color = secondaryTextColor()
    @JvmStatic @JvmName("bodyTextColor") @Composable fun bodyTextColor(): Color = primaryTextColor()
    @JvmStatic @JvmName("mutedColor") @Composable fun mutedColor(): Color = mutedTextColor()
    /**
     * This reads the same role as primaryTextColor but reads it directly, so changing
     * primaryTextColor leaves this one as it is.
     */
    @JvmStatic @JvmName("contentColor") @Composable fun contentColor(): Color = MaterialTheme.colorScheme.onSurface
    /**
     * Error text and its container come from the scheme's error pair and follow the scheme like
     * the other colours.
     */
    @JvmStatic @JvmName("errorTextColor") @Composable fun errorTextColor(): Color = MaterialTheme.colorScheme.error
    @JvmStatic @JvmName("errorContainerColor") @Composable fun errorContainerColor(): Color = MaterialTheme.colorScheme.errorContainer

    // The same colours as AppTheme names them
    @JvmStatic @JvmName("textPrimary") @Composable fun textPrimary(): Color = primaryTextColor()
    /**
     * These forward to the functions above and change whenever those do.
     */
    @JvmStatic @JvmName("textSecondary") @Composable fun textSecondary(): Color = secondaryTextColor()
    @JvmStatic @JvmName("accent") @Composable fun accent(): Color = accentColor()
    @JvmStatic @JvmName("hintColor") @Composable fun hintColor(): Color = hintTextColor()
    @JvmStatic @JvmName("errorColor") @Composable fun errorColor(): Color = errorTextColor()
    @JvmStatic @JvmName("background") @Composable fun background(): Color = backgroundColor()

    // Accent
    @JvmStatic @JvmName("accentColor") @Composable fun accentColor(): Color = MaterialTheme.colorScheme.primary
    @JvmStatic @JvmName("accentContentColor") @Composable fun accentContentColor(): Color = MaterialTheme.colorScheme.onPrimary
    @JvmStatic @JvmName("primaryButtonColor") @Composable fun primaryButtonColor(): Color = accentColor()
    /**
     * primaryContainer backs three names: highlight, icon container and, below, the selected
     * surface.
     */
    @JvmStatic @JvmName("highlightColor") @Composable fun highlightColor(): Color = MaterialTheme.colorScheme.primaryContainer
    @JvmStatic @JvmName("waveBarColor") @Composable fun waveBarColor(): Color = accentColor()
    /**
     * This is the default tint of AppIcon and of every alias of it.
     */
    @JvmStatic @JvmName("iconTint") @Composable fun iconTint(): Color = MaterialTheme.colorScheme.onSurfaceVariant
    @JvmStatic @JvmName("iconTintColor") @Composable fun iconTintColor(): Color = iconTint()
    @JvmStatic @JvmName("iconContainerColor") @Composable fun iconContainerColor(): Color = MaterialTheme.colorScheme.primaryContainer

    // Surfaces
    @JvmStatic @JvmName("backgroundColor") @Composable fun backgroundColor(): Color = MaterialTheme.colorScheme.background
    /**
     * Screen and page backgrounds are aliases of the scheme's background.
     */
    @JvmStatic @JvmName("screenBackgroundColor") @Composable fun screenBackgroundColor(): Color = backgroundColor()
    @JvmStatic @JvmName("pageBackgroundColor") @Composable fun pageBackgroundColor(): Color = backgroundColor()
    @JvmStatic @JvmName("surfaceColor") @Composable fun surfaceColor(): Color = MaterialTheme.colorScheme.surface
    @JvmStatic @JvmName("sheetColor") @Composable fun sheetColor(): Color = surfaceColor()
    /**
     * Cards read surface directly rather than through surfaceColor, so editing either function
     * splits the two.
     */
    @JvmStatic @JvmName("cardColor") @Composable fun cardColor(): Color = MaterialTheme.colorScheme.surface
    @JvmStatic @JvmName("cardBackgroundColor") @Composable fun cardBackgroundColor(): Color = cardColor()
    @JvmStatic @JvmName("noteCardColor") @Composable fun noteCardColor(): Color = cardColor()
    @JvmStatic @JvmName("inputBackgroundColor") @Composable fun inputBackgroundColor(): Color = surfaceColor()
    /**
     * surfaceVariant backs panels, chips, unselected tabs and the disabled send button.
     */
    @JvmStatic @JvmName("containerColor") @Composable fun containerColor(): Color = MaterialTheme.colorScheme.surfaceVariant
    @JvmStatic @JvmName("panelBackgroundColor") @Composable fun panelBackgroundColor(): Color = containerColor()
    @JvmStatic @JvmName("chipColor") @Composable fun chipColor(): Color = containerColor()
    @JvmStatic @JvmName("selectedSurfaceColor") @Composable fun selectedSurfaceColor(): Color = MaterialTheme.colorScheme.primaryContainer
    @JvmStatic @JvmName("selectedCardColor") @Composable fun selectedCardColor(): Color = selectedSurfaceColor()
    /**
     * outlineVariant is also the border of an unfocused LabeledTextField, through borderColor.
     */
    @JvmStatic @JvmName("dividerColor") @Composable fun dividerColor(): Color = MaterialTheme.colorScheme.outlineVariant

    // The same colours read as values, as QaSectionContent and NoteEditorLambda read them.
    val textColor: Color @Composable get() = textColor()
    val secondaryTextColor: Color @Composable get() = secondaryTextColor()
    val mutedTextColor: Color @Composable get() = mutedTextColor()
    val accentColor: Color @Composable get() = accentColor()
    val dividerColor: Color @Composable get() = dividerColor()
    @JvmStatic @JvmName("borderColor") @Composable fun borderColor(): Color = dividerColor()

    // Sizes that some screens read here, as ThemeConstants
    val SectionSpacing = 16.dp
    val titleTextSize = 17.sp
    val bodyTextSize = 14.sp

    // Icons: one drawing of an AssistantIcon, called under the names that the screens use.
    @JvmStatic
    @Composable
    fun AppIcon(icon: AssistantIcon, modifier: Modifier = Modifier, tint: Color = iconTint(), contentDescription: String? = null) {
        // The icon functions below all forward here. A null content description, the default,
        // leaves the icon out of accessibility.
        androidx.compose.material3.Icon(icon.imageVector, contentDescription, modifier, tint)
    }

    /**
     * This is the same drawing under another name, with the same parameters and defaults as
     * AppIcon.
     */
    @JvmStatic @Composable
    fun IconLabel(icon: AssistantIcon, modifier: Modifier = Modifier, tint: Color = iconTint(), contentDescription: String? = null) =
        AppIcon(icon, modifier, tint, contentDescription)

    @JvmStatic @Composable
    fun iconLabel(icon: AssistantIcon, modifier: Modifier = Modifier, tint: Color = iconTint(), contentDescription: String? = null) =
        AppIcon(icon, modifier, tint, contentDescription)

    @JvmStatic @Composable
    fun appIcon(icon: AssistantIcon, modifier: Modifier = Modifier, tint: Color = iconTint(), contentDescription: String? = null) =
        AppIcon(icon, modifier, tint, contentDescription)

    @JvmStatic @Composable
    fun icon(icon: AssistantIcon, modifier: Modifier = Modifier, tint: Color = iconTint(), contentDescription: String? = null) =
        AppIcon(icon, modifier, tint, contentDescription)

    @JvmStatic @Composable
    fun Icon(icon: AssistantIcon, modifier: Modifier = Modifier, tint: Color = iconTint(), contentDescription: String? = null) =
        AppIcon(icon, modifier, tint, contentDescription)

    @JvmStatic @Composable
    fun TintedIcon(icon: AssistantIcon, modifier: Modifier = Modifier, tint: Color = iconTint(), contentDescription: String? = null) =
        AppIcon(icon, modifier, tint, contentDescription)

    @JvmStatic @Composable
    fun ThemedIcon(icon: AssistantIcon, modifier: Modifier = Modifier, tint: Color = iconTint(), contentDescription: String? = null) =
        AppIcon(icon, modifier, tint, contentDescription)

    /** The spoken name of an icon. */
    @JvmStatic
    fun iconDescription(icon: AssistantIcon): String = icon.name

    /** An icon centred on a round tinted background. */
    @JvmStatic
    @Composable
    fun IconBackground(icon: AssistantIcon, modifier: Modifier = Modifier) {
        // The caller's modifier comes first, so any padding it adds sits outside the 40 dp circle.
        // Clip comes before background so the fill is round.
        Box(
            modifier.size(40.dp).clip(CircleShape).background(iconContainerColor()),
            contentAlignment = Alignment.Center,
        ) { AppIcon(icon, Modifier.size(22.dp), accentColor()) }
    }

    /** A rounded chip with an icon and a text. */
    @JvmStatic
    @Composable
    fun IconChip(text: String, icon: AssistantIcon, onClick: () -> Unit, modifier: Modifier = Modifier) {
        // RoundedCornerShape(50) means 50 percent corners, which make the chip a pill at any size.
        Surface(modifier = modifier.clickable(onClick = onClick), shape = RoundedCornerShape(50), color = chipColor()) {
            Row(
                Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                AppIcon(icon, Modifier.size(16.dp), accentColor())
                Text(text, color = primaryTextColor(), fontSize = 13.sp)
            }
        }
    }

    /** The small grey caption above a group of settings. */
    @JvmStatic
    @Composable
    fun CaptionText(text: String, modifier: Modifier? = null) {
        // A null modifier is treated as the empty Modifier, and 4 dp of top padding is always
        // added.
        Text(
            text,
            (modifier ?: Modifier).padding(top = 4.dp),
            color = secondaryTextColor(),
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
        )
    }

    @JvmStatic
    @Composable
    fun LabeledTextField(
        value: String,
        onValueChange: (String) -> Unit,
        label: String,
        modifier: Modifier = Modifier,
        singleLine: Boolean = false,
    ) {
        // The container colour is the same whether or not the field is focused. Only the border
        // changes: accent when focused, the divider colour otherwise.
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = modifier.fillMaxWidth(),
            label = { Text(label) },
            singleLine = singleLine,
            shape = RoundedCornerShape(10.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedContainerColor = inputBackgroundColor(),
                unfocusedContainerColor = inputBackgroundColor(),
                focusedBorderColor = accentColor(),
                unfocusedBorderColor = borderColor(),
            ),
        )
    }

    /** A row of tabs; the selected one is filled with the accent colour. */
    @JvmStatic
    @Composable
    fun SelectableList(items: List<String>, selectedIndex: Int, onSelect: (Int) -> Unit, modifier: Modifier = Modifier) {
        // A selectedIndex outside the list fills no tab, such as the -1 that the text form of
        // ChipRow gets from indexOf for a missing text. The list keeps no selection of its own, so
        // the caller must feed the new index back after onSelect.
        LazyRow(
            modifier = modifier.fillMaxWidth(),
            contentPadding = PaddingValues(vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            itemsIndexed(items) { index, item ->
                val selected = index == selectedIndex
                // Each tab reports its own position. SegmentedTabs, TopicChips and both ChipRow
                // forms all end up here.
                Surface(
                    modifier = Modifier.clickable { onSelect(index) },
                    shape = RoundedCornerShape(50),
                    color = if (selected) accentColor() else chipColor(),
                ) {
                    // Text on the filled tab uses onPrimary so it stays readable on the accent.
                    Text(
                        item,
                        Modifier.padding(horizontal = 14.dp, vertical = 7.dp),
                        color = if (selected) accentContentColor() else secondaryTextColor(),
                        fontSize = 14.sp,
                    )
                }
            }
        }
    }

    /**
     * This is an alias with SelectableList's behaviour and parameters.
     */
    @JvmStatic @Composable
    fun SegmentedTabs(tabs: List<String>, selectedIndex: Int, onSelect: (Int) -> Unit, modifier: Modifier = Modifier) =
        SelectableList(tabs, selectedIndex, onSelect, modifier)

    /**
     * topics and selected map straight onto SelectableList's items and selectedIndex.
     */
    @JvmStatic @Composable
    fun TopicChips(topics: List<String>, selected: Int, onSelect: (Int) -> Unit, modifier: Modifier = Modifier) =
        SelectableList(topics, selected, onSelect, modifier)

    /** Tabs chosen by their text rather than their position. */
    @JvmStatic
    @Composable
    fun ChipRow(items: List<String>, selected: String, onSelect: (String) -> Unit, modifier: Modifier = Modifier) =
        SelectableList(items, items.indexOf(selected), { onSelect(items[it]) }, modifier)

    /** Tabs chosen by their position. */
    @JvmStatic
    @Composable
    fun ChipRow(items: List<String>, selected: Int, onSelect: (Int) -> Unit, modifier: Modifier = Modifier) =
        SelectableList(items, selected, onSelect, modifier)

    /** One chat message: the user's on the right in the accent colour, the assistant's on the left. */
    @JvmStatic
    @Composable
    fun ChatBubble(text: String, isUser: Boolean, modifier: Modifier = Modifier, time: String = "", alignEnd: Boolean = isUser) {
        // alignEnd defaults to isUser but can be set on its own, which puts a bubble on either
        // side whatever its colours.
        Column(
            Modifier.fillMaxWidth(),
            horizontalAlignment = if (alignEnd) Alignment.End else Alignment.Start,
        ) {
            // The caller's modifier goes on the bubble, not the outer column. Widths are fractions
            // of the column: 82% for the user and 92% for the assistant.
            Surface(
                modifier = modifier.fillMaxWidth(if (isUser) 0.82f else 0.92f),
                shape = RoundedCornerShape(16.dp),
                color = if (isUser) accentColor() else cardColor(),
            ) {
                Text(
                    text,
                    Modifier.padding(horizontal = 14.dp, vertical = 10.dp),
                    color = if (isUser) accentContentColor() else primaryTextColor(),
                )
            }
            // The time appears under the bubble, on the same side, only when it is non-empty.
            if (time.isNotEmpty()) Text(time, color = tertiaryTextColor(), fontSize = 11.sp)
        }
    }

    @JvmStatic
    @Composable
    fun ContentCard(content: @Composable () -> Unit) {
        // The content is stacked in a column with 16 dp of padding inside a full-width card.
        Surface(Modifier.fillMaxWidth(), shape = RoundedCornerShape(16.dp), color = cardColor()) {
            Column(Modifier.padding(16.dp)) { content() }
        }
    }

    @JvmStatic
    @Composable
    fun LoadingIndicator() {
        // The spinner is centred in a full-width box with 24 dp of padding.
        Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = accentColor())
        }
    }

    /** The round send button of a message field; greyed out while it can't send. */
    @JvmStatic
    @Composable
    fun sendButton(onClick: () -> Unit, enabled: Boolean, modifier: Modifier = Modifier) {
        // Clip comes before background so the fill is a circle. When disabled, IconButton ignores
        // taps and the fill switches to the container colour.
        IconButton(
            onClick = onClick,
            enabled = enabled,
            modifier = modifier.size(40.dp).clip(CircleShape).background(if (enabled) accentColor() else containerColor()),
        ) {
            // The content description goes through this object's composable localizedString, so
            // screen readers hear the app's language.
            androidx.compose.material3.Icon(Icons.AutoMirrored.Filled.Send, localizedString("发送", "Send"), Modifier.size(20.dp), if (enabled) accentContentColor() else mutedTextColor())
        }
    }

    // Text helpers that the screens reach through this object.
    @JvmStatic @Composable
    fun localizedString(zh: String, en: String): String = storageLocalizedString(zh, en)

    /**
     * This non-composable form is for code that has a Context but no composition. It and
     * pickLocalizedText below call the same storage function.
     */
    @JvmStatic
    fun localizedString(context: Context, zh: String, en: String): String = storagePickLocalizedText(context, zh, en)

    @JvmStatic
    fun pickLocalizedText(context: Context, zh: String, en: String): String = storagePickLocalizedText(context, zh, en)

    /**
     * The call is qualified with the package because, inside this object, the bare name would
     * resolve to this member and call itself.
     */
    @JvmStatic
    fun toFriendlyMessage(message: String?, fallback: String): String = app.util.toFriendlyMessage(message, fallback)
}

/** Text on an accent-filled control (the send label of the template bar). */
val highlightTextColor: Color @Composable get() = MaterialTheme.colorScheme.onPrimary

/** The plus icon under the name the template bar uses. */
val PlusIcon: androidx.compose.ui.graphics.vector.ImageVector get() = PlusIcons.getPlusIcon()
