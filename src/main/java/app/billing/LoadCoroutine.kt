/*
 * Runs loadSubscriptions with the caller-owned loading, library and error states inside
 * runCatching, so no throwable from the load reaches the launching coroutine.
 */
package app.billing

import android.content.Context
import androidx.compose.runtime.MutableState
import app.api.service.ApiService
import app.util.loadSubscriptions

// Failures are ignored here.
internal suspend fun LoadCoroutine(
    context: Context,
    repository: ApiService,
    loading: MutableState<Boolean>,
    library: MutableState<List<SharedContentModels.LibraryItem>>,
    error: MutableState<String?>,
) {
    runCatching {
        loadSubscriptions(context, loading, library, error, repository)
    }
}
