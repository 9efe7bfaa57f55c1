/*
 * Loads the invite stats and publishes them to Compose state. On success it stores the code and
 * invited count, renders the poster on Dispatchers.Default, and then clears the loading flag. On
 * failure it clears the flag and stores a friendly message with a localized fallback. The poster
 * is replaced only on success, so a failed load keeps the previous bitmap.
 */
package app.invite

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.data.repository.NoteRepository
import app.storage.pickLocalizedText
import app.util.toFriendlyMessage

/**
 * Invite stats loading: fetches the current user's invite code
 * and invited-user count, then renders the invite poster bitmap.
 */
class InviteStatsLoader(
    val isLoading: MutableState<Boolean>,
    val inviteApi: NoteRepository,
    val inviteCodeState: MutableState<String>,
    val inviteStats: MutableIntState,
    val english: Boolean,
    val posterBitmapState: MutableState<Bitmap?>,
    val context: Context,
    val errorMessage: MutableState<String?>,
) {
    suspend fun load() {
        isLoading.value = true
        runCatching { inviteApi.api.inviteStats().data }
            .onSuccess { stats ->
                val code = stats?.code.orEmpty()
                val invitedCount = stats?.invitedCount ?: 0
                inviteCodeState.value = code
                inviteStats.intValue = invitedCount
                // Poster rendering (QR + bitmap drawing) runs on the default dispatcher.
                posterBitmapState.value =
                    withContext(Dispatchers.Default) { InvitePosterRenderer(code, english, invitedCount).render() }
                // The flag is cleared only after the bitmap is assigned, so loading stays on while
                // the poster renders.
                isLoading.value = false
            }.onFailure { error ->
                isLoading.value = false
                errorMessage.value = toFriendlyMessage(
                    error.message,
                    context.pickLocalizedText(
                        "后端暂时不可用，请稍后再试",
                        "Backend is temporarily unavailable. Try again later.",
                    ),
                )
            }
    }
}
