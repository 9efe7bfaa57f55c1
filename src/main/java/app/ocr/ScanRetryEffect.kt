/*
 * Runs saveDocument from a suspending lambda and forwards all twelve constructor values in
 * constructor order. The scope given to invoke is not passed on. Its fields match ScanSaveEffect,
 * except that fileName here is a non-null String, so this path always passes a concrete name.
 */
package app.ocr

import app.data.repository.NoteRepository
import app.util2.saveDocument
import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class ScanRetryEffect(
    @JvmField val context: Context,
    @JvmField val pages: MutableState<List<DocumentScanPage>>,
    @JvmField val pageIndex: MutableState<String>,
    @JvmField val ocrState: MutableState<Boolean>,
    @JvmField val resultState: MutableState<Boolean>,
    @JvmField val progress: MutableState<String>,
    @JvmField val isBusy: MutableState<Boolean>,
    @JvmField val errorMessage: MutableState<String?>,
    @JvmField val fileName: String,
    @JvmField val repository: NoteRepository,
    @JvmField val onFinished: (String) -> Unit,
    @JvmField val selectedPage: MutableState<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        saveDocument(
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
