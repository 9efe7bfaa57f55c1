package app.scan

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.account.legalDocLoader
import app.api.service.ApiService
import com.altalio.app.data.model.LegalDocResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The accept button of LegalDocCardContent: accepts [doc] through legalDocLoader (the server,
 * then the local record), with [submitting] set while it runs.
 */
internal fun acceptLegalDoc(scope: CoroutineScope, api: ApiService, doc: LegalDocResult, context: Context, submitting: MutableState<Boolean>) {
    submitting.value = true
    scope.launch {
        try {
            legalDocLoader(api, doc, context, mutableStateOf(null))
        } finally {
            submitting.value = false
        }
    }
}
