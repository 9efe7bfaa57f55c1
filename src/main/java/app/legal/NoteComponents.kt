/*
 * Supplies stateless Compose building blocks for a voice-note screen: a small fixed waveform with
 * a title row, a pill-shaped chip, an icon-only ghost button, round transport buttons and a row of
 * level bars. Each piece only draws and reports taps through the onClick lambda it is given. The
 * only state any of them keeps is the remembered interaction source used for the press animation.
 * The three buttons share one pattern: a remembered MutableInteractionSource feeds
 * collectIsPressedAsState, which drives an animated scale below 1 while pressed, with the ripple
 * turned off. Colors come from AppColors and the ComposeComponents helpers, and TransportStyle and
 * DotStyle pick the button and bar looks.
 */
package app.legal

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import app.util.ComposeComponents
import app.legal.AssistantIcon as IconType

object NoteComponents {
    private val waveHeights = listOf(10.dp, 20.dp, 14.dp, 26.dp, 12.dp, 22.dp, 8.dp)

    @Composable
    fun drawWaveform(modifier: Modifier = Modifier) {
        // Five fixed bars of 3dp with 2dp gaps give a width of 5 × 3 + 4 × 2 = 23dp. The tallest
        // bar, 18dp, equals the row height, so it fills the row while the shorter bars sit on its
        // bottom edge.
        val bars = listOf(
            8.dp to AppColors.Accent,
            16.dp to AppColors.Accent,
            11.dp to AppColors.AccentSecondary,
            18.dp to AppColors.OnPrimary,
            9.dp to AppColors.AccentSecondary
        )
        Row(
            modifier = modifier.height(18.dp),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.Bottom
        ) {
            bars.forEach { (height, color) ->
                Box(
                    modifier = Modifier
                        .width(3.dp)
                        .height(height)
                        .clip(RoundedCornerShape(2.dp))
                        .background(color)
                )
            }
        }
    }

