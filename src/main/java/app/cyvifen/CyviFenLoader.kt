/*
 * Suspend block that ignores its D_2 argument and hands the repository, context and both state
 * holders to CyviFenSections.loadSmartFolders.
 */
package app.cyvifen

import app.data.repository.NoteRepository
import app.util2.CyviFenSections
import android.content.Context
import q8.D_2
import s0.W_2

class CyviFenLoader(
    val repository: NoteRepository,
    val context: Context,
    val state: W_2<*>,
    val isLoading: W_2<*>
) : suspend (D_2) -> Unit {
    override suspend fun invoke(scope: D_2) {
        CyviFenSections.loadSmartFolders(repository, context, state, isLoading)
    }
}
