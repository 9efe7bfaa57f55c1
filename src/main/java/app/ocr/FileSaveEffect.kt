/*
 * Wraps one call to recognizeAttachment as a suspending lambda, so it can be launched from a
 * coroutine scope. The repository, context, file, optional fileName and six mutable state holders
 * are captured at construction. The scope given to invoke is not passed on, and every state update
 * happens inside recognizeAttachment.
 */
package app.ocr

import app.data.repository.NoteRepository
import app.util2.recognizeAttachment
import android.content.Context
import java.io.File
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class FileSaveEffect(
    @JvmField val repository: NoteRepository,
    @JvmField val context: Context,
    @JvmField val file: File,
    @JvmField val fileName: String?,
    @JvmField val pages: MutableState<Boolean>,
    @JvmField val pageIndex: MutableState<Boolean>,
    @JvmField val isBusy: MutableState<String>,
    @JvmField val errorState: MutableState<String>,
    @JvmField val ocrState: MutableState<Boolean>,
    @JvmField val resultState: MutableState<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The order follows the constructor.
        recognizeAttachment(
            repository,
            context,
            file,
            fileName,
            pages,
            pageIndex,
            isBusy,
            errorState,
            ocrState,
            resultState
        )
    }
}
