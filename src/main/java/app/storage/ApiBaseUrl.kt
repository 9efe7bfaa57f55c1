/*
 * Turns user-entered server addresses into API base URLs that always carry a scheme and end in
 * "api/v1/"; baseUrl starts from the default address.
 */
package app.storage

object ApiBaseUrl {
    var baseUrl: String = normalizeBaseUrl("https://api.app-backend.example/api/v1/")

    fun normalizeBaseUrl(value: String): String {
        val raw = value.trim().ifBlank { "https://api.app-backend.example/api/v1/" }
        val schemed = when {
            raw.startsWith("http://") || raw.startsWith("https://") -> raw
            else -> "http://$raw"
        }
        val trailingSlash = if (schemed.endsWith("/")) schemed else "$schemed/"
        return if (trailingSlash.endsWith("api/v1/")) trailingSlash else trailingSlash.trimEnd('/') + "/api/v1/"
    }

    /** The name that the server-address setting (ShareActions) calls. */
    fun normalize(value: String): String = normalizeBaseUrl(value)
}
