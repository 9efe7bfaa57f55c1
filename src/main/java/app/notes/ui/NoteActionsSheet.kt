package app.notes.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.legal.ResetStateAction
import app.util2.CaptureSheet

/** Body of the note actions bottom sheet; every action is wrapped together with the sheet state. */
class NoteActionsSheet(
    private val onEdit: () -> Unit,
    private val onDelete: () -> Unit,
    private val onShare: () -> Unit,
    private val onPin: () -> Unit,
    private val onExport: () -> Unit,
    private val onMove: () -> Unit,
    private val onCopy: () -> Unit,
    private val onArchive: () -> Unit,
    private val onRename: () -> Unit,
    private val onTag: () -> Unit,
    private val onDismiss: () -> Unit,
    private val sheetState: MutableState<Boolean>,
) : @Composable (ColumnScope) -> Unit {
    /**
     * The suppression covers the eleven casts at the CaptureSheet call.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    override fun invoke(p1: ColumnScope) {
        // Each callback is wrapped with sheetState and its own number from 1 to 11. A wrapper
        // is rebuilt only when its callback changes or nothing is stored yet; sheetState is
        // not compared.
        // remember compares onEdit on every pass, and the same holds in each line below.
        val editAction = remember(onEdit) { ResetStateAction(onEdit, sheetState, 1) }
        val deleteAction = remember(onDelete) { ResetStateAction(onDelete, sheetState, 4) }
        val shareAction = remember(onShare) { ResetStateAction(onShare, sheetState, 5) }
        val pinAction = remember(onPin) { ResetStateAction(onPin, sheetState, 6) }
        val exportAction = remember(onExport) { ResetStateAction(onExport, sheetState, 7) }
        val moveAction = remember(onMove) { ResetStateAction(onMove, sheetState, 8) }
        val copyAction = remember(onCopy) { ResetStateAction(onCopy, sheetState, 9) }
        val archiveAction = remember(onArchive) { ResetStateAction(onArchive, sheetState, 10) }
        val renameAction = remember(onRename) { ResetStateAction(onRename, sheetState, 11) }
        // Tag takes 2 and dismiss takes 3 even though their blocks come last, so keep each
        // number with its callback.
        val tagAction = remember(onTag) { ResetStateAction(onTag, sheetState, 2) }
        val dismissAction = remember(onDismiss) { ResetStateAction(onDismiss, sheetState, 3) }
        // Arguments go by position, so swapping two wrappers swaps the sheet actions they
        // trigger. Each cast throws ClassCastException if a stored value is not a () -> Unit.
        CaptureSheet(
            editAction as () -> Unit,
            deleteAction as () -> Unit,
            shareAction as () -> Unit,
            pinAction as () -> Unit,
            exportAction as () -> Unit,
            moveAction as () -> Unit,
            copyAction as () -> Unit,
            archiveAction as () -> Unit,
            renameAction as () -> Unit,
            tagAction as () -> Unit,
            dismissAction as () -> Unit,
        )
    }
}
