/*
 * Saves one AI action result as a new note and writes a success or failure message into the shared
 * status state. The repository call is wrapped so that any exception becomes a status text rather
 * than escaping run.
 */
package app.notes.ui2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.storage.pickLocalizedText
import com.altalio.app.data.model.AiActionResultDto

class SaveResultAsNoteDuplicate(private val context: Context,
    private val repository: NoteRepository,
    private val result: AiActionResultDto,
    private val status: MutableState<String>
){
    suspend fun run(){
        // A failed save is reported in the status message instead of the saved message
        runCatching {
            // Arguments are the action title, then the result markdown twice.
            repository.createNote(
                result.actionTitle,
                result.resultMarkdown,
                result.resultMarkdown
            )
        }.onSuccess {
            val suffix = pickLocalizedText(context, "已另存为笔记", "Saved as a note")
            status.value = suffix
        }.onFailure { e ->
            val prefix = pickLocalizedText(context, "保存失败", "Save failed")
            // Falls back to toString when the exception has no message, so a message-less error
            // still shows its type.
            status.value = prefix + ": " + (e.message ?: e.toString())
        }
    }
}
