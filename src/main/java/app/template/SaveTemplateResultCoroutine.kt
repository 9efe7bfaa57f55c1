/*
 * Saves the current template result as a new note: it reads the title and content states, calls
 * createNote, stores the returned id and writes a status message. The errorMessage state carries
 * both outcomes, a success text on success and the showErrorMessage output on failure, so a
 * non-null value there does not by itself mean an error.
 */
package app.template

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.storage.pickLocalizedText
import app.util.showErrorMessage

class SaveTemplateResultCoroutine(
    private val repository: NoteRepository,
    private val titleState: MutableState<String>,
    private val context: Context,
    private val contentState: MutableState<String>,
    private val savedNoteIdState: MutableState<String?>,
    private val errorMessage: MutableState<String?>
) {
    suspend fun invoke() {
        runCatching {
            // A blank title, for example an empty string or only spaces, is replaced by a
            // localized default chosen by pickLocalizedText.
            val templateTitle = titleState.value.ifBlank { context.pickLocalizedText("\u6A21\u677F\u7ED3\u679C", "Template result") }
            // The same contentState value is passed as both the second and third arguments of
            // createNote.
            val title = contentState.value
            val sourceText = contentState.value
            repository.createNote(templateTitle, title, sourceText)
        }.onSuccess { response ->
            savedNoteIdState.value = response.data?.id
            // A null data or id leaves savedNoteIdState null, and that selects the second message.
            val savedId = savedNoteIdState.value
            errorMessage.value = if (!savedId.isNullOrBlank()) {
                context.pickLocalizedText("\u5DF2\u4FDD\u5B58\u4E3A\u65B0\u7B14\u8BB0", "Saved as a new note")
            } else {
                context.pickLocalizedText("\u5DF2\u4FDD\u5B58\u6A21\u677F\u7ED3\u679C", "Template result saved")
            }
        }.onFailure { throwable ->
            context.showErrorMessage(
                titleZh = "\u4FDD\u5B58\u6A21\u677F\u7ED3\u679C\u5931\u8D25",
                titleEn = "Failed to save template result",
                message = throwable.message,
                errorMessageOut = errorMessage
            )
        }
    }
}
