/*
 * Wraps one of two composable bodies behind a single invoke call. The two public constructors tag
 * the stored content with 0 or 1, and invoke branches on that tag to cast content back to the type
 * it was built with. Tag 0 draws caller content near the start edge with a centered one-line label
 * over it. Tag 1 draws an icon and passes the label to it as its text.
 */
package app.auth

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.legal.AssistantIcon
import app.theme.IconBoxSize
import app.theme.LabelFontSize
import app.util.ComposeComponents.AppIcon as AssistantIconImage

// Either a centered label with leading content, or an icon with label, chosen by [_component].
internal class LabeledContentLambda private constructor(
    private val _component: Int,
    private val content: Any,
    private val color: Color,
    private val text: String
) {
    /**
     * Tag 1 stores an AssistantIcon, so the else branch of invoke can cast content back to that
     * type.
     */
    constructor(icon: AssistantIcon, color: Color, text: String) : this(1, icon, color, text)

    /**
     * Tag 0 stores the composable lambda that branch 0 of invoke calls.
     */
    constructor(text: String, color: Color, content: @Composable () -> Unit) : this(0, content, color, text)

    /**
     * The casts are unchecked because content is held as Any. They hold only because the private
     * constructor is reached through just the two tagged constructors.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        when (_component) {
            0 -> {
                // Content and label are aligned independently inside one full-size box, so the
                // text centers on the whole width while the content sits 24 dp in from the start.
                Box(modifier = Modifier.fillMaxSize()) {
                    Box(
                        modifier = Modifier.align(Alignment.CenterStart).padding(start = 24.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        (content as @Composable () -> Unit)()
                    }
                    Text(
                        text = text,
                        modifier = Modifier.align(Alignment.Center),
                        color = color,
                        fontSize = LabelFontSize,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center,
                        maxLines = 1
                    )
                }
            }
            else -> {
                Box(contentAlignment = Alignment.Center) {
                    // Any tag other than 0 lands here, and the text goes to the icon component
                    // rather than being drawn as a Text.
                    AssistantIconImage(content as AssistantIcon, Modifier.size(IconBoxSize), color, text)
                }
            }
        }
    }
}
