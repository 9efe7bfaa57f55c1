/*
 * Refreshes the stored email and phone from the account endpoint; a null field keeps the value
 * already stored.
 */
package app.account

import android.content.Context
import app.api.service.ApiService
import app.storage.UserProfileStore

suspend fun accountInfoLoader(api: ApiService, context: Context) {
    // A failed call or null data skips saving entirely.
    val info = runCatching { api.accountMe().data }.getOrNull() ?: return
    UserProfileStore.save(
        context = context,
        email = info.email ?: UserProfileStore.getEmail(),
        phone = info.phone ?: UserProfileStore.phone.value
    )
}
