package app.util

import android.content.Context
import app.storage.pickLocalizedText

/** The text for the app's language, or [en] when the text given for that language is empty. */
fun localizedTextOrDefault(context: Context, zh: String, en: String): String =
    pickLocalizedText(context, zh, en).ifEmpty { en }
