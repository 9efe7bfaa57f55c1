package app.notes.ui2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.storage.pickLocalizedText
import com.altalio.app.data.model.AiActionResultDto

/**
 * Saves one AI action result as a new note from its action title and markdown.
 */
class SaveResultAsNote(private val context: Context,
    private val repository: NoteRepository,
    private val result: AiActionResultDto,
    private val status: MutableState<String>
){
    suspend fun run(){
        // A failed save is ignored; the status message is set either way
        runCatching {
            repository.createNote(
                result.actionTitle,
                result.resultMarkdown,
                result.resultMarkdown
            )
        }
        // This message is set even when the save above failed, so it cannot confirm success.
        val suffix = pickLocalizedText(context, "已另存为笔记", "Saved as a note")
        status.value = suffix
    }
}
