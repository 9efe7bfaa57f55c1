/*
 * Turns the free-form strings the recorder stores into display or typed values: language names or
 * codes into a localized language name, a second count into a minutes:seconds label, the current
 * time into an ISO-8601 stamp, and a microphone label into a MicSource.
 */
package app.util2

import android.content.Context
import app.storage.MicSource
import app.storage.pickLocalizedText
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 本地化语言名称，支持语言名称和语言代码。
 */
fun localizeLanguageName(context: Context, language: String): String {
    // A blank language falls back to Mandarin, and an unknown non-blank value such as "it" is
    // returned unchanged.
    return when (language) {
        "Mandarin", "zh",
        "普通话" -> pickLocalizedText(context, "普通话", "Mandarin")
        "Cantonese", "zh-Yue", "yue",
        "粤语" -> pickLocalizedText(context, "粤语", "Cantonese")
        "English", "en" -> pickLocalizedText(context, "English", "English")
        "French", "Français", "fr" -> pickLocalizedText(context, "Français", "French")
        "German", "Deutsch", "de" -> pickLocalizedText(context, "Deutsch", "German")
        "Japanese", "日本語", "ja" -> pickLocalizedText(context, "日本語", "Japanese")
        "Korean", "한국어", "ko" -> pickLocalizedText(context, "한국어", "Korean")
        "Spanish", "Español", "es" -> pickLocalizedText(context, "Español", "Spanish")
        "zh-CN", "zh-Hans" -> pickLocalizedText(context, "普通话", "Mandarin")
        else -> if (language.isBlank()) pickLocalizedText(context, "普通话", "Mandarin") else language
    }
}

fun formatDuration(totalSeconds: Int): String {
    // Minutes are not wrapped into hours, so 125 gives "02:05" and 3725 gives "62:05".
    return String.format("%02d:%02d", totalSeconds / 60, totalSeconds % 60)
}

fun currentIsoTimestamp(): String {
    // XXX adds the zone offset, for example +08:00.
    return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).format(Date())
}

fun parseMicSource(source: String): MicSource {
    // The exact enum constant name is tried first, then the Chinese or English labels, and any
    // other text falls back to PHONE_MIC.
    return runCatching { MicSource.valueOf(source) }
        .getOrNull()
        ?: when (source) {
            "耳机麦克风", "Headset mic" -> MicSource.WIRED_HEADSET
            "蓝牙麦克风", "Bluetooth mic" -> MicSource.BLUETOOTH
            else -> MicSource.PHONE_MIC
        }
}
