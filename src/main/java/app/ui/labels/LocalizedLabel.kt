package app.ui.labels

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.storage.pickLocalizedText

/** The text of the registration code step's leave button. */
@Suppress("FunctionName")
fun LocalizedLabel(context: Context, variant: Int): @Composable RowScope.() -> Unit = {
    Text(context.pickLocalizedText("稍后验证", "Verify later"))
}
