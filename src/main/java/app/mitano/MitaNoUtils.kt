/*
 * Shared JSON settings and URL host parsing for clip extraction.
 */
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
            .substringAfterLast('@')
            .let { h -> if (h.startsWith('[')) h.substringBefore(']') + "]" else h.substringBefore(':') }
            .lowercase()
}