    /**
     * Lays out the waveform, a one-line bold title and, only when selected is true, a trailing
     * image. The row centers its children vertically and the image is 30dp tall, so a selected row
     * is at least 30dp high. An unselected row takes its height from the taller of the text and
     * the 18dp waveform.
     */
    @Composable
    fun VoiceNoteTitle(
        modifier: Modifier = Modifier,
        selected: Boolean = true,
        fontSize: TextUnit = 17.sp
    ) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            drawWaveform()
            Text(
                text = "AI Voice Note",
                color = ComposeComponents.textColor(),
                fontSize = fontSize,
                fontWeight = FontWeight.Bold,
                maxLines = 1
            )
            if (selected) {
                // drawable resource id
                Image(
                    painter = painterResource(id = 2131165353),
                    contentDescription = null,
                    modifier = Modifier.height(30.dp),
                    contentScale = ContentScale.Fit
                )
            }
        }
    }

    /**
     * Thin wrapper over Image that loads a drawable by resource id. The modifier has no default,
     * so callers must size the image themselves. contentDescription defaults to null, which makes
     * the image decorative for accessibility services unless a description is passed.
     */
    @Composable
    fun drawIcon(
        id: Int,
        modifier: Modifier,
        contentScale: ContentScale = ContentScale.Fit,
        contentDescription: String? = null
    ) {
        Image(
            painter = painterResource(id = id),
            contentDescription = contentDescription,
            modifier = modifier,
            contentScale = contentScale
        )
    }

    @Composable
    fun ChipButton(
        text: String,
        selected: Boolean,
        onClick: () -> Unit,
        modifier: Modifier = Modifier
    ) {
        // The same remembered source is passed to clickable below, so presses on the chip reach
        // collectIsPressedAsState. remember keeps it across recompositions, which a fresh instance
        // on each recomposition would not.
        val interactionSource = remember { MutableInteractionSource() }
        val pressed by interactionSource.collectIsPressedAsState()
        // Pressing animates the scale from 1 to 0.95 and back on release. With indication set to
        // null, this shrink is the chip's only press feedback.
        val scale by animateFloatAsState(if (pressed) 0.95f else 1f, label = "chipScale")
        // A 999dp corner radius is larger than half of any chip height, so the corners are clamped
        // and the chip draws as a pill.
        val shape = RoundedCornerShape(999.dp)
        // Scale comes before clip, so the clipped outline shrinks along with the content. The
        // chip's own text doubles as its accessible description.
        val clickableModifier = modifier
            .scale(scale)
            .clip(shape)
            .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
            .semantics { contentDescription = text }
        // Selected chips get the accent gradient. Unselected ones get the surface color plus a
        // 1.5dp border drawn with the same pill shape, so the border follows the rounded outline.
        val styledModifier = if (selected) {
            clickableModifier.background(AppColors.AccentGradient)
        } else {
            clickableModifier
                .background(ComposeComponents.surfaceColor())
                .border(1.5.dp, ComposeComponents.borderColor(), shape)
        }
        // Padding is added after the background, so the fill also covers the padded area around
        // the text.
        Box(
            modifier = styledModifier.padding(horizontal = 18.dp, vertical = 9.dp),
            contentAlignment = Alignment.Center
        ) {
            // White text sits on the gradient fill of a selected chip, and unselected chips use
            // the muted text color.
            Text(
                text = text,
                color = if (selected) Color.White else ComposeComponents.mutedTextColor(),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1
            )
        }
    }

    /**
     * A fixed 42dp square with 14dp rounded corners around a 22dp icon. The accessible label
     * defaults to ComposeComponents.iconDescription(icon) and is set on the Box. The inner icon
     * gets null, so the label is announced once.
     */
    @Composable
    fun GhostButton(
        icon: IconType,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        tint: Color = ComposeComponents.textColor(),
        contentDescription: String = ComposeComponents.iconDescription(icon)
    ) {
        val interactionSource = remember { MutableInteractionSource() }
        val pressed by interactionSource.collectIsPressedAsState()
        // Shrinks to 0.92 while pressed, a deeper press than the chip's 0.95.
        val scale by animateFloatAsState(if (pressed) 0.92f else 1f, label = "ghostIconScale")
        Box(
            modifier = modifier
                .size(42.dp)
                .scale(scale)
                .clip(RoundedCornerShape(14.dp))
                .clickable(interactionSource = interactionSource, indication = null, onClick = onClick)
                .semantics { this.contentDescription = contentDescription },
            contentAlignment = Alignment.Center
        ) {
            ComposeComponents.iconLabel(icon, Modifier.size(22.dp), tint, null)
        }
    }

    /**
     * Round button whose size, fill and icon tint all come from style. Primary is 72dp with a 30dp
     * icon, and Default and Danger are 56dp with a 24dp icon. For example, style = Danger gives a
     * 56dp circle filled with AppColors.Danger and a white icon.
     */
    @Composable
    fun StyledButton(
        icon: IconType,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        style: TransportStyle = TransportStyle.Default,
        enabled: Boolean,
        contentDescription: String
    ) {
        val buttonSize = if (style == TransportStyle.Primary) 72.dp else 56.dp
        val iconSize = if (style == TransportStyle.Primary) 30.dp else 24.dp
        val background = when (style) {
            TransportStyle.Default -> ComposeComponents.surfaceColor()
            TransportStyle.Primary -> AppColors.Primary
            TransportStyle.Danger -> AppColors.Danger
        }
        val iconTint = when (style) {
            TransportStyle.Default -> ComposeComponents.textColor()
            TransportStyle.Primary -> AppColors.OnPrimary
            TransportStyle.Danger -> Color.White
        }
        val interactionSource = remember { MutableInteractionSource() }
        val pressed by interactionSource.collectIsPressedAsState()
        val scale by animateFloatAsState(if (pressed) 0.92f else 1f, label = "transportScale")
        // The fill is drawn before clickable and its colors do not depend on enabled. A disabled
        // button therefore looks the same as an enabled one and only stops handling taps.
        Box(
            modifier = modifier
                .size(buttonSize)
                .scale(scale)
                .clip(CircleShape)
                .background(background)
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = enabled,
                    onClick = onClick
                )
                .semantics { this.contentDescription = contentDescription },
            contentAlignment = Alignment.Center
        ) {
            ComposeComponents.iconLabel(icon, Modifier.size(iconSize), iconTint, null)
        }
    }

    /**
     * Draws one bar per entry of heights, in list order, each barWidth wide with spacing between
     * neighbours, so an empty list gives an empty row. Bars are centered vertically, unlike the
     * bottom-aligned bars of drawWaveform, so uneven heights spread up and down from the middle.
     */
    @Composable
    fun drawDots(
        heights: List<Dp>,
        modifier: Modifier = Modifier,
        style: DotStyle = DotStyle.Cyan,
        barWidth: Dp = 3.dp,
        spacing: Dp = 2.dp
    ) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            heights.forEach { height ->
                val bar = Modifier
                    .width(barWidth)
                    .height(height)
                    .clip(RoundedCornerShape(2.dp))
                // the bar fill follows the declaration order of the style's constants
                val styledBar = when (style.ordinal) {
                    // Cyan maps to AccentSecondary, White to white at 90% alpha, and Warm to a
                    // left-to-right gradient that starts at AppColors.Accent.
                    0 -> bar.background(AppColors.AccentSecondary)
                    1 -> bar.background(Color.White.copy(alpha = 0.9f))
                    2 -> bar.background(
                        Brush.horizontalGradient(listOf(AppColors.Accent, Color(0xFFFFB653)))
                    )
                    else -> throw NoWhenBranchMatchedException()
                }
                Box(modifier = styledBar)
            }
        }
    }
}

/** Look of a transport button: the plain one, the large accent one, or the red one. */
enum class TransportStyle { Default, Primary, Danger }

/** Fill of the level dots, in the order that drawDots reads: accent, white, and warm (accent to amber). */
enum class DotStyle { Cyan, White, Warm }
