/*
 * Supplies Compose pieces for a notes drawer, plus helpers that turn Compose text sizes and colors
 * into Android span values. ShowTypographyPreview, MenuItem and Caption each draw a self-contained
 * row. NotesScreen wraps the scene returned by ComposeSceneLambda in a sheet surface, and its
 * shorter overload forwards to the full one with an empty trailing-entry block. toPixels and the
 * two Spannable extensions are independent of the composables and take their Density from the
 * caller. They handle sp and em sizes; toPixels returns NaN for any other unit type and
 * applySizeSpan skips it.
 */
@file:JvmName("NoteUiComponents")

package app.util2

import android.text.Spannable
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.lazy.LazyListScope
import app.legal.AssistantIcon
import app.notes.ui.ComposeSceneLambda
import app.util.ComposeComponents.IconLabel
import app.util.ComposeComponents.accentColor as accentTextColor
import app.util.ComposeComponents.primaryTextColor
import app.util.ComposeComponents.textColor
import app.theme.ColorPalette
import kotlin.math.roundToInt
import app.theme.Dimens as GraphicsDefaults

// ==========================================
// Bars
// ==========================================

/**
 * A row of small rounded colored bars of varying heights.
 */
@Composable fun ShowTypographyPreview() {
    // Each pair is one bar's height and color. The tallest is 14 dp, matching the row height, so
    // bottom alignment lines the bars up on a common baseline and none is cut off.
    val sizes = listOf(
        6.dp to ColorPalette.primary,
        12.dp to ColorPalette.primary,
        8.dp to ColorPalette.secondary,
        14.dp to ColorPalette.tertiary,
        7.dp to ColorPalette.secondary,
        10.dp to ColorPalette.primary
    )

    Row(
        modifier = Modifier.height(14.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.Bottom
    ) {
        for ((size, color) in sizes) {
            // Every bar is a fixed 3 dp wide with 2 dp corners, so only the height varies from bar
            // to bar.
            Box(
                modifier = Modifier.size(3.dp, size)
                    .clip(RoundedCornerShape(2.dp))
                    .background(color),
            )
        }
    }
}

// ==========================================
// MenuItem
// ==========================================

@Composable fun MenuItem(
    icon: AssistantIcon,
    accentColor: Color,
    label: String,
    modifier: Modifier = Modifier,
    description: String? = null,
    isActive: Boolean = false,
    onClick: () -> Unit
) {
    // An active item gets medium weight, the accent label color and the selected background. An
    // inactive one stays normal weight, uses the primary text color and has a transparent
    // background.
    val labelWeight = if (isActive) FontWeight.Medium else FontWeight.Normal
    // The outer padding comes before clip and background, so it leaves a gap around the
    // highlighted shape. Clipping before clickable keeps the touch feedback inside the rounded
    // corners. The inner padding then spaces the content inside the highlight.
    Row(
        modifier = modifier.fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 2.dp)
            .clip(RoundedCornerShape(GraphicsDefaults.cornerRadius))
            .background(if (isActive) ColorPalette.selectedBackground else Color.Transparent)
            .clickable { onClick() }
            .padding(horizontal = 12.dp, vertical = 13.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconLabel(icon, Modifier.size(24.dp), accentColor)
        val labelColor = if (isActive) accentTextColor() else primaryTextColor()
        // weight(1f) gives the label all the width left after the icon, badge and chevron, so
        // those keep their size while a long label is cut to one line with an ellipsis.
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = labelColor,
            fontSize = 16.sp,
            fontWeight = labelWeight,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // With a null description the row shows only the icon, the label and the chevron.
        if (description != null) {
            // Pill-shaped badge with a gradient background
            Box(
                modifier = Modifier.clip(RoundedCornerShape(999.dp))
                    .background(Brush.linearGradient(listOf(Color(0xFF4FD0F5), Color(0xFF36A9E0))))
                    .padding(horizontal = 11.dp, vertical = 5.dp)
            ) {
                // The white semibold text is drawn over the fixed blue gradient, whatever
                // accentColor is passed in.
                Text(text = description, color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
            }
        }
        // The trailing chevron is smaller than the leading icon (18 dp against 24 dp) and uses the
        // plain text color rather than the accent.
        IconLabel(AssistantIcon.ChevronRight,
            Modifier.size(18.dp),
            textColor(), "")
    }
}

// ==========================================
// Caption
// ==========================================

/**
 * A section caption with a leading dot.
 */
@Composable fun Caption(text: String) {
    // The leading dot and the caption text share the secondary palette color and are vertically
    // centred with 7 dp between them.
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp, top = 6.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(7.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.size(5.dp)
                .clip(CircleShape)
                .background(ColorPalette.secondary),
        )
        Text(
            text = text,
            color = ColorPalette.secondary,
            fontSize = 11.sp,
            fontWeight = FontWeight.SemiBold,
            letterSpacing = 1.2.sp
        )
    }
}

// ==========================================
// NotesScreen
// ==========================================

/** An entry of the drawer's scope list: its id (the note scope), label, icon and accent. */
data class QuickNote(val id: String, val label: String, val icon: AssistantIcon, val accent: Color)

/**
 * Side sheet holding the notes navigation.
 * [moreEntries] follow the drawer's own entries.
 */
@Composable fun NotesScreen(
    notes: List<QuickNote>,
    noteScope: String,
    nickname: String,
    onScopeChange: (String) -> Unit,
    onTodosClick: () -> Unit,
    onLibraryClick: () -> Unit,
    onTagsClick: () -> Unit,
    onMoreFunctionsClick: () -> Unit,
    onMemosClick: () -> Unit,
    onTemplatesClick: () -> Unit,
    onSemanticClick: () -> Unit,
    onAssistantClick: () -> Unit,
    onBillingClick: () -> Unit,
    onDevicesClick: () -> Unit,
    onSettingsClick: () -> Unit,
    onClose: () -> Unit,
    moreEntries: LazyListScope.() -> Unit,
) {
    /**
     * The sheet fills the full height but only 86% of the width, leaving a strip of whatever lies
     * beneath it visible.
     */
    Surface(
        modifier = Modifier.fillMaxHeight().fillMaxWidth(0.86f),
        color = ColorPalette.drawerBackground
    ) {
        // ComposeSceneLambda is called with these arguments and the value it returns is then
        // invoked with Unit. The arguments follow a different order from this function's
        // parameters, so any reordering has to match positions by hand.
        ComposeSceneLambda(notes, noteScope, onScopeChange, onClose,
            onLibraryClick, onTemplatesClick, onTagsClick, onSettingsClick,
            nickname, onBillingClick, onAssistantClick, moreEntries)(Unit)
    }
}

/** The side sheet with no entries after the assistant's (the form that FormContent redraws). */
@Composable fun NotesScreen(
    notes: List<QuickNote>, noteScope: String, nickname: String, onScopeChange: (String) -> Unit,
    onTodosClick: () -> Unit, onLibraryClick: () -> Unit, onTagsClick: () -> Unit, onMoreFunctionsClick: () -> Unit,
    onMemosClick: () -> Unit, onTemplatesClick: () -> Unit, onSemanticClick: () -> Unit, onAssistantClick: () -> Unit,
    onBillingClick: () -> Unit, onDevicesClick: () -> Unit, onSettingsClick: () -> Unit, onClose: () -> Unit,
) = NotesScreen(
    notes, noteScope, nickname, onScopeChange, onTodosClick, onLibraryClick, onTagsClick, onMoreFunctionsClick,
    onMemosClick, onTemplatesClick, onSemanticClick, onAssistantClick, onBillingClick, onDevicesClick, onSettingsClick,
    onClose, {},
)

/**
 * Converts a text size to pixels, using fallback (in pixels) as the reference size. Em sizes scale
 * the fallback. Sp sizes follow the density unless the font scale exceeds 1.05. Unspecified and
 * other unit types yield NaN, which callers need to check for.
 */
internal fun toPixels(size: TextUnit, fallback: Float, density: Density): Float = when (size.type) {
    androidx.compose.ui.unit.TextUnitType.Sp -> {
        // Above 105% font scale, sp is resolved relative to the context font size.
        if (density.fontScale > 1.05f) {
            val originalSp = with(density) { fallback.toSp() }
            // Example: density 2, fontScale 1.3 and fallback 52 px give originalSp = 52 / (2 ×
            // 1.3) = 20 sp, so a 10 sp size becomes 10 / 20 × 52 = 26 px, half the fallback,
            // instead of 10 × 2 × 1.3 = 26 px scaled again from density.
            size.value / originalSp.value * fallback
        } else {
            // At normal scale this is value × density × fontScale; for example, 14 sp at density 3
            // and fontScale 1.0 gives 42 px.
            with(density) { size.toPx() }
        }
    }
    // Example: 1.5 em with a 40 px fallback gives 60 px.
    androidx.compose.ui.unit.TextUnitType.Em -> size.value * fallback
    else -> Float.NaN
}

internal fun Spannable.applyColorSpan(color: Color, start: Int, end: Int) {
    // Unspecified is skipped so the text keeps its existing color instead of receiving a
    // transparent or invalid ARGB value.
    if (color != Color.Unspecified) { 
        // SPAN_EXCLUSIVE_EXCLUSIVE means text later inserted at start or end does not take on the
        // color.
        setSpan(ForegroundColorSpan(color.toArgb()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) 
    }
}

internal fun Spannable.applySizeSpan(size: TextUnit, density: Density, start: Int, end: Int) {
    when (size.type) {
        // Sp sizes become absolute pixels via the density alone, with no font-scale adjustment as
        // in toPixels. The false flag marks the value as pixels, not dip.
        androidx.compose.ui.unit.TextUnitType.Sp -> setSpan(AbsoluteSizeSpan(with(density) { size.toPx() }.roundToInt(), false), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Em sizes map to a multiplier on the surrounding text size, so 0.8 em draws at 80%.
        androidx.compose.ui.unit.TextUnitType.Em -> setSpan(RelativeSizeSpan(size.value), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        else -> { /* ignore non-sp/em sizes */ }
    }
}
