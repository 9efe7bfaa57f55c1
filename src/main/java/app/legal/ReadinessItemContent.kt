/*
 * Lays out status information in three composable forms: a compact horizontal row, a centered tile
 * and a readiness checklist entry built from a ProductionReadinessItemDto. Callers choose the
 * color and the status strings, and these functions only arrange them. The one color is used for
 * the icon or dot and for the status text, so each indicator matches its label. ReadinessItem also
 * works out a fallback for a blank mode and shows the action text only when it has content. No
 * function keeps state between calls.
 */
package app.legal

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util.ComposeComponents.AppIcon as AssetIcon
import app.util.ComposeComponents.primaryTextColor
import app.util.ComposeComponents.secondaryTextColor
import app.ui3.LabelValueRow as SettingRow
import app.legal.AssistantIcon as IconAsset
import app.storage.localizedString
import app.theme.SmallIconSize
import com.altalio.app.data.model.ProductionReadinessItemDto

/**
 * 状态行、状态卡片与就绪检查项的共用正文构造器.
 */
object ReadinessItemContent {

    /** 单行状态: 可选图标 + 可选说明 + 着色的状态文案. */
    @Composable
    fun StatusRow(icon: IconAsset?, color: Color, label: String?, message: String) {
        Row(
            modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A null icon is left out entirely. spacedBy only adds gaps between children that are
            // present, so no empty leading gap appears.
            if (icon != null) {
                AssetIcon(icon, Modifier.size(SmallIconSize), color)
            }
            if (label != null) {
                Text(label)
            }
            // The status message is held to one line and gets the default clip overflow, so a long
            // message is cut off without an ellipsis.
            Text(
                message,
                color = color,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }

    /** 居中状态卡片: 图标 + 标题 + 副标题, 最多各一行. */
    @Composable
    fun StatusTile(icon: IconAsset, color: Color, title: String, subtitle: String) {
        // widthIn comes before fillMaxWidth, so the tile fills the width it is offered but never
        // goes below 104dp. The padding is applied inside that width, leaving at least 104 − 2×14
        // = 76dp for content.
        Column(
            modifier = Modifier.widthIn(min = 104.dp).fillMaxWidth().padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(7.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The 30dp icon takes the caller's color, so the tile's status shows through the icon
            // alone.
            AssetIcon(icon, Modifier.size(30.dp), color)
            // The title is clipped to one ellipsized line, which keeps tiles in a row at the same
            // height.
            Text(
                title,
                color = primaryTextColor(),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                lineHeight = 18.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Text(
                subtitle,
                color = secondaryTextColor(),
                fontSize = 11.sp,
                textAlign = TextAlign.Center,
                lineHeight = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }

    /** `ProductionReadinessItemDto` 行: 标题与状态, 模式/级别, 非空时附动作说明. */
    @Composable
    fun ReadinessItem(item: ProductionReadinessItemDto, level: String, color: Color, status: String) {
        Column(
            modifier = Modifier.padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(7.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // An 8dp filled circle in the status color acts as the entry's colored indicator.
                Box(Modifier.size(8.dp).background(color, CircleShape))
                // weight(1f) makes unweighted children be measured first, so the status text keeps
                // its full width at the right end. The title takes what is left, and since it has
                // no maxLines it wraps instead of squeezing the status.
                Text(
                    item.title,
                    modifier = Modifier.weight(1f),
                    color = primaryTextColor(),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 18.sp,
                )
                Text(status, color = color, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
            }
            val modeLabel = localizedString("模式", "Mode")
            // 模式为空白时显示 "未设置"
            val mode = item.mode
            // isBlank also matches text made only of whitespace. A mode of "  " therefore shows as
            // Unset, the same as "".
            val modeValue = if (mode.isBlank()) localizedString("未设置", "Unset") else mode
            SettingRow(modeLabel, modeValue)
            // The level is taken from the caller's argument, not read from the item.
            SettingRow(localizedString("级别", "Level"), level)
            // The action line is shown only when it has a non-whitespace character. Otherwise no
            // Text is added, and the 7dp column gap that would go with it is not added either.
            if (!item.action.isBlank()) {
                Text(item.action, color = secondaryTextColor(), fontSize = 13.sp, lineHeight = 17.sp)
            }
        }
    }
}
