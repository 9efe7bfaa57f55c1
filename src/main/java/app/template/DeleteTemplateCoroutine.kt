/*
 * Deletes one template by its id through the repository and then reloads the whole template list
 * into stateOut. If deleteTemplate throws, runCatching catches the exception and showErrorMessage
 * reports it through errorMessage, so the list is not reloaded.
 */
package app.template

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.util.loadTemplatesSuspend
import app.util.showErrorMessage
import com.altalio.app.data.model.TemplateDto

/**
 * Declaring errorMessage as MutableState<in String> lets callers pass a MutableState<String?> or
 * any state whose type is a supertype of String.
 */
class DeleteTemplateCoroutine(
    private val repository: NoteRepository,
    private val deleteTemplate: TemplateDto,
    private val stateOut: MutableState<List<TemplateDto>>,
    private val context: Context,
    private val errorMessage: MutableState<in String>
) {
    suspend fun invoke() {
        runCatching {
            repository.deleteTemplate(deleteTemplate.id)
        }.onSuccess {
            // This reload sits inside onSuccess, which runs outside the runCatching block, so any
            // exception thrown by loadTemplatesSuspend propagates to the caller.
            loadTemplatesSuspend(
                repository = repository,
                context = context,
                stateOut = stateOut,
                errorMessageOut = errorMessage
            )
        }.onFailure { throwable ->
            context.showErrorMessage(
                titleZh = "\u5220\u9664\u6A21\u677F\u5931\u8D25",
                titleEn = "Failed to delete template",
                message = throwable.message,
                errorMessageOut = errorMessage
            )
        }
    }
}
