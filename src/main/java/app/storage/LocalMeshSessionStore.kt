/*
 * Persists peer sessions as one JSON list string in private SharedPreferences. saveSession loads
 * the current list, merges one session into it and rewrites the whole list. Loads treat a missing,
 * blank or undecodable value as an empty list.
 */
package app.storage

import android.content.Context
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class LocalMeshSessionStore(
    context: Context,
) {
    private val preferences = context.applicationContext.getSharedPreferences(
        "local_mesh_peer_sessions",
        Context.MODE_PRIVATE,
    )

    @Synchronized
    fun loadSessions(): List<LocalMeshPeerSession> =
        parseSessions(preferences.getString(KEY_SESSIONS, null))

    /**
     * Synchronized so that two load-merge-write sequences on this instance cannot interleave and
     * lose an update.
     */
    @Synchronized
    fun saveSession(session: LocalMeshPeerSession) {
        val updated = mergeSessions(loadSessions(), session)
        writeSessions(updated)
    }

    fun writeSessions(sessions: List<LocalMeshPeerSession>) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a later load sees the new list.
        preferences.edit()
            .putString(
                KEY_SESSIONS,
                json.encodeToString(ListSerializer(LocalMeshPeerSession.serializer()), sessions),
            )
            .apply()
    }

    companion object {
        private const val KEY_SESSIONS = "sessions_json"

        /**
         * Extra fields in stored JSON are ignored instead of making decoding fail.
         */
        private val json = Json { ignoreUnknownKeys = true }

        // Decoding failures yield an empty list; validation runs on the decoded sessions outside that guard.
        internal fun parseSessions(rawValue: String?): List<LocalMeshPeerSession> =
            rawValue
                ?.takeIf { it.isNotBlank() }
                ?.let { serialized ->
                    runCatching {
                        json.decodeFromString(
                            ListSerializer(LocalMeshPeerSession.serializer()),
                            serialized,
                        )
                    }.getOrNull()
                }
                ?.onEach { session ->
                    validateSession(session)
                }
                .orEmpty()
    }
}
