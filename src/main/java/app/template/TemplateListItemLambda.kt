/*
 * Renders the template card for one list position, reading the template, the search query and a
 * shared state to fill the card. The card gets only a favorite-toggle action, built as
 * ScreenContents from all captured states with a trailing 0. Its click and generate actions are
 * null.
 */
package app.template

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.util.TemplateCard
import com.altalio.app.data.model.TemplateDto
import kotlinx.coroutines.CoroutineScope

class TemplateListItemLambda(
    private val templates: List<TemplateDto>,
    private val query: String?,
    private val scope: CoroutineScope,
    private val context: Context,
    private val repository: NoteRepository,
    private val expandedState: MutableState<Boolean>,
    private val selectionState: MutableState<TemplateDto?>,
    private val titleState: MutableState<String?>,
    private val bodyState: MutableState<String?>,
    private val resultState: MutableState<String?>,
    private val errorState: MutableState<String?>
) {
    @androidx.compose.runtime.Composable
    fun render(index: Int) {
        // The index must lie within templates; otherwise this access throws
        // IndexOutOfBoundsException.
        val template = templates[index]
        val searching = !query.isNullOrBlank()
        // This one shared state supplies isFavorite for every card rendered by this instance.
        val isFavorite = expandedState.value
        TemplateCard(
            template = template,
            searching = searching,
            isFavorite = isFavorite,
            onClick = null,
            onGenerateClick = null,
            onToggleFavorite = ScreenContents(scope, template, query, context, repository, expandedState, selectionState, titleState, bodyState, resultState, errorState, 0)
        )
    }
}
