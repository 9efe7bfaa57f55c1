/*
 * Reads the stored list of past audio retention runs from private preferences and returns it
 * newest first, falling back to an empty list when nothing is stored or the stored JSON cannot be
 * decoded.
 */
package app.storage

import android.content.Context
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

object AudioRetentionHistory {
    /**
     * Ignoring unknown keys lets records saved with extra fields still decode.
     */
    val json = Json { ignoreUnknownKeys = true }

    fun loadHistory(context: Context): List<AudioRetentionRunRecord> {
        val appContext = context.applicationContext
        val prefs = appContext.getSharedPreferences("audio_retention_history", Context.MODE_PRIVATE)
        val raw = prefs.getString("records_json", null)?.takeIf { it.isNotBlank() } ?: return emptyList()
        // A missing or blank value returns early; a decode failure becomes an empty list.
        return runCatching { json.decodeFromString(ListSerializer(AudioRetentionRunRecord.Companion.serializer()), raw) }
            .getOrDefault(emptyList<AudioRetentionRunRecord>())
            .sortedByDescending { it.runAtMillis }
    }
}
