/*
 * Lays out the notes as a fixed two-column staggered grid filling the box, with NoteListContent as
 * the grid content. That content is remembered on label, context, mode, onRefresh, items and
 * onSelect. The seven state holders are captured from the first build and are not compared, so
 * replacing one takes effect only after a key changes.
 */
package app.notes.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.altalio.app.data.model.FolderDto
import com.altalio.app.data.model.NoteDto

/** Content of the pull-to-refresh box: the lazily laid out note list. */
class RefreshContent(
    private val mode: Int,
    private val context: Context,
    private val onRefresh: () -> Unit,
    private val onSelect: (NoteDto) -> Unit,
    private val label: String?,
    private val items: List<NoteDto>,
    private val searchQuery: MutableState<List<FolderDto>>,
    private val selectedId: MutableState<String?>,
    private val sortOrder: MutableState<String?>,
    private val expanded: MutableState<Boolean>,
    private val filter: MutableState<List<NoteDto>>,
    private val scrollPosition: MutableState<String>,
    private val detailsState: MutableState<NoteDto?>,
) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(p1: BoxScope) {
        // Fixed(2) keeps two columns at any width.
        val gridCells = StaggeredGridCells.Fixed(2)
        val fillMaxSize = Modifier.fillMaxSize()
        val horizontalPadding = 16f
        // The sides get 16dp, the top 12dp and the bottom 116dp, which leaves 116dp of empty space
        // after the last row when the list is scrolled to its end.
        val contentPadding = PaddingValues(horizontalPadding.dp, 12.dp, horizontalPadding.dp, 116.dp)
        val spacing = Arrangement.spacedBy(10.dp)
        // Rows are 14dp apart and columns 10dp apart; both floats become dp at the call.
        val itemSpacing = 14f
        val listContent = remember(label, context, mode, onRefresh, items, onSelect) {
            NoteListContent(
                mode, context, onRefresh, onSelect, label, items, searchQuery, selectedId,
                sortOrder, expanded, filter, scrollPosition, detailsState,
            )
        }
        LazyVerticalStaggeredGrid(
            gridCells, fillMaxSize, contentPadding = contentPadding,
            verticalItemSpacing = itemSpacing.dp, horizontalArrangement = spacing, content = listContent,
        )
    }
}
