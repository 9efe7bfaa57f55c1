package app.notes.ui

import android.content.Context

/** Content of the pull-to-refresh box: the lazily laid out note list. */
class RefreshContent(
    private val mode: Int,
    private val context: Context,
    private val onRefresh: () -> Unit,
    private val onSelect: (Any?) -> Unit,
    private val label: String,
    private val items: List<Any?>,
    private val searchQuery: s0.W_2<Any?>,
    private val selectedId: s0.W_2<Any?>,
    private val sortOrder: s0.W_2<Any?>,
    private val expanded: s0.W_2<Any?>,
    private val filter: s0.W_2<Any?>,
    private val scrollPosition: s0.W_2<Any?>,
    private val detailsState: s0.W_2<Any?>,
) : (Y.v_2, s0.q_2, Int) -> Unit {
    override fun invoke(
        p1: Y.v_2,
        composer: s0.q_2,
        p3: Int,
    ) {
        if ((p3 and 0x11) == 16 && composer.F()) {
            composer.U()
        } else {
            val gridCells = c0.x_2()
            val fillMaxSize = androidx.compose.foundation.layout.d_2.c
            val horizontalPadding = 16f
            // The padding is 16 on both sides, 12 on top and 116 at the bottom.
            val contentPadding = Y.k0_2(horizontalPadding, 12f, horizontalPadding, 116f)
            val spacing = Y.m_2.g(10f)
            val itemSpacing = 14f
            composer.a0(1974428785)
            // A new NoteListContent is built only when one of these six inputs changes or nothing
            // is stored yet. The seven state holders are passed in but never compared.
            val invalid = composer.g(label) or composer.i(context) or composer.e(mode) or
                composer.g(onRefresh) or composer.i(items) or composer.g(onSelect)
            var content = composer.P()
            if (invalid || content === s0.n_2.a) {
                content = NoteListContent(
                    mode, context, onRefresh, onSelect, label, items, searchQuery, selectedId,
                    sortOrder, expanded, filter, scrollPosition, detailsState,
                )
                composer.k0(content)
            }
            @Suppress("UNCHECKED_CAST")
            val listContent = content as (Any?) -> Unit
            composer.r(false)
            // The values 14 and 10 go in as two separate spacing arguments.
            app.util2.U5_2.a(
                gridCells, fillMaxSize, null, contentPadding, false, itemSpacing, spacing, null, false,
                listContent, composer, 1769520,
            )
        }
    }
}
