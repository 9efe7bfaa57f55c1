@file:JvmMultifileClass
@file:JvmName("NoteSupportKt")

package app.storage

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import java.util.Locale

// The app's texts in its two languages (the "language" setting: "zh", "en" or "system"), moved
// here from NoteSupport.kt so that they build apart from its notification and worker parts.

internal fun Context.pickLocalizedText(zh: String, en: String): String {

    val saved = getSharedPreferences("app_settings", Context.MODE_PRIVATE).getString("language", "system") ?: "system"

    // "system" or any unknown value falls back to the device language; only "en" gives English.
    val useEn = when (saved) {
        "en" -> true
        "zh" -> false
        else -> Locale.getDefault().language.equals("en", ignoreCase = true)
    }

    return if (useEn) en else zh

}

@JvmName("pickLocalizedTextFor")
internal fun pickLocalizedText(context: Context, zh: String, en: String): String = context.pickLocalizedText(zh, en)

internal fun localizedString(context: Context, zh: String, en: String): String = context.pickLocalizedText(zh, en)


@Composable
internal fun localizedString(zh: String, en: String): String {

    val context = LocalContext.current

    val saved = AppSettings.getLanguage()

    val localeListTag = LocalConfiguration.current.locales.toLanguageTags()

    // Keyed on the saved language and the system locales, so a change to either reads the
    // preference again.
    return remember(saved, localeListTag, zh, en) {

        val prefs = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE)

        when (prefs.getString("language", "system") ?: "system") {
            "en" -> true
            "zh" -> false
            else -> Locale.getDefault().language.equals("en", ignoreCase = true)
        }.let { if (it) en else zh }

    }

}

/** The same texts reached as members, as some screens name them. */
object LocalizedText {
    @JvmStatic @Composable fun localizedString(zh: String, en: String): String = app.storage.localizedString(zh, en)

    @JvmStatic @Composable fun of(zh: String, en: String): String = app.storage.localizedString(zh, en)

    @JvmStatic @Composable fun text(zh: String, en: String): String = app.storage.localizedString(zh, en)

    @JvmStatic fun pick(context: Context, zh: String, en: String): String = context.pickLocalizedText(zh, en)
}
