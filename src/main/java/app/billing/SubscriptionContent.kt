/*
 * Stateless Compose content blocks for billing, device pairing, onboarding, progress, chat and
 * note screens. Bilingual text goes through localizedString with a Chinese and an English variant.
 * Boolean flags such as selected, fromUser, inProgress and googlePlayBilling switch the wording,
 * colors or font weight. None of these functions holds state: the caller owns the selection and
 * the message direction, and only BillingEntryCard takes a callback, which its button forwards.
 */
package app.billing

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ai.result.ProgressStage
import app.chat2.ChatMessage
import app.devices.ui.DevicePairingPreset
import app.devices.ui.DeviceTypeChip
import app.devices.ui.SmartDeviceCatalogItem
import app.onboarding.OnboardingPersona
import app.storage.localizedString
import app.theme.BrandAccent
import app.theme.BrandTextPrimary
import app.theme.BrandTextSecondary
import app.theme.SubtitleFontSize
import app.theme.TitleFontSize
import app.ui.note.NoteCategory
import app.ui.note.NoteFilter
import app.util.ComposeComponents.ThemedIcon
import app.util.ComposeComponents.accentColor
import app.util.ComposeComponents.mutedTextColor
import app.util.ComposeComponents.textColor

/**
 * 订阅入口卡片：说明购买、续订与取消订阅的途径。
 */
