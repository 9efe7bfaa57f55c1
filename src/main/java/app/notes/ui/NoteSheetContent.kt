package app.notes.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import app.data.repository.NoteRepository
import app.notes.refresh.RefreshNotesAction
import app.util.ComposeComponents
import com.altalio.app.data.model.FolderDto
import com.altalio.app.data.model.NoteDto
import kotlinx.coroutines.CoroutineScope

/** Scaffold body: a pull-to-refresh box around the note list, padded by the scaffold insets. */
class NoteSheetContent(
    private val scope: CoroutineScope,
    private val repository: NoteRepository,
    private val noteId: String,
    private val isRefreshing: MutableState<Boolean>,
    private val titleState: MutableState<String>,
    private val bodyState: MutableState<Boolean>,
    private val tagsState: MutableState<List<NoteDto>>,
    private val pinnedState: MutableState<Boolean>,
    private val sortState: MutableState<List<FolderDto>>,
    private val filterState: MutableState<String?>,
    private val screenTitle: String?,
    private val context: Context,
    private val variant: Int,
    private val onDismiss: () -> Unit,
    private val items: List<NoteDto>,
    private val onSelect: (NoteDto) -> Unit,
    private val selectedState: MutableState<String?>,
    private val expandedState: MutableState<NoteDto?>,
) : @Composable (PaddingValues) -> Unit {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke(padding: PaddingValues) {
        val refreshing = isRefreshing.value
        // The refresh action is rebuilt only when scope, repository or noteId changes; the
        // state holders are not compared.
        val onRefresh = remember(scope, repository, noteId) {
            RefreshNotesAction(
                scope, isRefreshing, noteId, titleState, bodyState, tagsState, pinnedState, sortState,
                repository, filterState,
            )
        }
        val modifier = Modifier.fillMaxSize().padding(padding)
            .background(ComposeComponents.screenBackgroundColor(), RectangleShape)
        // Arguments are filled by position: mode takes variant, onRefresh takes onDismiss,
        // label takes screenTitle, and sortState through expandedState fill searchQuery
        // through detailsState in order.
        PullToRefreshBox(
            refreshing, onRefresh, modifier,
            content = RefreshContent(
                variant, context, onDismiss, onSelect, screenTitle, items, sortState, selectedState,
                filterState, pinnedState, tagsState, titleState, expandedState,
            ).let { body -> { body(this) } },
        )
    }
}
