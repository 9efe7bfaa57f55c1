package app.assistant

/** One headed section of a generated result. */
data class ResultSection(val title: String, val content: String)
