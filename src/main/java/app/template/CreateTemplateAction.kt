/*
 * Sends the current template draft to the repository as a new template and reports the result
 * through shared Compose state. create() sets isSaving, builds the request from draftState and
 * clears isSaving again on every outcome. A blank category is sent as "custom" and a blank
 * description as null. A server rejection puts the server message into errorState, or a string
 * resource when that message is blank. Otherwise onSuccess runs. Thrown failures become a friendly
 * message in errorState.
 */
package app.template

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.util.ComposeComponents
import com.altalio.app.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class CreateTemplateAction(
    private val scope: CoroutineScope,
    private val isSaving: MutableState<Boolean>,
    private val api: NoteRepository,
    private val draftState: MutableState<TemplateFormState>,
    private val onSuccess: () -> Unit,
    private val context: Context,
    private val errorState: MutableState<String?>
) {

    suspend fun create() {
        this.isSaving.value = true
        runCatching {
            val draft = this.draftState.value
            val name = draft.name
            val category = if (draft.category.isBlank()) "custom" else draft.category
            val description = draft.description.ifBlank { null }
            val prompt = draft.prompt
            this.api.createTemplate(name, category, description, prompt)
        }.onSuccess { response ->
            isSaving.value = false
            // A missing payload with a code other than -1 means the server rejected the request.
            val isServerError = (response.data == null) && (response.code != -1)
            if (isServerError) {
                val rawMessage = response.message
                val messageText = if (rawMessage.isBlank()) this.context.getString(R.string.compose_text_senseivoice_templates_fail_save_replace) else rawMessage
                errorState.value = messageText
            } else onSuccess()
        }.onFailure { throwable ->
            isSaving.value = false
            // runCatching also catches the coroutine's CancellationException, so it is rethrown
            // here to keep cancellation working instead of showing it as an error; isSaving has
            // already been cleared.
            if (throwable is CancellationException) throw throwable
            // Any other exception from the request is shown through toFriendlyMessage, with the retry
            // text as fallback.
            errorState.value = ComposeComponents.toFriendlyMessage(throwable.message, context.getString(R.string.try_again))
        }
    }
}
