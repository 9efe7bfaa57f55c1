/*
 * Supplies a selection button's text, picking one of four localized labels by variant. The
 * companion holds one shared instance per label.
 */
package app.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.storage.localizedString

class SelectionButtonContent(private val variant: Int) {
  @Composable operator fun invoke(scope: RowScope) {
    // Only 0 to 2 are matched exactly; any other value, including negatives, shows the done label.
    when (variant) {
      0 -> Text(localizedString("申请已选权限", "Request selected"))
      1 -> Text(localizedString("全选", "Select all"))
      2 -> Text(localizedString("清空选择", "Clear selection"))
      else -> Text(localizedString("完成并进入应用", "Done and enter app"))
    }
  }

  companion object {
    @JvmField val RequestSelectedLabel = SelectionButtonContent(0)
    @JvmField val SelectAllLabel = SelectionButtonContent(1)
    @JvmField val ClearSelectionLabel = SelectionButtonContent(2)
    @JvmField val DoneLabel = SelectionButtonContent(3)
  }
}
