package app.storage

import android.content.Context

/** One choice of a recording picker: the stored key and the label shown for it. */
data class LabeledOption(val key: String, val label: String)

/** The microphones a recording can use, keyed by their MicSource name. */
fun audioSourceOptions(context: Context): List<LabeledOption> = listOf(
    LabeledOption(MicSource.PHONE_MIC.name, context.pickLocalizedText("手机麦克风", "Phone mic")),
    LabeledOption(MicSource.WIRED_HEADSET.name, context.pickLocalizedText("耳机麦克风", "Headset mic")),
    LabeledOption(MicSource.BLUETOOTH.name, context.pickLocalizedText("蓝牙麦克风", "Bluetooth mic")),
)

/** The transcription languages, keyed as AppSettings stores them. */
fun languageOptions(context: Context): List<LabeledOption> = listOf(
    LabeledOption("zh-CN", context.pickLocalizedText("普通话", "Mandarin")),
    LabeledOption("yue", context.pickLocalizedText("粤语", "Cantonese")),
    LabeledOption("en", "English"),
    LabeledOption("ja", context.pickLocalizedText("日本語", "Japanese")),
    LabeledOption("ko", context.pickLocalizedText("한국어", "Korean")),
    LabeledOption("de", context.pickLocalizedText("Deutsch", "German")),
    LabeledOption("fr", context.pickLocalizedText("Français", "French")),
    LabeledOption("es", context.pickLocalizedText("Español", "Spanish")),
)
