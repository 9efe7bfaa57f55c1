/*
 * Forwards each member's zh and en texts unchanged to one of two package-level helpers; @JvmStatic
 * also makes them static methods for Java callers.
 */
package app.storage

import android.content.Context
import androidx.compose.runtime.Composable

/** The same texts reached as members, as some screens name them. */
object LocalizedText {
    @JvmStatic @Composable fun localizedString(zh: String, en: String): String = app.storage.localizedString(zh, en)

    @JvmStatic @Composable fun of(zh: String, en: String): String = app.storage.localizedString(zh, en)

    @JvmStatic @Composable fun text(zh: String, en: String): String = app.storage.localizedString(zh, en)

    /**
     * Needs no composition, so it can be called from click handlers and coroutines.
     */
    @JvmStatic fun pick(context: Context, zh: String, en: String): String = context.pickLocalizedText(zh, en)

    @JvmStatic fun pickLocalizedText(context: Context, zh: String, en: String): String = context.pickLocalizedText(zh, en)
}
