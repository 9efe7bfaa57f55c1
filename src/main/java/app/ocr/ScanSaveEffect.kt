/*
 * Runs saveDocument from a suspending lambda, passing all twelve constructor values in constructor
 * order and ignoring the scope argument. It mirrors ScanRetryEffect, except that fileName may be
 * null here; how a null name is handled is left to saveDocument.
 */
package app.ocr

import app.data.repository.NoteRepository
import app.util2.saveDocument
import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class ScanSaveEffect(
    @JvmField val context: Context,
    @JvmField val pages: MutableState<List<DocumentScanPage>>,
    @JvmField val pageIndex: MutableState<String>,
    @JvmField val ocrState: MutableState<Boolean>,
    @JvmField val resultState: MutableState<Boolean>,
    @JvmField val progress: MutableState<String>,
    @JvmField val isBusy: MutableState<Boolean>,
    @JvmField val errorMessage: MutableState<String?>,
    @JvmField val fileName: String?,
    @JvmField val repository: NoteRepository,
    @JvmField val onFinished: (String) -> Unit,
    @JvmField val selectedPage: MutableState<String>
) : suspend (CoroutineScope) -> Unit {
    /**
     * Every state change and any failure comes from saveDocument itself; invoke adds no handling
     * around the call.
     */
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
