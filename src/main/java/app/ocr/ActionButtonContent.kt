/*
 * Supplies the inner content of an action button as a composable lambda that takes a RowScope, the
 * Composer and its changed flags. Each instance keeps a kind fixed at construction. invoke maps
 * kind 0, kind 1 and any other value to one of three string resources and emits a single Text with
 * default styling. The companion holds one shared instance per kind, so callers reuse these
 * objects instead of allocating new lambdas.
 */
package app.ocr

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import app.util.Text
import app.util2.StringResources

class ActionButtonContent(@JvmField val kind: Int) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(
        scope: RowScope,
        content: Composer,
        changed: Int
    ) {
        // Kind 2 (OUTLINED_SECOND) and any kind other than 0 or 1 reach the else branch, so they
        // all show the same third string.
        when (kind) {
            0 -> {
                // When changed masked by 0x11 equals 16 and content.skipping is true, the text is not
                // emitted and content.skipToGroupEnd() runs instead. Every branch repeats this check.
                if ((changed and 0x11) == 16 && content.skipping) {
                    content.skipToGroupEnd()
                } else {
                    Text(
                        StringResources.getString(2131558674, content), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, null, content, 0, 0, 131070
                    )
                }
            }
            1 -> {
                if ((changed and 0x11) == 16 && content.skipping) {
                    content.skipToGroupEnd()
                } else {
                    Text(
                        StringResources.getString(2131558676, content), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, null, content, 0, 0, 131070
                    )
                }
            }
            else -> {
                if ((changed and 0x11) == 16 && content.skipping) {
                    content.skipToGroupEnd()
                } else {
                    Text(
                        StringResources.getString(2131558861, content), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                        0, null, null, content, 0, 0, 131070
                    )
                }
            }
        }
    }

    companion object {
        @JvmField
        val OUTLINED_FIRST = ActionButtonContent(0)

        @JvmField
        val FILLED = ActionButtonContent(1)

        @JvmField
        val OUTLINED_SECOND = ActionButtonContent(2)
    }
}
