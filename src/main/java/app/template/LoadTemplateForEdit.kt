/*
 * Finds one template by id for the edit form and fills draftState from it. load() fetches the
 * whole template list and matches templateId against it. Missing description and prompt become
 * empty strings, and a missing category becomes "custom". Only user templates set editable to
 * true. A system template still fills the form but gets an error text. loadingState is set to true
 * after every branch.
 */
package app.template

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.storage.pickLocalizedText
import com.altalio.app.data.model.TemplateDto
import com.altalio.app.data.model.TemplateListResult
import kotlinx.coroutines.CoroutineScope

internal class LoadTemplateForEdit(
    private val scope: CoroutineScope,
    private val context: Context,
    private val api: NoteRepository,
    private val templateId: String,
    private val errorState: MutableState<String>,
    private val draftState: MutableState<TemplateFormState>,
    private val editable: MutableState<Boolean>,
    private val loadingState: MutableState<Boolean>
) {

    suspend fun load() {
        // Any failure while listing falls back to an empty list, so a network error ends in the
        // "Template not found" message.
        val items = runCatching {
            val result: TemplateListResult? = this.api.listTemplates().data
            result?.items ?: emptyList<TemplateDto>()
        }.getOrDefault(emptyList())
        val target = items.firstOrNull { it.id == templateId }
        if (target == null) {
            errorState.value = pickLocalizedText(context, "找不到该模板", "Template not found")
        } else if (target.isSystem) {
            draftState.value = TemplateFormState(
                target.name,
                target.description ?: "",
                target.category ?: "custom",
                target.prompt ?: ""
            )
            errorState.value = pickLocalizedText(context, "系统模板不可编辑", "System templates can't be edited")
        } else {
            draftState.value = TemplateFormState(
                target.name,
                target.description ?: "",
                target.category ?: "custom",
                target.prompt ?: ""
            )
            editable.value = true
        }
        loadingState.value = true
    }
}
