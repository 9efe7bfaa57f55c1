/*
 * Holds a fixed set of parameterless composable lambdas for a note screen: prompt and hint texts,
 * small icons, toolbar glyphs, a cloud processing status panel, an add-note card row and the texts
 * for removing a queued item. Each lambda is stored once in a val of a singleton object, so every
 * caller gets the same instance and can pass it straight to a slot that takes content with no
 * arguments. The lambdas keep no state. Colors, strings and icons are fetched by calls inside each
 * lambda body, so they are resolved at composition time rather than when the object is
 * initialized. The only link between entries is AddNoteCardLambda, which embeds
 * NoteCardLambdas.AddNoteIconLambda as the content of its icon tile.
 */
package app.notes.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.legal.AssistantIcon as AppIcon
import app.legal.NoteComponents.drawIcon as DrawableImage
import app.storage.localizedString
import app.theme.Dimens
import app.theme.ColorPalette as Palette
import app.util.ComposeComponents.AppIcon as IconImage
import app.util.ComposeComponents.accentColor
import app.util.ComposeComponents.cardColor
import app.util.ComposeComponents.primaryTextColor
import app.util.ComposeComponents.secondaryTextColor

/**
 * The vals are initialized once, on first access to the object, and capture no parameters, so any
 * context they need must come from calls made inside the lambda bodies.
 */
