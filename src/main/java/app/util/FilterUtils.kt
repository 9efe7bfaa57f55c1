package app.util

import app.util2.resolveFolderId
import com.altalio.app.data.model.FolderDto

/** The home list's check of the saved folder selection against the loaded folders (applyFilterCoroutine). */
object FilterUtils {
    /** [selection] while [folders] still hold it, else "" (no folder). */
    fun resolveSelection(selection: String, folders: List<Any?>): String =
        resolveFolderId(selection, folders.filterIsInstance<FolderDto>()) ?: ""
}
