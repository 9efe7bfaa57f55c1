/*
 * Refreshes systemTemplates so it holds only the system entries of the repository's full template
 * list.
 */
package app.template

import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import com.altalio.app.data.model.TemplateDto
import com.altalio.app.data.model.TemplateListResult
import kotlinx.coroutines.CoroutineScope

internal class SystemTemplatesLoader(
    private val scope: CoroutineScope,
    private val api: NoteRepository,
    private val systemTemplates: MutableState<List<TemplateDto>>
) {

    suspend fun load() {
        // Failures leave the current list untouched.
        runCatching {
            val result: TemplateListResult? = this.api.listTemplates().data
            // A null payload or null items becomes an empty list, so systemTemplates is cleared in
            // that case rather than kept.
            result?.items ?: emptyList<TemplateDto>()
        }.onSuccess { items ->
            systemTemplates.value = items.filter { it.isSystem }
        }
    }
}
