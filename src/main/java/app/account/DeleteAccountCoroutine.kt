/*
 * Deletes the signed-in account on the server, then removes local traces: a history entry is
 * added, and the cached and stored token, the profile, offline data and sync cursors are cleared.
 * On success it clears loading and calls onSuccess. Any Throwable, from the server call or from
 * the local cleanup, clears loading and sets a friendly error message instead.
 */
package app.account

import android.content.Context
import androidx.compose.runtime.MutableState
import app.api.service.ApiService
import app.data.local.OfflineStore
import app.storage.AccountHistoryStore
import app.storage.AppContextHolder
import app.storage.UserProfileStore
import app.storage.authToken
import app.util.ComposeComponents
import com.altalio.app.R
import com.altalio.app.data.model.DeleteAccountRequest

class DeleteAccountCoroutine(
    private val client: ApiService,
    private val appContext: Context,
    private val onSuccess: () -> Unit,
    private val tokenState: MutableState<String>,
    private val loadingState: MutableState<Boolean>,
    private val errorMessageState: MutableState<String?>,
) {
    suspend operator fun invoke() {
        try {
            client.deleteAccount(DeleteAccountRequest(tokenState.value))
            // The history entry is written only after the server call returns without throwing.
            AccountHistoryStore.addEntry(appContext, "delete_account", appContext.getString(R.string.account_history_delete_account))
            // Drop the cached and the stored sign-in token
            val applicationContext = appContext.applicationContext
            app.storage.appContext = applicationContext
            authToken = null
            // If applicationContext is null, the stored token is left as it is and no error is
            // raised.
            applicationContext?.getSharedPreferences("auth_prefs", Context.MODE_PRIVATE)?.let { prefs ->
                prefs.edit().remove("token").apply()
            }
            UserProfileStore.load(appContext.applicationContext)
            UserProfileStore.clear()
            OfflineStore.clearAll()
            // This uses AppContextHolder's context. If that is null, the cursor removal is skipped
            // without error.
            AppContextHolder.appContext?.getSharedPreferences("sync_cursor", Context.MODE_PRIVATE)?.edit()
                ?.remove("notes_cursor")?.remove("file_sync_cursor")?.apply()
            // Loading is set to false before onSuccess runs, so the callback sees it already off.
            loadingState.value = false
            onSuccess()
        } catch (e: Throwable) {
            loadingState.value = false
            errorMessageState.value = ComposeComponents.toFriendlyMessage(e.message, appContext.getString(R.string.error_operation_failed))
        }
    }
}
