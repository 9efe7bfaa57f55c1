/*
 * Keeps a capped, newest-first account event log as one JSON file,
 * offline_cache/account_history.json, in the app's files directory. Each call sets the directory
 * first. addEntry reads through loadEntries, puts the new event in front and rewrites the whole
 * file. After an add or clear, lastSaved takes the current time, so Compose readers of that state
 * can recompose and reload.
 */
package app.storage

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import java.io.File

object AccountHistoryStore {
    private val json = Json { ignoreUnknownKeys = true; prettyPrint = false }
    internal var cacheDir: File? = null
    val lastSaved: MutableState<Long> = mutableStateOf(0L)
    fun ensureCacheDir(context: Context) {
        cacheDir = File(context.filesDir, "offline_cache").apply { mkdirs() }
    }

    fun loadEntries(context: Context): List<AccountHistoryEntry> {
        ensureCacheDir(context)
        val file = cacheDir?.let { File(it, "account_history.json") } ?: return emptyList()
        // A missing or unreadable file gives an empty string, which the blank check below turns
        // into an empty list.
        val raw = runCatching { (if (file.exists()) file else null)?.readText(Charsets.UTF_8) }.getOrNull().orEmpty()
        if (raw.isBlank()) return emptyList()
        return runCatching { json.decodeFromString(ListSerializer(AccountHistoryEntry.serializer()), raw) }
            .getOrElse { emptyList() }
            .sortedByDescending { it.createdAt }
    }

    fun addEntry(context: Context, type: String?, message: String?) {
        ensureCacheDir(context)
        val entries = loadEntries(context)
        val next = buildList {
            add(
                AccountHistoryEntry(
                    id = "${type}_${System.currentTimeMillis()}",
                    type = type,
                    message = message,
                    createdAt = System.currentTimeMillis()
                )
            )
            addAll(entries)
        }.take(120)
        val file = cacheDir?.let { File(it, "account_history.json") }
        if (file != null) {
            runCatching {
                file.writeText(json.encodeToString(ListSerializer(AccountHistoryEntry.serializer()), next), Charsets.UTF_8)
            }
        }
        lastSaved.value = System.currentTimeMillis()
    }

    /** Empties the history: its file goes and observers see the change. */
    fun clear(context: Context) {
        ensureCacheDir(context)
        cacheDir?.let { File(it, "account_history.json") }?.delete()
        lastSaved.value = System.currentTimeMillis()
    }
}
