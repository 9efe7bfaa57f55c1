/*
 * Shared Json instance that skips unknown keys instead of failing.
 */
package app.ui.note

import kotlinx.serialization.json.Json

object JsonConfig {
    val json = Json { ignoreUnknownKeys = true }
}
