package app.notion.ui

import android.content.Context
import app.storage.pickLocalizedText

/** The name of a feedback category ("bug", "sync", "idea") as the feedback chips show it. */
fun feedbackLabel(context: Context, category: String): String = when (category) {
    "bug" -> pickLocalizedText(context, "问题", "Issue")
    "sync" -> pickLocalizedText(context, "同步", "Sync")
    else -> pickLocalizedText(context, "建议", "Idea")
}
