/*
 * Supplies button label content chosen by an integer kind: 0 is Clear, 1 is Publish, 2 is a crop
 * label or a string resource, and any other value is Send. The busy flag switches each label to
 * its in-progress wording or styling.
 */
package app.ask

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.storage.pickLocalizedText
import app.util.ComposeComponents

class ActionButtonContent(
    private val kind: Int,
    private val context: Context,
    private val busy: Boolean,
) : @Composable (RowScope) -> Unit {
    /**
     * The two-argument form always selects kind 0, the Clear label, which is how AskAiSection
     * builds its button.
     */
    constructor(context: Context, busy: Boolean) : this(0, context, busy)

    @Composable
    override fun invoke(rowScope: RowScope) {
        when (kind) {
            // For Clear, busy changes only the text color, accent when busy and tertiary
            // otherwise. The wording stays the same.
            0 -> Text(
                pickLocalizedText(context, "清空", "Clear"),
                color = if (busy) ComposeComponents.accentColor() else ComposeComponents.tertiaryTextColor(),
            )
            1 -> Text(pickLocalizedText(context, if (busy) "发布中…" else "发布公开页", if (busy) "Publishing…" else "Publish"))
            // Only the busy case uses a fixed localized pair. Otherwise the label is the string
            // resource with that numeric id.
            2 -> Text(if (busy) pickLocalizedText(context, "裁切当前页", "Crop page") else stringResource(2131558665))
            else -> Text(pickLocalizedText(context, if (busy) "发送中" else "发送", if (busy) "Sending" else "Send"))
        }
    }
}
