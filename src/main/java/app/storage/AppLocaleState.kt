package app.storage

import java.util.Locale

/** The locale of the app's language setting (AppSettings: "en", "zh" or the system's). */
object AppLocaleState {
    fun current(): Locale = when (AppSettings.getLanguage()) {
        "en" -> Locale.ENGLISH
        "zh" -> Locale.SIMPLIFIED_CHINESE
        else -> Locale.getDefault()
    }
}
