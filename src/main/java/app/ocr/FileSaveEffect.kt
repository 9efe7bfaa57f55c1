package app.ocr

import app.data.repository.NoteRepository
import app.util2.DocumentScanScreen
import android.content.Context
import java.io.File
import q8.D_2
import s0.W_2

/**
 * Runs DocumentScanScreen.recognizeAttachment for a single file. The coroutine scope argument is
 * ignored.
 */
class FileSaveEffect(
    @JvmField val repository: NoteRepository,
    @JvmField val context: Context,
    @JvmField val file: File,
    @JvmField val fileName: String,
    @JvmField val pages: W_2,
    @JvmField val pageIndex: W_2,
    @JvmField val isBusy: W_2,
    @JvmField val errorState: W_2,
    @JvmField val ocrState: W_2,
    @JvmField val resultState: W_2
) : suspend (D_2) -> Unit {
    override suspend fun invoke(scope: D_2) {
        // The order follows the constructor. The six W_2 arguments share one type, so a swap would
        // compile unnoticed.
        DocumentScanScreen.recognizeAttachment(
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
