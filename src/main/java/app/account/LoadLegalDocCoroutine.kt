/*
 * Loads one legal document by docType and sets its title. On failure, docState keeps its previous
 * value and the title slot shows the error text instead.
 */
package app.account

import android.content.Context
import androidx.compose.runtime.MutableState
import app.api.service.ApiService
import app.util.ComposeComponents
import com.altalio.app.R
import com.altalio.app.data.model.LegalDocResult

class LoadLegalDocCoroutine(
    private val client: ApiService,
    private val docType: String,
    private val appContext: Context,
    private val docState: MutableState<LegalDocResult?>,
    private val titleState: MutableState<String?>,
) {
    suspend operator fun invoke() {
        try {
            docState.value = client.legalDoc(docType).data
            // If the returned data is null, or its title is null, the untitled string is used.
            titleState.value = docState.value?.title ?: appContext.getString(R.string.detail_untitled)
        } catch (e: Throwable) {
            // The title slot also carries the load error
            titleState.value = ComposeComponents.toFriendlyMessage(e.message, appContext.getString(R.string.error_network_generic))
        }
    }
}
