/*
 * Scans every local note that has audio and decides for each whether its audio files may be
 * deleted while its transcript is kept, then deletes them and records the run. Notes pass through
 * three stages: each becomes a LocalAudioArchiveCandidate holding an AudioRetentionSnapshot, the
 * snapshot goes through ordered keep rules to pick an AudioRetentionDecision, and only
 * ArchiveAudioKeepTranscript plans reach the deletion loop, which runs inside a database
 * transaction. The resulting counts drive a refresh of the cached notes.json and a run record
 * added to a history of at most 20 entries in shared preferences. The only value returned is
 * Result.success().
 */
package com.altalio.app.worker

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import android.content.Context
import android.util.Log
import app.data.local.ArchiveCounts
import app.data.local.ModelComparator
import app.data.local.NoteLocalStore
import app.data.local.OfflineStore
import app.storage.AudioRetentionHistory
import app.storage.AudioRetentionRunRecord
import app.storage.AudioRetentionSnapshot
import app.storage.LocalAudioArchiveCandidate
import app.storage.LocalAudioArchivePlan
import app.storage.AudioRetentionDecision
import app.storage.SortComparator
import app.storage.isValidMediaSource
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.encodeToString
import java.util.Locale

class AudioRetentionWorker(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val context = applicationContext
        OfflineStore.attachContext(context)
        // now is read once, so the age test, the createdAt fallback and the run record all use the
        // same instant.
        val now = System.currentTimeMillis()
        val database = NoteLocalStore.openWritableDatabase()
        // When no writable database opens, nothing is scanned or deleted, and only a default
        // ArchiveCounts is recorded.
        val result = if (database != null) {
            val candidates = ArrayList<LocalAudioArchiveCandidate>()
            for (note in NoteLocalStore.getNotesByScope("everything")) {
                // Both audio fields are collected and deduplicated. A note with neither never
                // becomes a candidate and is not counted in scanned.
                val audioRefs = listOfNotNull(note.audioUrl, note.audioUrlSnake).distinct()
                if (audioRefs.isEmpty()) continue
                val noteId = note.id
                // Age falls back from createdAt to updatedAt to now, so a note with no parseable
                // timestamp counts as fresh and is kept.
                val createdAt = NoteLocalStore.parseTimestamp(note.createdAt)
                    ?: NoteLocalStore.parseTimestamp(note.updatedAt)
                    ?: now
                // The match is on substrings in tags or marker text: "突破" exactly, or
                // "breakthrough" in any case.
                val hasBreakthrough = note.tags.any { it.contains("突破") || it.contains("breakthrough", ignoreCase = true) } ||
                    note.markers.any {
                        it.text?.contains("突破") == true || it.text?.contains("breakthrough", ignoreCase = true) == true
                    }
                val embeddedFlashcards = note.aiResults.count {
                    it.cardType == "flashcard" || it.actionId.contains("flashcard", ignoreCase = true)
                }
                // Stored results also match on resultJson text. Embedded and stored counts are
                // summed, so a single match in either source makes the note a learning anchor.
                val storedFlashcards = NoteLocalStore.getAiActionResults(note.id).count {
                    it.cardType == "flashcard" || it.actionId.contains("flashcard", ignoreCase = true) ||
                        it.resultJson?.contains("flashcard", ignoreCase = true) == true
                }
                // Lowercased with Locale.ROOT, so a status such as "QUEUED" matches the set
                // whatever the device locale is.
                val status = note.status.lowercase(Locale.ROOT)
                val pendingUpload = status in setOf("queued", "pending", "uploading", "local_pending", "pending_upload") ||
                    note.tags.any { it.contains("待上传") || it.contains("pending upload", ignoreCase = true) }
                val hasTranscript = !note.cleanText.isNullOrBlank() || !note.rawText.isNullOrBlank() ||
                    note.segments.any { it.text.isNotBlank() || !it.translatedText.isNullOrBlank() }
                val snapshot = AudioRetentionSnapshot(
                    createdAt,
                    note.audioDuration,
                    hasBreakthrough,
                    embeddedFlashcards + storedFlashcards,
                    pendingUpload,
                    note.isPinned,
                    hasTranscript,
                )
                candidates.add(LocalAudioArchiveCandidate(noteId, audioRefs, snapshot))
            }

            val plans = ArrayList<LocalAudioArchivePlan>()
            for (candidate in candidates) {
                // References are trimmed and filtered by isValidMediaSource. A candidate with none
                // left gets no plan but still counts toward scanned.
                val localRefs = candidate.audioReferences
                    .mapNotNull { ref -> ref.trim().takeIf { isValidMediaSource(it) } }
                    .distinct()
                if (localRefs.isEmpty()) continue
                val snapshot = candidate.snapshot
                // Rules are checked top to bottom and the first match wins, so archiving needs
                // every keep rule to fail. Example: a 40-day-old, 3600-second note that is not
                // pending, pinned, flashcard-linked or marked as a breakthrough, and that has a
                // transcript, gets ArchiveAudioKeepTranscript. The same note at 1200 seconds stops
                // at KeepShortAudio. A null duration counts as 0, and a future createdAt is
                // clamped to age 0, so both are kept.
                val decision = when {
                    // Audio younger than 30 days is always kept.
                    (now - snapshot.createdAtMillis).coerceAtLeast(0L) < 2592000000L -> AudioRetentionDecision.KeepFresh
                    (snapshot.durationSeconds ?: 0) < 1800 -> AudioRetentionDecision.KeepShortAudio
                    snapshot.pendingUpload -> AudioRetentionDecision.KeepPendingUpload
                    snapshot.pinnedOrFavorite -> AudioRetentionDecision.KeepPinned
                    snapshot.hasBreakthrough || snapshot.linkedFlashcardCount > 0 -> AudioRetentionDecision.KeepLearningAnchor
                    snapshot.hasTextTranscript -> AudioRetentionDecision.ArchiveAudioKeepTranscript
                    else -> AudioRetentionDecision.KeepUntilTranscriptReady
                }
                // Only this decision produces a plan; every keep decision leaves the note
                // untouched.
                if (decision == AudioRetentionDecision.ArchiveAudioKeepTranscript) {
                    plans.add(LocalAudioArchivePlan(candidate.noteId, localRefs, decision))
                }
            }

            if (plans.isEmpty()) {
                ArchiveCounts(scanned = candidates.size)
            } else {
                var archived = 0
                var deleted = 0
                var missing = 0
                var skipped = 0
                database.beginTransaction()
                try {
                    for (plan in plans) {
                        // Notes are re-read by id inside the transaction, and one that no longer
                        // exists is skipped without being counted.
                        val note = NoteLocalStore.getNoteById(plan.noteId) ?: continue
                        // References that resolve to no local file are dropped, and distinctBy on
                        // absolutePath makes two references to the same file count and delete only
                        // once.
                        val files = plan.audioReferences
                            .mapNotNull { NoteLocalStore.resolveLocalFile(it) }
                            .distinctBy { it.absolutePath }
                        var changed = false
                        for (file in files) {
                            // Files outside the app's own storage are never touched.
                            if (!NoteLocalStore.isInAllowedRoot(file)) {
                                skipped++
                                continue
                            }
                            // An already-missing file still marks the note changed, so a note
                            // whose audio is already gone is archived too.
                            if (!file.exists()) {
                                missing++
                                changed = true
                                continue
                            }
                            // A directory or a failed delete touches no counter and leaves changed
                            // false. Skipped external files do the same, so a note with only such
                            // files is not archived.
                            if (file.isFile && file.delete()) {
                                deleted++
                                changed = true
                            }
                        }
                        if (changed) {
                            NoteLocalStore.archiveAudioNote(database, note)
                            archived++
                        }
                    }
                    // Reached only if no plan throws; otherwise endTransaction in finally rolls
                    // back the archiveAudioNote updates made so far.
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                ArchiveCounts(candidates.size, archived, deleted, missing, skipped)
            }
        } else {
            ArchiveCounts()
        }

        val archived = result.archived
        // notes.json is rewritten only when at least one note was archived. A null cache file or a
        // failed write is ignored.
        if (archived > 0) {
            val notes = NoteLocalStore.getNotesByScope("everything").sortedWith(ModelComparator(2))
            runCatching { OfflineStore.cacheFile("notes.json")?.let { it.writeText(OfflineStore.json.encodeToString(notes)) } }
        }

        val record = AudioRetentionRunRecord(
            now,
            result.scanned,
            result.archived,
            result.deleted,
            result.missing,
            result.skipped,
        )
        // A failing require throws out of doWork before the history is saved.
        require(record.runAtMillis >= 0L) { "runAtMillis must be non-negative" }
        require(record.scannedNotes >= 0) { "scannedNotes must be non-negative" }
        require(record.archivedNotes >= 0) { "archivedNotes must be non-negative" }
        require(record.deletedFiles >= 0) { "deletedFiles must be non-negative" }
        require(record.missingFiles >= 0) { "missingFiles must be non-negative" }
        require(record.skippedExternalFiles >= 0) { "skippedExternalFiles must be non-negative" }
        // The new record goes first, so distinctBy on runAtMillis keeps it over a stored record
        // with the same time. take(20) then caps the sorted history at 20 entries.
        val records = (listOf(record) + AudioRetentionHistory.loadHistory(context))
            .distinctBy { it.runAtMillis }
            .sortedWith(SortComparator(2))
            .take(20)
        // apply writes the whole list back asynchronously, replacing the previous records_json.
        context.applicationContext
            .getSharedPreferences("audio_retention_history", Context.MODE_PRIVATE)
            .edit()
            .putString("records_json", AudioRetentionHistory.json.encodeToString(ListSerializer(AudioRetentionRunRecord.Companion.serializer()), records))
            .apply()

        // A log line is written only for runs that archived something.
        if (archived > 0) {
            Log.i(
                "AudioRetentionWorker",
                "local audio archive completed archived=$archived deleted=${result.deleted} missing=${result.missing}",
            )
        }
        return Result.success()
    }
}
