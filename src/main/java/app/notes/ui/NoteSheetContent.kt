package app.notes.ui

import android.content.Context
import app.data.repository.NoteRepository
import app.notes.refresh.RefreshNotesAction
import app.util.ComposeComponents.screenBackgroundColor

/** Scaffold body: a pull-to-refresh box around the note list, padded by the scaffold insets. */
class NoteSheetContent(
    private val scope: q8.D_2,
    private val repository: NoteRepository,
    private val noteId: String,
    private val isRefreshing: s0.W_2<Boolean>,
    private val titleState: s0.W_2<Any?>,
    private val bodyState: s0.W_2<Any?>,
    private val tagsState: s0.W_2<Any?>,
    private val pinnedState: s0.W_2<Any?>,
    private val sortState: s0.W_2<Any?>,
    private val filterState: s0.W_2<Any?>,
    private val screenTitle: String,
    private val context: Context,
    private val variant: Int,
    private val onDismiss: () -> Unit,
    private val items: List<Any?>,
    private val onSelect: (Any?) -> Unit,
    private val selectedState: s0.W_2<Any?>,
    private val expandedState: s0.W_2<Any?>,
) : (Y.j0_2, s0.q_2, Int) -> Unit {
    override fun invoke(
        padding: Y.j0_2,
        composer: s0.q_2,
        p3: Int,
    ) {
        // When p3 has neither bit of 6 set, 4 is or-ed in if composer.g(padding) is true,
        // otherwise 2. For example, p3 = 16 becomes 20 or 18.
        val dirty = if ((p3 and 6) == 0) p3 or (if (composer.g(padding)) 4 else 2) else p3
        // Only dirty values with 2 and 16 set and 1 clear match, for example 18; 20 does not.
        if ((dirty and 0x13) == 18 && composer.F()) {
            composer.U()
        } else {
            val refreshing = isRefreshing.value
            composer.a0(1199485268)
            // The refresh action is rebuilt only when scope, repository or noteId changes; the
            // state holders are not compared.
            val invalid = composer.i(scope) or composer.i(repository) or composer.g(noteId)
            var refreshAction = composer.P()
            if (invalid || refreshAction === s0.n_2.a) {
                refreshAction = RefreshNotesAction(
                    scope, isRefreshing, noteId, titleState, bodyState, tagsState, pinnedState, sortState,
                    repository, filterState,
                )
                composer.k0(refreshAction)
            }
            @Suppress("UNCHECKED_CAST")
            val onRefresh = refreshAction as () -> Unit
            composer.r(false)
            val modifier = androidx.compose.foundation.a.b(
                androidx.compose.foundation.layout.a.i(androidx.compose.foundation.layout.d_2.c, padding),
                screenBackgroundColor(composer),
                L0.J_2.a_3,
            )
            // Arguments are filled by position: mode takes variant, onRefresh takes onDismiss,
            // label takes screenTitle, and sortState through expandedState fill searchQuery
            // through detailsState in order.
            q0.g_2.a(
                refreshing, onRefresh, modifier, null, null, null,
                A0.e_2.c(
                    1080045621,
                    RefreshContent(
                        variant, context, onDismiss, onSelect, screenTitle, items, sortState, selectedState,
                        filterState, pinnedState, tagsState, titleState, expandedState,
                    ),
                    composer,
                ),
                composer,
                1572864,
            )
        }
    }
}
