/*
 * Renders the family local-sync card: a header with a cloud icon, a title and a subtitle that
 * depends on pendingOnly, then the toggle, the count chips and a fixed note. It holds no state of
 * its own; pendingOnly belongs to the caller and changes only when the caller handles
 * onPendingOnlyChange and recomposes with the new value.
 */
package app.account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.storage.localizedString
import app.ui3.ToggleRow
import app.util.ComposeComponents

/**
 * syncCount, offlineCount and backlogCount pass unchanged to SyncCounts; this function does no
 * arithmetic or checks on them.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun BindContent(
  pendingOnly: Boolean,
  onPendingOnlyChange: (Boolean) -> Unit,
  syncCount: Int,
  offlineCount: Int,
  backlogCount: Int,
) {
  Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.spacedBy(10.dp),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Surface(shape = RoundedCornerShape(12.dp), color = ComposeComponents.iconContainerColor()) {
        GlassminiCloud()
      }
      // weight(1f) gives the text column the width left after the icon, so long localized strings
      // wrap instead of widening the row.
      Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
        Text(
          text = localizedString(
            zh = "家庭本地同步",
            en = "Family local sync",
          ),
          style = MaterialTheme.typography.titleSmall,
          color = ComposeComponents.primaryTextColor(),
        )
        // This subtitle is the only text that reads pendingOnly, so it flips as soon as the caller
        // feeds back the toggled value.
        Text(
          text = if (pendingOnly) {
            localizedString(
              zh = "已作为家庭工作台显示本机离线队列",
              en = "Showing the local offline queue for the family workspace",
            )
          } else {
            localizedString(
              zh = "家长工作台可在这里关注本机离线队列",
              en = "Parent workspace can monitor the local offline queue here",
            )
          },
          style = MaterialTheme.typography.bodySmall,
          color = ComposeComponents.mutedTextColor(),
        )
      }
    }

    ToggleRow(
      pendingOnly = pendingOnly,
      onPendingOnlyChange = onPendingOnlyChange,
    )

    // FlowRow moves chips onto extra lines, with 6dp gaps, when the card is too narrow to hold
    // them on one.
    FlowRow(
      horizontalArrangement = Arrangement.spacedBy(6.dp),
      verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
      SyncCounts(
        syncCount = syncCount,
        offlineCount = offlineCount,
        backlogCount = backlogCount,
      )
    }

    // The note says the toggle only changes what is highlighted and does not change how background
    // jobs dequeue work.
    Text(
      text = localizedString(
        zh = "开启后，家庭工作台会优先提示本机待同步录音、图片和笔记；实际出队仍按当前后台同步任务执行。",
        en = "When enabled, the family workspace highlights local pending audio, images, and notes; queue processing still follows the current background sync jobs.",
      ),
      style = MaterialTheme.typography.bodySmall,
      color = ComposeComponents.mutedTextColor(),
    )
  }
}
