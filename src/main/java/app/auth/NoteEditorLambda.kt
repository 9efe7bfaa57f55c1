/*
 * Renders one small piece of the note editor, picked by selectedSegment, with isSaving as the
 * single flag that switches each piece between two looks. Segments 0 to 5 have fixed meanings, and
 * any other value falls to an ON/OFF label. The same flag means different things per segment: a
 * visible dot, raw versus organized placeholder text, saving or sending labels, a muted icon tint,
 * and the side and color of a toggle knob. Most texts come from localizedText in both languages.
 */
package app.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.storage.localizedString as localizedText
import app.theme.IndicatorDotColor
import app.util.PlusIcon
import app.util.ComposeComponents.accentColor
import app.util.highlightTextColor
import app.util.ComposeComponents.mutedTextColor
import app.util.ComposeComponents.textColor

// Small composable blocks of the note editor, chosen by [selectedSegment].
internal class NoteEditorLambda(
    private val isSaving: Boolean,
    private val selectedSegment: Int
) {
    /**
     * invoke keeps no state, so its output depends only on the two constructor values, and
     * changing either needs a new instance.
     */
    @Composable
    operator fun invoke() {
        when (selectedSegment) {
            // When isSaving is false nothing is emitted, so this slot draws as empty.
            0 -> {
                // Dot indicator, shown only while the flag is set
                if (isSaving) {
                    Box(contentAlignment = Alignment.Center) {
                        Box(modifier = Modifier.size(10.dp).background(IndicatorDotColor, CircleShape))
                    }
                }
            }
            1 -> {
                // Here isSaving picks between the raw-transcript placeholder and the editable
                // organized-body placeholder.
                Text(
                    text = if (isSaving) localizedText("原始转写会显示在这里", "Raw transcript appears here") else localizedText("整理后的正文会显示在这里，可以直接编辑。", "Organized body appears here. You can edit it directly."),
                    color = textColor
                )
            }
            2 -> {
                // Draws white text with fixed padding and sets no background, so any backing color
                // comes from whatever surrounds this composable.
                Text(
                    text = if (isSaving) localizedText("保存中", "Saving") else localizedText("完成", "Done"),
                    color = Color.White,
                    fontWeight = FontWeight.SemiBold,
                    fontSize = 18.sp,
                    modifier = Modifier.padding(horizontal = 22.dp, vertical = 10.dp)
                )
            }
            3 -> {
                Box(contentAlignment = Alignment.Center) {
                    // The content description is localized, and the tint turns muted while the
                    // flag is set.
                    Icon(
                        PlusIcon,
                        localizedText("更多模板", "More templates"),
                        modifier = Modifier.size(20.dp),
                        tint = if (isSaving) mutedTextColor else textColor
                    )
                }
            }
            4 -> {
                // Uses the labelSmall style in the highlight color, with the label reading sending
                // or send.
                Text(
                    text = if (isSaving) localizedText("发送中", "Sending") else localizedText("发送", "Send"),
                    color = highlightTextColor,
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
                    style = MaterialTheme.typography.labelSmall
                )
            }
            5 -> {
                // Toggle knob: right side when on, left side when off
                Box(
                    modifier = Modifier.fillMaxSize().padding(3.dp),
                    contentAlignment = if (isSaving) Alignment.CenterEnd else Alignment.CenterStart
                ) {
                    // A 16 dp knob inside 3 dp of padding, colored with the accent when on and
                    // with the text color when off.
                    Box(
                        modifier = Modifier.size(16.dp).background(if (isSaving) accentColor else textColor, CircleShape)
                    )
                }
            }
            else -> {
                // Covers 6 and every other value with the fixed strings ON and OFF, which, unlike
                // the other segments, are not localized.
                Text(
                    text = if (isSaving) "ON" else "OFF",
                    color = if (isSaving) highlightTextColor else textColor,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
                )
            }
        }
    }
}