@Composable
fun BillingEntryCard(googlePlayBilling: Boolean, onOpen: () -> Unit) {
    // The 8dp spacing separates the heading, the channel-specific explanation and the action
    // button.
    Column(
        Modifier.padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = localizedString("管理订阅", "Manage subscription"),
            fontWeight = FontWeight.Medium,
            color = mutedTextColor(),
        )
        // googlePlayBilling picks the explanation. When it is true, the text points to the billing
        // page for purchase and to Google Play for cancellation. When it is false, it says the app
        // only shows subscription status and leaves purchase, renewal and cancellation to the app
        // store or support.
        Text(
            text = if (googlePlayBilling) {
                localizedString(
                    "购买或续订请前往充值页；取消订阅请到 Google Play「订阅管理」操作，到期前权益保持。",
                    "To purchase or renew, open the billing page; to cancel, manage it in Google Play subscriptions. Benefits stay until expiry.",
                )
            } else {
                localizedString(
                    "当前渠道在应用内仅展示订阅状态；购买、续订与取消请通过对应应用商店或联系客服处理。",
                    "This channel only displays subscription status in-app; purchase, renewal, and cancellation are handled via the corresponding app store or support.",
                )
            },
            color = textColor(),
            style = MaterialTheme.typography.bodySmall,
        )
        // The button appears whatever googlePlayBilling is. It only forwards the click to onOpen,
        // so what happens on a channel other than Google Play is up to the caller.
        Button(onClick = onOpen) {
            Text(
                text = billingEntryActionLabel(),
                color = textColor(),
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

/**
 * 设备预设选项：类型图标、类型名称、预设名称与选择状态。
 */
@Composable
fun DevicePresetOptionContent(preset: DevicePairingPreset, selected: Boolean) {
    // The middle column takes weight 1f, so it absorbs the leftover width and the trailing status
    // text keeps its space next to the chip.
    Row(
        Modifier.padding(horizontal = 14.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        DeviceTypeChip(preset.type)
        Column(
            Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            // Only the exact strings "watch" and "glasses" get their own labels. Any other type
            // value, including an unknown one, is shown as Recorder.
            val typeLabel = when (preset.type) {
                "watch" -> localizedString("手表", "Watch")
                "glasses" -> localizedString("眼镜", "Glasses")
                else -> localizedString("录音设备", "Recorder")
            }
            // The label and the preset name are each capped at one line with an ellipsis, so a
            // long name cannot make this row taller than the others.
            Text(
                text = typeLabel,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Text(
                text = preset.name,
                color = textColor(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // One selected flag drives the trailing text, its color and its weight together: accent
        // and Medium for "Selected", plain text color and Normal for "Choose".
        Text(
            text = if (selected) localizedString("已选", "Selected") else localizedString("选择", "Choose"),
            color = if (selected) accentColor() else textColor(),
            fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * 设备目录选项：预设名称、说明文字与操作标签。
 */
@Composable
fun DeviceCatalogOptionContent(item: SmartDeviceCatalogItem, selected: Boolean) {
    Row(
        Modifier.padding(horizontal = 14.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Unlike the preset option, the catalog row shows no type label, only the chip, and leads
        // with the preset name.
        DeviceTypeChip(item.preset.type)
        Column(
            Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(3.dp),
        ) {
            Text(
                text = item.preset.name,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // The description may wrap to two lines before it is cut off with an ellipsis.
            Text(
                text = localizedString(item.descriptionZh, item.descriptionEn),
                color = textColor(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // When selected, "Selected" replaces the item's own action wording. Otherwise the text
        // comes from actionZh or actionEn, so each catalog item can carry a different call to
        // action.
        Text(
            text = if (selected) {
                localizedString("已选", "Selected")
            } else {
                localizedString(item.actionZh, item.actionEn)
            },
            color = if (selected) accentColor() else textColor(),
            fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * 进度阶段标签，进行中时追加省略号。
 */
@Composable
fun ProgressStageLabel(stage: ProgressStage, inProgress: Boolean) {
    // The ellipsis is added after localization, so it is the same in both languages. For example,
    // a stage whose label is "Upload" renders as "Upload…" while inProgress is true and as
    // "Upload" when it is false.
    Text(text = localizedString(stage.labelZh, stage.labelEn) + if (inProgress) "…" else "")
}

/**
 * 引导页角色选项：图标、标题与副标题。
 */
@Composable
fun OnboardingPersonaContent(persona: OnboardingPersona, selected: Boolean) {
    Row(
        Modifier.padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 34dp tile has 12dp rounded corners. It is filled with BrandAccent when selected and
        // with white at 10% alpha otherwise.
        Box(
            Modifier
                .size(34.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(if (selected) BrandAccent else Color.White.copy(alpha = 0.1f)),
            contentAlignment = Alignment.Center,
        ) {
            // The icon tint changes to a fixed dark color while the tile is selected, so the icon
            // stays visible on the accent fill. Otherwise it uses BrandTextPrimary.
            ThemedIcon(
                persona.icon,
                Modifier.size(18.dp),
                if (selected) Color(0xFF02121F) else BrandTextPrimary,
                null,
            )
        }
        Column(
            Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(2.dp),
        ) {
            // The persona text uses the fixed brand colors and font sizes rather than the theme
            // color helpers, so it does not change with selection. Only the icon tile shows the
            // selected state.
            Text(
                text = localizedString(persona.titleZh, persona.titleEn),
                color = BrandTextPrimary,
                fontSize = TitleFontSize,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Text(
                text = localizedString(persona.subtitleZh, persona.subtitleEn),
                color = BrandTextSecondary,
                fontSize = SubtitleFontSize,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * 对话消息：发送方标签与消息正文。
 */
@Composable
fun ChatMessageContent(message: ChatMessage, fromUser: Boolean) {
    Column(
        Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // The user's label is localized ("我" or "Me"). The other side is always the literal "AI"
        // in both languages.
        Text(
            text = if (fromUser) localizedString("我", "Me") else "AI",
            color = if (fromUser) accentColor() else textColor(),
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.labelMedium,
        )
        // The message body has no line limit, so long messages wrap in full instead of being cut
        // off.
        Text(
            text = message.text,
            color = mutedTextColor(),
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * The category title is shown as is, without localizedString. Selection changes only the color,
 * between accent and muted, while the weight stays Medium.
 */
@Composable
fun NoteCategoryTab(category: NoteCategory, selected: Boolean) {
    Text(
        text = category.title,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        color = if (selected) accentColor() else mutedTextColor(),
        fontWeight = FontWeight.Medium,
    )
}

/**
 * The filter tab matches the category tab except for 14dp horizontal padding and a fixed 13sp font
 * size. Its title is not localized either.
 */
@Composable
fun NoteFilterTab(filter: NoteFilter, selected: Boolean) {
    Text(
        text = filter.title,
        modifier = Modifier.padding(horizontal = 14.dp, vertical = 8.dp),
        color = if (selected) accentColor() else mutedTextColor(),
        fontSize = 13.sp,
        fontWeight = FontWeight.Medium,
    )
}
