package app.ocr

import app.data.repository.NoteRepository
import app.util2.DocumentScanScreen
import android.content.Context
import q8.D_2
import s0.W_2

/**
 * Fields and call are identical to ScanSaveEffect. Any difference in outcome comes only from the
 * state values at run time.
 */
class ScanRetryEffect(
    @JvmField val context: Context,
    @JvmField val pages: W_2,
    @JvmField val pageIndex: W_2,
    @JvmField val ocrState: W_2,
    @JvmField val resultState: W_2,
    @JvmField val progress: W_2,
    @JvmField val isBusy: W_2,
    @JvmField val errorMessage: W_2,
    @JvmField val fileName: String,
    @JvmField val repository: NoteRepository,
    @JvmField val onFinished: (Any?) -> Unit,
    @JvmField val selectedPage: W_2
) : suspend (D_2) -> Unit {
    override suspend fun invoke(scope: D_2) {
        // The argument order must match saveDocument's parameters. The W_2 arguments share one
        // type, so a swap would still compile.
        DocumentScanScreen.saveDocument(
            context,
            pages,
            pageIndex,
            ocrState,
            resultState,
            progress,
            isBusy,
            errorMessage,
            fileName,
            repository,
            onFinished,
            selectedPage
        )
    }
}
