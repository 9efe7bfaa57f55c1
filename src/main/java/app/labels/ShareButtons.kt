package app.labels

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import app.share.CREATE_BUTTON

/** Button labels of the share panels. */
object ShareButtons {
    val createShare: @Composable RowScope.() -> Unit = CREATE_BUTTON
}
