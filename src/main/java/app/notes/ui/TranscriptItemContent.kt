/*
 * Produces a composable lambda that renders one transcript-related element from an untyped
 * payload. The payload must match kind: a String for 0 to 2 and a ChildClassroomSentence
 * otherwise, or the cast fails when the lambda is composed. The color argument tints the text of
 * the labels and badge; in the sentence row it tints only the speaker dot and the speaker name.
 */
package app.notes.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.note.ChildClassroomSentence
import app.ui.note.formatDuration
import app.theme.ColorPalette
import app.theme.SpacingDefaults
import app.util.ComposeComponents
import app.util2.Localization
import java.util.Locale

// kind selects the content: 0 and 1 are tag labels, 2 a centred badge, anything else a transcript sentence row.
internal fun TranscriptItemContent(
    kind: Int,
    payload: Any,
    color: Color
): @Composable () -> Unit = {
    when (kind) {
        // Compact tag: small padding, labelSize text, truncated to a single line.
        0 -> {
            Text(
                text = payload as String,
                modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
                color = color,
                fontSize = SpacingDefaults.labelSize,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall
            )
        }

        // Wider padding and no line limit, so a long label wraps instead of truncating.
        1 -> {
            Text(
                text = payload as String,
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
                color = color,
                style = MaterialTheme.typography.labelMedium
            )
        }

        // Bold one-line text at badgeSize, centred within whatever size the Box gets from its
        // caller's layout.
        2 -> {
            Box(contentAlignment = Alignment.Center) {
                Text(
                    text = payload as String,
                    color = color,
                    fontSize = SpacingDefaults.badgeSize,
                    fontWeight = FontWeight.Bold,
                    maxLines = 1
                )
            }
        }

        else -> {
            // Sentence card: a header row, the sentence text, then an optional MLU line, each 5dp
            // apart.
            Column(
                modifier = Modifier.padding(11.dp),
                verticalArrangement = Arrangement.spacedBy(5.dp)
            ) {
                val sentence = payload as ChildClassroomSentence
                Row(
                    horizontalArrangement = Arrangement.spacedBy(7.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // An 8dp coloured dot marks the speaker.
                    Box(
                        Modifier
                            .size(8.dp)
                            .clip(CircleShape)
                            .background(color)
                    )
                    // Role takes priority over id. A speakerRole of "Child" or "PARENT" matches
                    // case-insensitively and gets a localized label. Any other role shows
                    // speakerId, or a localized generic label when speakerId is blank.
                    Text(
                        text = if (sentence.speakerRole.equals(
                                "child",
                                ignoreCase = true
                            )
                        ) Localization.localized("\u5b69\u5b50", "Child") else if (sentence.speakerRole.equals(
                                "parent",
                                ignoreCase = true
                            )
                        ) Localization.localized("\u5bb6\u957f", "Parent") else if (sentence.speakerId.isBlank()) Localization.localized(
                            "\u8bf4\u8bdd\u4eba",
                            "Speaker"
                        ) else sentence.speakerId,
                        color = color,
                        fontSize = SpacingDefaults.labelSize,
                        fontWeight = FontWeight.Bold
                    )
                    // Start and end times both go through formatDuration and are joined as "start
                    // - end" in the muted colour.
                    Text(
                        text = formatDuration(sentence.startMs) + " - " + formatDuration(sentence.endMs),
                        color = ComposeComponents.mutedTextColor(),
                        fontSize = SpacingDefaults.labelSize
                    )
                    // The breakthrough flag adds a bold label in the palette's accent colour
                    // rather than the passed colour.
                    if (sentence.breakthrough) {
                        Text(
                            text = Localization.localized("\u53e5\u5f0f\u7a81\u7834", "Breakthrough"),
                            color = ColorPalette.accent,
                            fontSize = SpacingDefaults.labelSize,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
                // The sentence text uses the body colour, not the passed colour.
                Text(
                    text = sentence.text,
                    color = ComposeComponents.bodyTextColor(),
                    style = MaterialTheme.typography.bodyMedium
                )
                // Shown only when mlu is non-null. Locale.US keeps a decimal point in every device
                // locale, so an mlu of 3.46 renders as "MLU 3.5".
                sentence.mlu?.let {
                    Text(
                        text = "MLU ${
                            java.lang.String.format(
                                Locale.US,
                                "%.1f",
                                *arrayOf(it.toDouble())
                            )
                        }",
                        color = ComposeComponents.mutedTextColor(),
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
        }
    }
}
