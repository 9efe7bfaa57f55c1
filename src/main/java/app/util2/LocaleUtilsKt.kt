/*
 * Converts settings values: it checks positive spans, maps stored language codes to a Locale, and
 * wraps a Context with the saved language.
 */
package app.util2

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/* Converts this [Int] to a [Long] representing a positive span. The span value should be higher than 0 */
val Int.positiveSpan: Long
    get(){
        // Zero and negative values throw, so 5 gives 5L but 0 fails.
        if (this <= 0){
            throw IllegalArgumentException("The span value should be higher than 0")
        }

        return this.toLong()
    }


/**
 * 字符串转Locale
 */
fun String.toLocale(): Locale {
    // Only exact codes match; any other code, such as "zh-CN", falls back to the current default.
    return when (this) {
        "zh" -> Locale.SIMPLIFIED_CHINESE
        "zh-TW" -> Locale.TRADITIONAL_CHINESE
        "en" -> Locale.ENGLISH
        "ja" -> Locale.JAPANESE
        else -> Locale.getDefault()
    }
}

/**
 * 带语言设置的Context包装器
 */
fun Context.applyLanguageContext(): Context {
    val sp = getSharedPreferences("app_settings", Context.MODE_PRIVATE)
    val languageCode = sp.getString("language", "system") ?: "system"

    // The fallback value "system" returns the receiver unchanged, so the device locale stays in
    // effect.
    if (languageCode == "system") {
        return this
    }

    val locale = languageCode.toLocale()
    Locale.setDefault(locale)

    val config = Configuration(resources.configuration)
    config.setLocale(locale)
    return createConfigurationContext(config)
}
