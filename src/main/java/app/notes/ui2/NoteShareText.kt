package app.notes.ui2

import androidx.compose.runtime.MutableState
import com.altalio.app.data.model.AiActionResultDto
import com.altalio.app.data.model.NoteDto

/** The note's own text: its cleaned text, else its raw text, else its summary (the first that isn't blank). */
internal fun noteContextText(noteState: MutableState<NoteDto?>): String = noteState.value?.let(::textOf).orEmpty()

private fun textOf(note: NoteDto): String = listOf(note.cleanText, note.rawText, note.summary).firstOrNull { !it.isNullOrBlank() }.orEmpty()

/** The note as it is shared or handed to the AI: its title, a blank line, then its text; empty for no note. */
internal fun buildShareText(note: NoteDto?): String {
    if (note == null) return ""
    val title = note.title.orEmpty().trim()
    val text = textOf(note).trim()
    return listOf(title, text).filter { it.isNotEmpty() }.joinToString("\n\n")
}

/** The newest result of each action, newest first. */
internal fun List<AiActionResultDto>.latestResultPerAction(): List<AiActionResultDto> =
    groupBy { it.actionId }.values
        .map { results -> results.maxBy { it.updatedAt ?: it.createdAt ?: "" } }
        .sortedByDescending { it.updatedAt ?: it.createdAt ?: "" }
