package app.mitano

import kotlinx.serialization.json.Json

object MitaNoUtils {
    val json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
    }

    fun extractHost(url: String): String =
        url.substringAfter("://", url)
            .substringBefore('/')
            .substringBefore('?')
            .substringBefore('#')
            .lowercase()
}
