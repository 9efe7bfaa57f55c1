/*
 * Asks the server to translate the note and folds the result into the view model's state. The
 * request runs inside runCatching, so a thrown error becomes a failure value. The translating flag
 * is cleared before either outcome is handled. On success with a payload, each original segment
 * whose start and end match a returned segment takes that segment's translated text and language,
 * and a count message follows. A null payload or a thrown error shows a failure message instead.
 */
package app.ui.note

import com.altalio.app.data.model.SegmentDto
import kotlinx.coroutines.flow.update
import app.storage.localizedString as localized

/**
 * The view model supplies the repository, note id, UI state, context and message display;
 * targetLanguage is sent as the target_language value.
 */
class TranslateNoteAction(
    private val viewModel: NoteDetailViewModel,
    private val targetLanguage: String
) {
    suspend operator fun invoke() {
        val result = runCatching {
            viewModel.repo.api.translateNote(viewModel.noteId, mapOf("target_language" to targetLanguage)).data
        }
        // Clear the in-progress flag regardless of success/failure.
        viewModel.uiState.update { it.copy(translating = false) }
        result
            .onSuccess { data ->
                if (data != null) {
                    // Index the translated segments by their key and merge each
                    // translation onto the matching original segment.
                    viewModel.uiState.update { state ->
                        val note = state.note ?: return@update state
                        // associateBy keeps the last segment when two share a key.
                        val byKey = data.segments.associateBy { segmentKey(it) }
                        val merged = if (data.segments.isEmpty()) {
                            note.segments
                        } else {
                            note.segments.map { seg ->
                                val t = byKey[segmentKey(seg)]
                                // A match with a null or blank translation leaves the original
                                // segment, so an existing translation is not erased. Example:
                                // original (0.0, 1.5) and returned (0.0, 1.5) carrying text merge;
                                // returned (0.0, 1.6) matches nothing.
                                if (t != null && !t.translatedText.isNullOrBlank()) {
                                    seg.copy(
                                        translatedText = t.translatedText,
                                        translateLanguage = t.translateLanguage,
                                    )
                                } else {
                                    seg
                                }
                            }
                        }
                        state.copy(note = note.copy(segments = merged))
                    }
                    // The count comes from the server's translated field, not from how many
                    // segments were merged here.
                    viewModel.showMessage(
                        localized(viewModel.appContext, "已翻译 ${data.translated} 段", "Translated ${data.translated} segments"),
                    )
                } else {
                    viewModel.showMessage(localized(viewModel.appContext, "翻译失败", "Translation failed"))
                }
            }
            .onFailure { err ->
                viewModel.showMessage(localized(viewModel.appContext, "翻译失败：", "Translation failed: ") + (err.message ?: ""))
            }
    }
}

/** A segment's place in the note: its start and end time, which a translated segment keeps. */
private fun segmentKey(segment: SegmentDto) = segment.start to segment.end
