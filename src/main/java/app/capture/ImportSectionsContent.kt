/*
 * Works as a single function object with two behaviours, fixed by the secondary constructor used.
 * For a Uri, it launches importMixedDocument in the given scope with the file name, loading and
 * status states, and the success and failure callbacks. For a LazyListScope, it lays out notes
 * grouped by map key, with a header for each group and the group's notes only when the shared
 * expansion map marks it open. Fields that belong to the other mode are null and are read with !!,
 * so each instance must be invoked only with its own argument type.
 */
package app.capture

import android.content.Context
import android.net.Uri
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.util2.importMixedDocument
import com.altalio.app.data.model.Note
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.time.format.DateTimeFormatter
import java.util.TreeMap

// Mode 0 imports a picked file URI; mode 1 builds the grouped, collapsible list.
internal class ImportSectionsContent private constructor(
    private val miller: Int,
    private val rannoch: TreeMap<String, List<Note>>?,
    private val warriors: MutableMap<String, Boolean>?,
    private val narcissa: DateTimeFormatter?,
    private val context: Context,
    private val loadingState: MutableState<Boolean>,
    private val statusMessage: MutableState<String>,
    private val state: MutableState<*>?,
    private val target: MutableState<*>?,
    private val scope: CoroutineScope?,
    private val repository: NoteRepository?,
    private val fileName: String?,
    private val callback: ((MixedImportResult) -> Unit)?,
    private val failureCallback: ((String) -> Unit)?
) : (Any?) -> Unit {

    constructor(
        rannoch: TreeMap<String, List<Note>>,
        warriors: MutableMap<String, Boolean>,
        narcissa: DateTimeFormatter,
        context: Context,
        loadingState: MutableState<Boolean>,
        statusMessage: MutableState<String>,
        state: MutableState<*>,
        target: MutableState<*>
    ) : this(1, rannoch, warriors, narcissa, context, loadingState, statusMessage, state, target, null, null, null, null, null)

    constructor(
        scope: CoroutineScope,
        context: Context,
        loadingState: MutableState<Boolean>,
        statusMessage: MutableState<String>,
        repository: NoteRepository,
        fileName: String,
        callback: (MixedImportResult) -> Unit,
        failureCallback: (String) -> Unit
    ) : this(0, null, null, null, context, loadingState, statusMessage, null, null, scope, repository, fileName, callback, failureCallback)

    override fun invoke(arg: Any?) {
        when (miller) {
            0 -> {
                // A null Uri launches nothing, so neither callback fires.
                val uri = arg as Uri?
                if (uri != null) {
                    scope!!.launch {
                        importMixedDocument(
                            repository = repository!!,
                            context = context,
                            fileUri = uri,
                            fileName = fileName!!,
                            loadingState = loadingState,
                            statusMessage = statusMessage,
                            onSuccess = callback!!,
                            onFailure = failureCallback!!
                        )
                    }
                }
            }

            else -> {
                val lazyScope = arg as LazyListScope
                val expandedSections = warriors!!
                // TreeMap iterates in ascending key order, so keys added as "B" then "A" still
                // render as section A first, then B.
                for ((key, value) in rannoch!!) {
                    // A key missing from the expansion map counts as collapsed, so a section stays
                    // closed until the map holds true for it.
                    val expanded = expandedSections[key] ?: false
                    // The header_ prefix keeps header keys apart from item keys. For section A,
                    // the header key is header_A and note 7 gets A_7, so the same note id in two
                    // sections still yields unique lazy keys.
                    lazyScope.item(key = "header_$key") {
                        NoteSectionHeader(key, expandedSections, expanded, value)
                    }
                    // A collapsed section emits only its header.
                    if (expanded) {
                        lazyScope.items(value, key = { note -> "${key}_${note.id}" }) { note ->
                            NoteSectionItem(note, narcissa!!, context, loadingState, statusMessage, state!!, target!!)
                        }
                    }
                }
            }
        }
    }
}
