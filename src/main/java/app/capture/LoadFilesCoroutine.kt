/*
 * Runs the image import for the given files directly, without the saving-flag guard or the
 * empty-list check that the selected-files variant applies before making the same call.
 */
package app.capture

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.util2.importImages

internal suspend fun loadFilesCoroutine(repo: NoteRepository, ctx: Context, selectedFileUris: List<Uri>, noteTitle: MutableState<Boolean>, captureStatus: MutableState<String?>, captureError: MutableState<String>, imageProcessing: MutableState<String>) {
    importImages(repo, ctx, selectedFileUris, noteTitle, captureStatus, captureError, imageProcessing)
}
