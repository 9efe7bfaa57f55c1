package app.notes.ui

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
    private val sheetState: s0.W_2<Any?>,
) : (Y.A_2, s0.q_2, Int) -> Unit {
    /**
     * The suppression covers the eleven casts at the CaptureSheet call.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        p1: Y.A_2,
        composer: s0.q_2,
        p3: Int,
    ) {
        if ((p3 and 0x11) == 16 && composer.F()) {
            composer.U()
        } else {
            // Each callback is wrapped with sheetState and its own number from 1 to 11. A wrapper
            // is rebuilt only when its callback changes or nothing is stored yet; sheetState is
            // not compared.
            composer.a0(-481643596)
            var editAction = composer.P()
            // composer.g(onEdit) runs before the stored-value test on every pass, and the same
            // holds in each block below.
            if (composer.g(onEdit) || editAction === s0.n_2.a) {
                editAction = ResetStateAction(onEdit, sheetState, 1)
                composer.k0(editAction)
            }
            composer.r(false)
            composer.a0(-481641125)
            var deleteAction = composer.P()
            if (composer.g(onDelete) || deleteAction === s0.n_2.a) {
                deleteAction = ResetStateAction(onDelete, sheetState, 4)
                composer.k0(deleteAction)
            }
            composer.r(false)
            composer.a0(-481638569)
            var shareAction = composer.P()
            if (composer.g(onShare) || shareAction === s0.n_2.a) {
                shareAction = ResetStateAction(onShare, sheetState, 5)
                composer.k0(shareAction)
            }
            composer.r(false)
            composer.a0(-481636071)
            var pinAction = composer.P()
            if (composer.g(onPin) || pinAction === s0.n_2.a) {
                pinAction = ResetStateAction(onPin, sheetState, 6)
                composer.k0(pinAction)
            }
            composer.r(false)
            composer.a0(-481633511)
            var exportAction = composer.P()
            if (composer.g(onExport) || exportAction === s0.n_2.a) {
                exportAction = ResetStateAction(onExport, sheetState, 7)
                composer.k0(exportAction)
            }
            composer.r(false)
            composer.a0(-481630852)
            var moveAction = composer.P()
            if (composer.g(onMove) || moveAction === s0.n_2.a) {
                moveAction = ResetStateAction(onMove, sheetState, 8)
                composer.k0(moveAction)
            }
            composer.r(false)
            composer.a0(-481628232)
            var copyAction = composer.P()
            if (composer.g(onCopy) || copyAction === s0.n_2.a) {
                copyAction = ResetStateAction(onCopy, sheetState, 9)
                composer.k0(copyAction)
            }
            composer.r(false)
            composer.a0(-481623657)
            var archiveAction = composer.P()
            if (composer.g(onArchive) || archiveAction === s0.n_2.a) {
                archiveAction = ResetStateAction(onArchive, sheetState, 10)
                composer.k0(archiveAction)
            }
            composer.r(false)
            composer.a0(-481621225)
            var renameAction = composer.P()
            if (composer.g(onRename) || renameAction === s0.n_2.a) {
                renameAction = ResetStateAction(onRename, sheetState, 11)
                composer.k0(renameAction)
            }
            composer.r(false)
            composer.a0(-481618661)
            var tagAction = composer.P()
            if (composer.g(onTag) || tagAction === s0.n_2.a) {
                // Tag takes 2 and dismiss takes 3 even though their blocks come last, so keep each
                // number with its callback.
                tagAction = ResetStateAction(onTag, sheetState, 2)
                composer.k0(tagAction)
            }
            composer.r(false)
            composer.a0(-481625934)
            var dismissAction = composer.P()
            if (composer.g(onDismiss) || dismissAction === s0.n_2.a) {
                dismissAction = ResetStateAction(onDismiss, sheetState, 3)
                composer.k0(dismissAction)
            }
            composer.r(false)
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
                composer,
                0,
                0,
            )
        }
    }
}
