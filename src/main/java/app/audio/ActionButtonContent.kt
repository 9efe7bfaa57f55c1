/*
 * Turns an integer kind into a composable button label drawn inside a row. Kinds 0, 1 and 3 read
 * string resources, while kind 2 and any other kind pick Chinese or English text in place.
 */
package app.audio

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.storage.localizedString
import app.util2.StringResources as ResourceText
import com.altalio.app.R

class ActionButtonContent(
    private val kind: Int,
) {
    val content: @Composable RowScope.() -> Unit = {
        when (kind) {
            0 -> Text(ResourceText.text(R.string.web_clear))
            1 -> Text(ResourceText.text(R.string.web_confirm))
            2 -> Text(localizedString("保存", "Save"))
            3 -> Text(ResourceText.text(R.string.web_confirm))
            else -> Text(localizedString("复制 Markdown", "Copy Markdown"))
        }
    }

    /**
     * The companion holds one shared instance per kind, and the instances for kinds 1 and 3 show
     * the same confirm label.
     */
    companion object {
        val outlinedIconButton = ActionButtonContent(0)
        val filledIconButton = ActionButtonContent(1)
        val outlinedSaveButton = ActionButtonContent(2)
        val filledIconButtonAlt = ActionButtonContent(3)
        val outlinedCopyMarkdownButton = ActionButtonContent(4)
    }
}
