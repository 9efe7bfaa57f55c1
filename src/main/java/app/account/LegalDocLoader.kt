/*
 * Records acceptance of a legal document: it tells the server, stores the accepted type and
 * version locally, then writes a success or friendly failure text into the shared message state.
 * The class wraps the same function as a suspend block that ignores both its scope and its
 * completion argument.
 */
package app.account

import android.content.Context
import androidx.compose.runtime.MutableState
import app.api.service.ApiService
import app.storage.MediaHelper
import app.util.toFriendlyMessage
import com.altalio.app.R
import com.altalio.app.data.model.LegalDocResult

suspend fun legalDocLoader(
        api: ApiService,
        legalDoc: LegalDocResult,
        appContext: Context,
        message: MutableState<String?>
) {
    val doc = legalDoc
    val type = doc.type
    runCatching {
        api.legalAccept(type)
        // Runs only after the server call returns, so a failed accept leaves no local record.
        MediaHelper.saveLegalAcceptance(appContext, doc.type, doc.version)
        message.value = appContext.getString(R.string.legal_accept_success, doc.title)
    }
        .onFailure { error ->
            message.value = error.message.toFriendlyMessage(
                appContext.getString(R.string.legal_load_failed)
            )
        }
}

/** [legalDocLoader] as a block that a scope launches (ActionRunner's legal-document kind starts it). */
class LegalDocLoader(
    private val api: ApiService,
    private val legalDoc: LegalDocResult,
    private val appContext: Context,
    private val message: MutableState<String?>,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = legalDocLoader(api, legalDoc, appContext, message)
}
