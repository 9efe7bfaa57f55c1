/*
 * Deletes the AI result for each listed item under one key through the repository, then reloads
 * that key's results from OfflineStore into status and sets a deletion message.
 */
package app.notes.ui2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.local.OfflineStore
import app.data.repository.NoteRepository
import app.storage.pickLocalizedText

class DeleteResults(private val items: List<String>,
    private val key: String,
    private val context: Context,
    private val repository: NoteRepository,
    private val status: MutableState<Any>,
    private val message: MutableState<String>
){

    suspend fun run(){
        for(item in items){
            repository.deleteAiResult(key, item)
        }
        // Runs only after every delete returns, so a delete that throws leaves both states
        // unchanged.
        status.value = OfflineStore.getAiResults2(key)
        message.value = pickLocalizedText(context, "已删除结果", "Result deleted")
    }
}
