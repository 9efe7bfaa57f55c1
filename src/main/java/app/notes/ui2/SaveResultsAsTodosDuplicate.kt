package app.notes.ui2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.storage.pickLocalizedText
import com.altalio.app.data.model.AiActionResultDto

class SaveResultsAsTodosDuplicate(private val items: List<String>,
    private val context: Context,
    private val repository: NoteRepository,
    private val title: String,
    private val result: AiActionResultDto,
    private val status: MutableState<String>
){

    suspend fun run(){
        var failed = false
        for(item in items){
            // A failed save of one item is recorded and the loop goes on
            runCatching {
                // The body is cut to at most 60 characters.
                val body = item.take(60)
                repository.saveNoteFromResult(body, title, result.resultMarkdown)
            }.onFailure { failed = true }
        }
        val suffix = pickLocalizedText(context, "已保存为待办", "Saved as todos")
        // One failure among many successes still gives the bare failure message with no count, and
        // an empty list gives success.
        status.value = if (failed) pickLocalizedText(context, "保存失败", "Save failed") else suffix
    }
}
