/*
 * Invoke only reloads the templates through loadTemplatesSuspend, with stateOut as the list target
 * and errorMessage as the error target. It must be called from a coroutine.
 */
package app.template

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.util.loadTemplatesSuspend
import com.altalio.app.data.model.TemplateDto

class TemplateSaveCoroutine(
    private val repository: NoteRepository,
    private val context: Context,
    private val stateOut: MutableState<List<TemplateDto>>,
    private val errorMessage: MutableState<String?>
) {
    suspend fun invoke() {
        loadTemplatesSuspend(
            repository = repository,
            context = context,
            stateOut = stateOut,
            errorMessageOut = errorMessage
        )
    }
}
