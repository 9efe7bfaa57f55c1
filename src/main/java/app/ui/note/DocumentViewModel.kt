/*
 * Loads a PDF resource and publishes its progress as a StateFlow of DocumentUiState. The document
 * id comes from saved state: a blank id sets Error at once, and any other id starts loadDocument
 * during construction. Loading fetches the resource on ioDispatcher and checks that its URL maps
 * to an existing local file. It then sets Ready with the resource, or Error with the failure
 * message.
 */
package app.ui.note

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.repository.NoteRepository
import com.altalio.app.data.model.ResourceDto
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DocumentViewModel(
    private val repo: NoteRepository,
    private val appContext: Context,
    private val ioDispatcher: CoroutineDispatcher,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * A missing argument becomes "", which the blank check in init turns into an error.
     */
    private val documentId: String = savedStateHandle.get<String>("documentId").orEmpty()
    private val mutableState = MutableStateFlow(DocumentUiState(status = LoadStatus.Loading, document = null, errorText = ""))
    val state: StateFlow<DocumentUiState> = mutableState.asStateFlow()

    init {
        if (documentId.isBlank()) {
            mutableState.update { it.copy(status = LoadStatus.Error, errorText = "缺少文档标识") }
        } else {
            loadDocument()
        }
    }

    fun loadDocument() {
        // Can be called again to retry. A document shown earlier stays in state, since only status
        // and error text are reset.
        mutableState.update { it.copy(status = LoadStatus.Loading, errorText = "") }
        viewModelScope.launch {
            runCatching {
                val doc: ResourceDto = withContext(ioDispatcher) { repo.getPdf(documentId) }
                val path: String? = resourceAbsolutePathFromUrl(doc.url, doc.id)
                val f: File? = path?.let { File(it) }
                // A remote URL yields a null path and fails here just like a missing file. The
                // File is only checked; it is not kept in state.
                if (f == null || !f.exists()) {
                    throw IllegalStateException("PDF 文件缺失")
                }
                doc to f
            }.onSuccess { (doc: ResourceDto, _) ->
                mutableState.update {
                    it.copy(
                        status = LoadStatus.Ready,
                        document = doc,
                        errorText = ""
                    )
                }
            }.onFailure { throwable ->
                mutableState.update {
                    it.copy(
                        status = LoadStatus.Error,
                        errorText = throwable.message ?: "PDF 加载失败"
                    )
                }
            }
        }
    }
}

data class DocumentUiState(
    val status: LoadStatus,
    val document: ResourceDto?,
    val errorText: String,
)

/** The local path of resource [id]'s file URL ("file:///..." or a plain path); null for a remote or blank URL. */
fun resourceAbsolutePathFromUrl(url: String, id: String): String? {
    val path = if (url.startsWith("file:")) android.net.Uri.parse(url).path else url.takeIf { it.startsWith("/") }
    return path?.takeIf { it.isNotBlank() }
}
