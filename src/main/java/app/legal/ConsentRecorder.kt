/*
 * Records acceptance of a legal document by notifying the server, saving the privacy and terms
 * versions locally, and clearing the pending dialog state.
 */
package app.legal

import android.content.Context
import androidx.compose.runtime.MutableState
import app.storage.MediaHelper.saveLegalAcceptance
import app.util2.ApiServiceFactory
import com.altalio.app.data.model.LegalDocResult

internal class ConsentRecorder(
    private val appContext: Context,
    private val doc: LegalDocResult,
    private val pending: MutableState<LegalDocResult?>,
) {
    suspend fun record() {
        // A failed server call is swallowed, so local saving and closing the dialog still happen.
        runCatching { ApiServiceFactory.create().legalAccept("privacy") }
        saveLegalAcceptance(appContext, "privacy", doc.version)
        saveLegalAcceptance(appContext, "terms", doc.version)
        pending.value = null
    }
}
