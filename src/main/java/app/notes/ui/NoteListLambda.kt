/*
 * Builds one of two Compose callbacks for the note list screen, chosen by the secondary
 * constructor used. One registers a DeleteNoteState lifecycle observer on the owner and returns a
 * disposer. The other fills a LazyListScope with header items, a filter slot, an optional
 * empty-state item and one row per note. Both variants carry the same repository, coroutine scope
 * and list states, which are passed on to the observer or to the item content.
 */
package app.notes.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.lifecycle.LifecycleOwner
import app.data.repository.NoteRepository
import app.ui.notes.ComposeSlotLambda
import app.notes.items.NoteRowContent
import app.notes.items.NoteSearchHeader
import app.notes.list.NoteListComposables
import app.ui.host.NoteItemHost
import app.account.IndexedMapper
import app.ui.note.ItemIndexAction
import kotlinx.coroutines.CoroutineScope

// kind 0 is a DisposableEffect body that observes the lifecycle; kind 1 builds the LazyColumn content.
internal class NoteListLambda private constructor(
    private val kind: Int,
    private val query: String?,
    private val scope: CoroutineScope,
    private val dataSource: NoteRepository,
    private val selectedState: MutableState<Any?>,
    private val sortState: MutableState<Any?>,
    private val filterState: MutableState<Any?>,
    private val notesState: MutableState<List<Any?>>,
    private val queryState: MutableState<Any?>,
    private val owner: Any,
    private val settingsState: Any
) : Function1<Any, Any> {

    /**
     * Lifecycle variant: kind 0, with the LifecycleOwner stored in owner and the settings state in
     * settingsState.
     */
    constructor(
        owner: LifecycleOwner,
        scope: CoroutineScope,
        query: String?,
        selectedState: MutableState<Any?>,
        sortState: MutableState<Any?>,
        filterState: MutableState<Any?>,
        notesState: MutableState<List<Any?>>,
        queryState: MutableState<Any?>,
        dataSource: NoteRepository,
        settingsState: MutableState<Any?>
    ) : this(
        0,
        query,
        scope,
        dataSource,
        selectedState,
        sortState,
        filterState,
        notesState,
        queryState,
        owner,
        settingsState
    )

    /**
     * List variant: kind 1, which reuses owner for the Context and settingsState for the
     * NoteItemHost. Its parameter order differs from the other constructor, so arguments must be
     * matched to the right slot.
     */
    constructor(
        query: String?,
        scope: CoroutineScope,
        dataSource: NoteRepository,
        context: Context,
        selectedState: MutableState<Any?>,
        sortState: MutableState<Any?>,
        filterState: MutableState<Any?>,
        notesState: MutableState<List<Any?>>,
        itemHost: NoteItemHost,
        queryState: MutableState<Any?>
    ) : this(
        1,
        query,
        scope,
        dataSource,
        selectedState,
        sortState,
        filterState,
        notesState,
        queryState,
        context,
        itemHost
    )

    /**
     * For kind 0, p1 is ignored; otherwise it must be a LazyListScope. Any kind other than 0 takes
     * the list branch, and the casts of owner and settingsState hold only for the constructor that
     * set that kind.
     */
    override fun invoke(p1: Any): Any {
        when (kind) {
            0 -> {
                val lifecycleOwner = owner as LifecycleOwner
                val observer = DeleteNoteState(
                    scope,
                    query,
                    selectedState,
                    sortState,
                    filterState,
                    notesState,
                    queryState,
                    dataSource,
                    settingsState as MutableState<Any?>
                )
                lifecycleOwner.lifecycle.addObserver(observer)
                // The disposer is given the same owner and observer that were just registered, and
                // it is returned as the effect's result.
                return LifecycleObserverDisposer(lifecycleOwner, observer, 0)
            }

            else -> {
                val lazy = p1 as LazyListScope
                lazy.item(content = NoteListComposables.topItem)
                val context = owner as Context
                // A null or blank query, for example "  ", shows the no-query item instead of the
                // search header.
                if (query != null && query.isNotBlank()) {
                    lazy.item(
                        content = composableLambdaInstance(
                            -479378353,
                            true,
                            NoteSearchHeader(
                                scope,
                                dataSource,
                                query,
                                context,
                                selectedState,
                                sortState,
                                filterState,
                                notesState
                            )
                        ) as @Composable LazyItemScope.() -> Unit
                    )
                } else {
                    lazy.item(content = NoteListComposables.noQueryItem)
                }
                // The filter slot is always added, between the header item and the notes.
                lazy.item(
                    content = composableLambdaInstance(
                        301673715,
                        true,
                        ComposeSlotLambda(filterState, 17)
                    ) as @Composable LazyItemScope.() -> Unit
                )
                // The empty-state item is added only when there are no notes, in which case the
                // items call below adds zero rows.
                if (notesState.value.isEmpty()) {
                    lazy.item(content = NoteListComposables.emptyItem)
                }
                // The list is read once, and the same reference goes to the key function, the
                // content-type function and the row content, so all three index the same notes for
                // the given size.
                val list = notesState.value
                val size = list.size
                lazy.items(
                    size,
                    IndexedMapper(2, kotlinx.serialization.json.a(5), list),
                    ItemIndexAction(list, 16),
                    composableLambdaInstance(
                        -632812321,
                        true,
                        NoteRowContent(
                            list,
                            context,
                            settingsState as NoteItemHost,
                            scope,
                            dataSource,
                            queryState,
                            filterState,
                            notesState
                        )
                    ) as @Composable LazyItemScope.(Int) -> Unit
                )
                return Unit
            }
        }
    }
}
