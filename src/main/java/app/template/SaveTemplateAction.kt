/*
 * Sends the edited draft to the repository as an update of templateId and reports the result
 * through shared Compose state. It builds its fields the same way as CreateTemplateAction: a blank
 * category becomes "custom" and a blank description becomes null. It clears isSaving on both
 * success and failure. A server rejection writes the server message, or a bilingual fallback when
 * blank, into errorState. Otherwise onSaved runs. Thrown failures go to showErrorMessage.
 */
package app.template

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.storage.pickLocalizedText
import app.util.showErrorMessage
import kotlinx.coroutines.CoroutineScope

internal class SaveTemplateAction(
    private val scope: CoroutineScope,
    private val isSaving: MutableState<Boolean>,
    private val api: NoteRepository,
    private val templateId: String,
    private val draftState: MutableState<TemplateFormState>,
    private val onSaved: () -> Unit,
    private val context: Context,
    private val errorState: MutableState<String?>
) {

    suspend fun save() {
        this.isSaving.value = true
        runCatching {
            val draft = this.draftState.value
            val name = draft.name
            val category = if (draft.category.isBlank()) "custom" else draft.category
            val description = draft.description.ifBlank { null }
            val prompt = draft.prompt
            this.api.updateTemplate(templateId, name, category, description, prompt)
        }.onSuccess { response ->
            isSaving.value = false
            // A missing payload with a code other than -1 means the server rejected the request.
            val isServerError = (response.data == null) && (response.code != -1)
            if (isServerError) {
                val rawMessage = response.message
                val messageText = if (rawMessage.isBlank()) pickLocalizedText(context, "保存模板失败", "Failed to save template") else rawMessage
                errorState.value = messageText
                // Returning here skips onSaved, so the caller is not told the save worked when the
                // server rejected it.
                return@onSuccess
            }
            onSaved()
        }.onFailure { throwable ->
            this.isSaving.value = false
            // Passes the Chinese and English fallback texts, the exception message and errorState
            // to the shared error helper.
            context.showErrorMessage("保存模板失败", "Failed to save template", throwable.message, errorState)
        }
    }
}