object NoteScreenLambdas {
    /**
     * Reads its text through stringResource with a numeric resource id rather than a literal; the
     * 12 dp padding wraps the text itself, inside whatever container the slot provides.
     */
    val ResourceTextLambda: @Composable () -> Unit = {
        Text(
            stringResource(2131558566),
            modifier = Modifier.padding(12.dp),
            color = accentColor()
        )
    }
    /**
     * Passes two text alternatives to localizedString and shows the string it returns; every
     * literal text in this object goes through the same two-argument call except the badge label.
     */
    val NoteHintLambda: @Composable () -> Unit = {
        Text(
            localizedString("\u8fd9\u91cc\u5bf9\u8bba\u70b9\u8fdb\u884c\u4e86\u5173\u952e\u8bf4\u660e", "Add a note for this key moment")
        )
    }
    val ThoughtHintLambda: @Composable () -> Unit = {
        Text(
            localizedString("\u8f93\u5165\u6b64\u523b\u7684\u60f3\u6cd5\uff0c\u4fdd\u5b58\u540e\u4f1a\u4f5c\u4e3a\u672c\u6b21\u5f55\u97f3\u7684\u624b\u52a8\u7b14\u8bb0", "Write what you are thinking now. It will be saved with this recording.")
        )
    }
    /**
     * The language and mic icons share a 15 dp size and the accent color so they match when shown
     * together; both pass an empty description string to IconImage.
     */
    val LanguageIconLambda: @Composable () -> Unit = {
        IconImage(AppIcon.Language, Modifier.size(15.dp), accentColor(), "")
    }
    val MicIconLambda: @Composable () -> Unit = {
        IconImage(AppIcon.Mic, Modifier.size(15.dp), accentColor(), "")
    }
    /**
     * The back, share and more glyphs are each wrapped in a centering Box, so the glyph stays
     * centered if the slot gives it more room than its own size; back is 24 dp, while share and
     * more are 22 dp.
     */
    val BackButtonLambda: @Composable () -> Unit = {
        Box(contentAlignment = Alignment.Center) {
            // Unlike the smaller icons, these calls pass no description argument and rely on
            // IconImage's default.
            IconImage(AppIcon.Back, Modifier.size(24.dp), primaryTextColor())
        }
    }
    val ShareButtonLambda: @Composable () -> Unit = {
        Box(contentAlignment = Alignment.Center) {
            IconImage(AppIcon.Share, Modifier.size(22.dp), primaryTextColor())
        }
    }
    val MoreButtonLambda: @Composable () -> Unit = {
        Box(contentAlignment = Alignment.Center) {
            IconImage(AppIcon.More, Modifier.size(22.dp), primaryTextColor())
        }
    }
    /**
     * Stacks an illustration, an "AI+" pill, a title, an explanation and a duration hint in one
     * centered column, 8 dp apart; padding comes after fillMaxWidth, so it insets the content
     * within the full width.
     */
    val ProcessingStatusLambda: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth().padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Draws a drawable by numeric id at a fixed 120 dp square, whatever the column's
            // width.
            DrawableImage(2131165357, Modifier.size(120.dp))
            // "AI+" badge
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(999.dp))
                    .background(Palette.badgeBackground)
                    .padding(horizontal = 11.dp, vertical = 5.dp),
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // In the enclosing pill Row, clip comes before background so the fill takes the
                // rounded shape, and padding comes after background so the color extends under it;
                // the 999 dp radius is clamped to half the height, which gives fully round ends.
                IconImage(AppIcon.Assistant, Modifier.size(13.dp), Palette.badgeContent, "")
                // A fixed literal, not passed through localizedString, so this text is the same
                // whatever localizedString would choose.
                Text(
                    "AI+",
                    color = Palette.badgeContent,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
            // TextAlign.Center is needed because the column only centers the text box; without it,
            // wrapped lines would still start at the left edge.
            Text(
                localizedString("\u6b63\u5728\u4f7f\u7528\u4e91\u7aef AI \u5904\u7406\u5f55\u97f3\u5185\u5bb9", "Processing your recording with cloud AI"),
                color = primaryTextColor(),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
            Text(
                localizedString("\u65e0\u9700\u505c\u7559\u5728\u6b64\u9875\u9762\uff0c\u5904\u7406\u5b8c\u6210\u540e\u81ea\u52a8\u663e\u793a\u8bc6\u522b\u7ed3\u679c", "You can leave this page \u2014 results appear automatically when ready."),
                color = secondaryTextColor(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall
            )
            // Expected duration hint
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(999.dp))
                    .background(Palette.hintBackground)
                    .padding(horizontal = 13.dp, vertical = 7.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // This second pill repeats the badge's clip, background and padding order, with
                // larger padding (13 by 7 dp) and a 14 dp icon.
                IconImage(AppIcon.History, Modifier.size(14.dp), Palette.hintContent, "")
                Text(
                    localizedString("\u5904\u7406\u901a\u5e38\u9700\u8981 1\u20132 \u5206\u949f", "Usually takes 1\u20132 minutes"),
                    color = Palette.hintContent,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
    val PlaceholderIconLambda: @Composable () -> Unit = {
        Box(contentAlignment = Alignment.Center) {
            // Calls Material3 Icon directly with a null content description, which marks the icon
            // as decorative for accessibility services.
            Icon(AppIcon.Square.imageVector, null, Modifier.size(21.dp), primaryTextColor())
        }
    }
    /**
     * Nothing in this row handles input, so any click behavior must come from the caller's
     * container.
     */
    val AddNoteCardLambda: @Composable () -> Unit = {
        Row(
            modifier = Modifier.padding(horizontal = 14.dp, vertical = 13.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 34 dp Surface draws the rounded, card-colored tile and reuses the shared icon
            // lambda as its content.
            Surface(
                modifier = Modifier.size(34.dp),
                shape = RoundedCornerShape(Dimens.iconCornerRadius),
                color = cardColor(),
                content = NoteCardLambdas.AddNoteIconLambda
            )
            // weight(1f) gives this column all the width left after the tile and the label, which
            // keeps "Open" at the row's end and lets long texts wrap instead of pushing it out.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    localizedString("\u8ffd\u52a0\u7b14\u8bb0", "Add note"),
                    color = primaryTextColor(),
                    fontWeight = FontWeight.Medium,
                    style = MaterialTheme.typography.titleSmall
                )
                Text(
                    localizedString("\u8865\u5145\u6587\u5b57\u3001\u9644\u4ef6\u6216\u67e5\u770b\u5b8c\u6574\u7b14\u8bb0", "Add text, attachments, or open the full note"),
                    color = secondaryTextColor(),
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Text(
                localizedString("\u6253\u5f00", "Open"),
                color = accentColor(),
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.labelLarge
            )
        }
    }
    /**
     * Keeping the label and the warning as separate lambdas lets a caller place them in different
     * slots.
     */
    val RemoveItemLabelLambda: @Composable () -> Unit = {
        Text(
            localizedString("\u79fb\u9664\u8bb0\u5f55", "Remove item")
        )
    }
    /**
     * The warning sets no line limit, so it wraps across as many lines as its slot allows.
     */
    val RemoveQueueWarningLambda: @Composable () -> Unit = {
        Text(
            localizedString("\u53ea\u79fb\u9664\u672c\u673a\u5f85\u4e0a\u4f20\u8bb0\u5f55\u548c\u9996\u9875\u5360\u4f4d\u7b14\u8bb0\uff0c\u4e0d\u4f1a\u5220\u9664\u5df2\u7ecf\u4e0a\u4f20\u6210\u529f\u7684\u4e91\u7aef\u7b14\u8bb0\u3002", "This removes the local queue item and placeholder note only; uploaded cloud notes are not deleted.")
        )
    }
}
