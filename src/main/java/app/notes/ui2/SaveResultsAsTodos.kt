package app.notes.ui2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.storage.pickLocalizedText
import com.altalio.app.data.model.AiActionResultDto

class SaveResultsAsTodos(private val items: List<String>,
    private val context: Context,
    private val repository: NoteRepository,
    private val title: String,
    private val result: AiActionResultDto,
    private val status: MutableState<String>
){

    suspend fun run(){
        var failed = 0
        for(item in items){
            // A failed save of one item is counted and the loop goes on
            runCatching {
                // Only the first 60 characters of the item become the body, and shorter items are
                // kept whole.
                val body = item.take(60)
                repository.saveNoteFromResult(body, title, result.resultMarkdown)
            }.onFailure { failed++ }
        }
        val suffix = pickLocalizedText(context, "已保存为待办", "Saved as todos")
        status.value = if (failed == 0) suffix else pickLocalizedText(
            context,
            "已保存 ${items.size - failed}/${items.size} 个待办",
            "Saved ${items.size - failed} of ${items.size} todos"
        )
    }
}
