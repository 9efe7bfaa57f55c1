/*
 * Wraps one template-application request as an object: the constructor captures the repository,
 * context, chosen template, input text and several Compose states, and invoke hands all of them to
 * generateNoteSuspend. The class keeps no state of its own beyond these references. Because invoke
 * suspends, it must be started from a coroutine.
 */
package app.template

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.util.generateNoteSuspend
import com.altalio.app.data.model.TemplateDto

class ApplyTemplateCoroutine(
    private val repository: NoteRepository,
    private val context: Context,
    private val selectedTemplate: TemplateDto,
    private val input: String,
    private val stateForTextState: MutableState<String?>,
    private val text: MutableState<String>,
    private val onOpenFormat: MutableState<String>,
    private val isImageLoading: MutableState<String?>,
    private val outputState: MutableState<String?>,
    private val statusState: MutableState<String?>
) {
    suspend fun invoke() {
        // Arguments are matched by name, not position. For example, isImageLoading fills the
        // errorMessageOut slot, and onOpenFormat fills selectedTemplateState.
        generateNoteSuspend(
            repository = repository,
            context = context,
            selectedTemplate = selectedTemplate,
            templateInput = input,
            templateTextState = stateForTextState,
            templateResultState = text,
            selectedTemplateState = onOpenFormat,
            errorMessageOut = isImageLoading,
            outputState = outputState,
            statusState = statusState
        )
    }
}
