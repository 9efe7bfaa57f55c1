/*
 * Loads admin stats and then the user list through ApiService into Compose states, then sets a
 * localized status message or the error's own message.
 */
package app.admin.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import app.storage.pickLocalizedText
import com.altalio.app.data.model.AdminStatsDto
import com.altalio.app.data.model.AdminUserDto
import app.api.service.ApiService
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun loadAdminStats(
    appContext: Context,
    statsState: MutableState<AdminStatsDto?>,
    usersState: MutableState<List<AdminUserDto>>,
    messageState: MutableState<String?>,
    repository: ApiService,
) {
    try {
        statsState.value = repository.adminStats().data
        // Null data or a null item list becomes an empty list; if this call throws, the stats set
        // just above remain.
        usersState.value = repository.adminUsers().data?.items.orEmpty()
        messageState.value = appContext.pickLocalizedText("已加载", "Loaded")
    } catch (error: CancellationException) {
        // Rethrown so that coroutine cancellation still propagates instead of showing up as a load
        // failure.
        throw error
    } catch (error: Throwable) {
        messageState.value = error.message ?: appContext.pickLocalizedText("加载失败", "Load failed")
    }
}
