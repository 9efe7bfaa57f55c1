package app.notes.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.storage.localizedString

/** The texts of an AI action card's buttons (ComposeSceneLambda mode 2). */
object AiActionButtonLabels {
    val primaryAction: @Composable RowScope.() -> Unit = { Text(localizedString("\u751f\u6210", "Generate")) }
    val secondaryAction: @Composable RowScope.() -> Unit = { Text(localizedString("\u91cd\u65b0\u751f\u6210", "Regenerate")) }
    val todoAction: @Composable RowScope.() -> Unit = { Text(localizedString("\u52a0\u5165\u5f85\u529e", "Add to todos")) }
    val resultAction: @Composable RowScope.() -> Unit = { Text(localizedString("\u5e94\u7528\u5230\u7b14\u8bb0", "Apply to note")) }
    val retryAction: @Composable RowScope.() -> Unit = { Text(localizedString("\u91cd\u8bd5", "Retry")) }
    val dismissAction: @Composable RowScope.() -> Unit = { Text(localizedString("\u5173\u95ed", "Close")) }
}

/** The versions button's text with the count. */
@Composable
fun VersionCountLabel(count: Int) {
    Text(localizedString("\u7248\u672c ($count)", "Versions ($count)"))
}
