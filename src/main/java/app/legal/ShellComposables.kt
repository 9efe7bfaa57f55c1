/*
 * Draws one of four small pieces of shell UI as parameterless composable lambdas, with the piece
 * chosen by the integer type fixed at construction. Callers use the shared companion instances,
 * and each invoke branches once on type. The back and assistant icons share the theme's icon size,
 * and every visible text goes through localizedString with Chinese and English forms.
 */
package app.legal

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.util.ComposeComponents
import app.storage.localizedString
import app.theme.ColorPalette
import app.theme.Dimens as PaddingDefaults
import app.theme.SpacingDefaults

/**
 * Type discriminator:
 *  0  topBarBackButton
 *  1  privacyUpdatedSnackbar
 *  2  creditsInsufficientSnackbar
 *  3  askAiButton   (also the catch-all for other types)
 */
class ShellComposables(val type: Int) : @Composable () -> Unit {
    /**
     * Each instance holds only its type, so one shared object per type serves every caller.
     */
    companion object {
        @JvmField val topBarBackButton = ShellComposables(0)
        @JvmField val privacyUpdatedSnackbar = ShellComposables(1)
        @JvmField val creditsInsufficientSnackbar = ShellComposables(2)
        @JvmField val askAiButton = ShellComposables(3)
    }

    @Composable
    override fun invoke() {
        when (type) {
            // Box centring the back icon
            0 -> Box(contentAlignment = Alignment.Center) {
                // The back icon carries a localized description, giving accessibility services a
                // label for it.
                ComposeComponents.AppIcon(
                    AssistantIcon.Back,
                    Modifier.size(PaddingDefaults.iconSize),
                    ComposeComponents.iconTintColor(),
                    localizedString("返回", "Back"),
                )
            }
            // Bare Text with no colour or style, so it takes the colour and text style of whatever
            // surrounds it.
            1 -> Text(localizedString("隐私政策已更新", "Privacy policy updated"))
            2 -> Text(localizedString("积分不足", "Insufficient credits"))
            // askAiButton. Row: assistant icon, spacer, label. Only the row gets the padding.
            else -> Row(modifier = Modifier.padding(horizontal = 18.dp), verticalAlignment = Alignment.CenterVertically) {
                // A null description leaves the adjacent text as the row's only label.
                ComposeComponents.AppIcon(AssistantIcon.Assistant, Modifier.size(PaddingDefaults.iconSize), ColorPalette.assistantIconColor, null)
                Spacer(Modifier.width(8.dp))
                // With maxLines = 1 a long translation is cut off instead of making the row
                // taller.
                Text(
                    localizedString("闪问 AI", "Ask AI"),
                    color = ComposeComponents.secondaryTextColor(),
                    fontSize = SpacingDefaults.labelFontSize,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                )
            }
        }
    }
}
