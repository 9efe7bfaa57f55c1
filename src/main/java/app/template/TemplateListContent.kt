/*
 * Builds the template screen's lazy list by adding items to a LazyListScope in a fixed order. A
 * create entry comes first. Search results follow only while the search text is non-blank. A
 * featured header and items appear only when featured is non-empty. Then comes a custom header
 * with either a placeholder or the custom items. The MutableState values from the constructor are
 * passed on to the child content, so the children read and write the same state.
 */
package app.template

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import android.content.Context
import app.ui.note.ItemIndexAction
import app.data.repository.NoteRepository
import app.cyvifen.CyviFenScreenContent
import app.account.IndexedMapper
import app.search.TemplateSearchResults
import com.altalio.app.data.model.TemplateDto
import kotlinx.coroutines.CoroutineScope

/**
 * 模板列表（LazyColumn 中直接 items）
 */
internal class TemplateListContent(
    private val featured: ArrayList<TemplateDto>,
    private val custom: ArrayList<TemplateDto>,
    private val onCreate: () -> Unit,
    private val query: MutableState<String>,
    private val searchText: MutableState<String>,
    private val actions: List<TemplateDto>,
    private val onSelect: (String) -> Unit,
    private val scope: CoroutineScope,
    private val repository: NoteRepository,
    private val context: Context,
    private val selectedId: MutableState<String?>,
    private val loading: MutableState<Boolean>,
    private val filter: String,
    private val error: MutableState<String?>,
    private val refreshing: MutableState<Boolean>,
    private val onRetry: (String) -> Unit,
    private val selectedCategory: MutableState<String>
) : (LazyListScope) -> Unit {
    /**
     * Only registers items. Each item's content is composed later by the lazy list and reads the
     * captured state at that time.
     */
    override fun invoke(lazyListScope: LazyListScope) {
        // The create entry is always the first item, whatever the search or list contents.
        lazyListScope.item {
            CyviFenScreenContent(
                onClick = onCreate,
                summary = query,
                variant = 2
            )(this, currentComposer, 0)
        }

        // Whitespace-only text counts as no search, so typing spaces alone does not add the
        // results item.
        val hasSearch = searchText.value.isNotBlank()

        // The search results take one item slot, placed above both template sections.
        if (hasSearch) {
            lazyListScope.item {
                TemplateSearchResults(
                    templates = actions,
                    onSelect = onSelect,
                    scope = scope,
                    repository = repository,
                    context = context,
                    selected = selectedId,
                    loading = loading,
                    filter = searchText,
                    error = query
                )(this, currentComposer, 0)
            }
        }

        // The whole featured section, header included, is skipped when the list is empty; three
        // featured templates give one header item plus three template items.
        if (featured.isNotEmpty()) {
            lazyListScope.item(content = TemplateScreenSlots.featuredHeader)
            // Count, keys and content types all come from featured, so they stay aligned by index.
            // Each item gets the whole list plus its index.
            lazyListScope.items(
                count = featured.size,
                key = IndexedMapper(4, kotlinx.serialization.json.a(9), featured),
                contentType = ItemIndexAction(featured, 18),
                itemContent = { idx ->
                    FeaturedTemplateItem(
                        templates = featured,
                        loading = filter,
                        scope = scope,
                        context = context,
                        repository = repository,
                        error = error,
                        selected = loading,
                        deleteConfirm = selectedId,
                        category = query,
                        selectedCategory = searchText,
                        expandedId = refreshing
                    )(this, idx, currentComposer, 0)
                }
            )
        }

        // The custom header is always added, so the section title stays visible even above the
        // empty placeholder.
        lazyListScope.item(content = TemplateScreenSlots.customHeader)

        // Exactly one of the two branches runs: an empty list gives header plus placeholder, and
        // two custom templates give header plus two items.
        if (custom.isEmpty()) {
            lazyListScope.item(content = TemplateScreenSlots.customEmpty)
        } else {
            // Mirrors the featured block using custom's own key and content-type helpers. Unlike
            // featured items, CustomTemplateItem also receives onRetry.
            lazyListScope.items(
                count = custom.size,
                key = IndexedMapper(5, kotlinx.serialization.json.a(10), custom),
                contentType = ItemIndexAction(custom, 19),
                itemContent = { idx ->
                    CustomTemplateItem(
                        templates = custom,
                        loading = filter,
                        invoke = onRetry,
                        scope = scope,
                        repository = repository,
                        context = context,
                        error = error,
                        selected = selectedCategory,
                        category = query,
                        deleteConfirm = loading,
                        selectedCategory = selectedId,
                        expandedId = searchText,
                        captureId = refreshing
                    )(this, idx, currentComposer, 0)
                }
            )
        }
    }
}
