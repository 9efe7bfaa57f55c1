package app.mitano

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.storage.localizedString

/**
 * Each button body is kept as a RowScope lambda, so it can be passed straight into the button's
 * content slot.
 */
object ActionButtonContent {

    // Content of the OutlinedButton that reloads the page
    val RELOAD_BUTTON: @Composable RowScope.() -> Unit = {
        Text(text = localizedString("重新加载", "Reload"))
    }

    // Content of the Button that extracts and saves the clip
    val EXTRACT_BUTTON: @Composable RowScope.() -> Unit = {
        Text(
            text = localizedString("提取并保存", "Extract & Save"),
        )
    }

}
