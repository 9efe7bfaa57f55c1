/*
 * Holds the state of a PDF preview screen: the document id from the saved navigation arguments, a
 * repository, an IO dispatcher and a state flow that starts in Loading. Construction starts the
 * first load. Every retry resets the state to Loading with no error text and then launches a new
 * PdfLoadJob on the view model's scope, which is handed the whole view model.
 */
package app.ui.note

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.data.repository.NoteRepository
import app.util2.ApiServiceFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The "pdf_viewer/{documentId}" screen's model: PdfLoadJob turns the document into a local file to preview. */
class PdfViewerViewModel(application: Application, savedStateHandle: SavedStateHandle) : AndroidViewModel(application) {
    /**
     * A missing documentId argument becomes an empty string, not null.
     */
    val documentId: String = savedStateHandle.get<String>("documentId").orEmpty()
    val context: Context get() = getApplication()
    val repository = NoteRepository(ApiServiceFactory.create())
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    val mutableState = MutableStateFlow(PdfViewerUiState(status = LoadStatus.Loading, file = null, errorText = ""))
    val state: StateFlow<PdfViewerUiState> = mutableState.asStateFlow()

    init {
        retry()
    }

    fun retry() {
        mutableState.update { it.copy(status = LoadStatus.Loading, errorText = "") }
        viewModelScope.launch { PdfLoadJob(this@PdfViewerViewModel).run() }
    }
}
