package app.billing

import android.content.Context
import androidx.compose.runtime.MutableState
import app.api.service.ApiService
import app.storage.pickLocalizedText
import app.util.loadSubscriptions
import app.util.toFriendlyMessage
import kotlin.coroutines.cancellation.CancellationException

/**
 * Any throwable from the load other than cancellation is turned into a friendly message in error, with the localized "Load
 * failed" text passed alongside.
 */
internal suspend fun LoadWithErrorCoroutine(
    context: Context,
    repository: ApiService,
    loading: MutableState<Boolean>,
    library: MutableState<List<SharedContentModels.LibraryItem>>,
    error: MutableState<String?>,
) {
    runCatching {
        loadSubscriptions(context, loading, library, error, repository)
    }.onFailure { throwable ->
        if (throwable is CancellationException) throw throwable
        error.value = throwable.message.toFriendlyMessage(
            context.pickLocalizedText(primary = "加载失败", english = "Load failed"),
        )
    }
}
