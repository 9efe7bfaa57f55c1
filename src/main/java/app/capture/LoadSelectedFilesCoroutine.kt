/*
 * Skips the call while a save is running or when no file is picked. Otherwise it marks saving and
 * runs the image import.
 */
package app.capture

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.util2.importImages

internal suspend fun loadSelectedFilesCoroutine(selectedFileUris: List<Uri>, isSaving: MutableState<Boolean>, repo: NoteRepository, ctx: Context, noteTitle: MutableState<Boolean>, captureStatus: MutableState<String?>, captureError: MutableState<String>, imageProcessing: MutableState<String>) {
    if (isSaving.value || selectedFileUris.isEmpty()) {
        return
    }
    // The flag is set before the suspending import, so a second call made during the import
    // returns early.
    isSaving.value = true
    importImages(repo, ctx, selectedFileUris, noteTitle, captureStatus, captureError, imageProcessing)
}
