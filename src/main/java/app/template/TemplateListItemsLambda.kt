/*
 * Renders one template card per index. Clicking a card calls onSelect with that template. The
 * generate action is a LaunchAction built from the scope, repository, template, templatesState,
 * context and bodyState. The favorite toggle is a ScreenContents with a trailing 1.
 */
package app.template

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.notes.ui2.LaunchAction
import app.util.TemplateCard
import com.altalio.app.data.model.TemplateDto
import kotlinx.coroutines.CoroutineScope

class TemplateListItemsLambda(
    private val templates: List<TemplateDto>,
    private val query: String?,
    private val onSelect: (TemplateDto) -> Unit,
    private val scope: CoroutineScope,
    private val repository: NoteRepository,
    private val context: Context,
    private val expandedState: MutableState<Boolean>,
    private val templatesState: MutableState<List<TemplateDto>>,
    private val bodyState: MutableState<String?>,
    private val templateInputState: MutableState<TemplateDto?>,
    private val errorState: MutableState<String?>,
    private val selectedTemplateState: MutableState<String?>,
    private val templateResultState: MutableState<String?>
) {
    @androidx.compose.runtime.Composable
    fun render(index: Int) {
        val template = templates[index]
        val searching = !query.isNullOrBlank()
        val isFavorite = expandedState.value
        // ScreenContents takes its arguments by position, so this order decides which state fills
        // each slot. Here errorState and bodyState sit in different slots than in
        // TemplateListItemLambda.
        TemplateCard(
            template = template,
            searching = searching,
            isFavorite = isFavorite,
            onClick = { onSelect(template) },
            onGenerateClick = LaunchAction(scope, repository, template, templatesState, context, bodyState),
            onToggleFavorite = ScreenContents(scope, template, query, context, repository, expandedState, templateInputState, errorState, bodyState, selectedTemplateState, templateResultState, 1)
        )
    }
}
