/*
 * Holds the repository and states that loadInviteStats needs, so a caller can start a refresh with
 * one suspend invoke.
 */
package app.invite

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import invite.loadInviteStats
import app.data.repository.NoteRepository

/**
 * Refresh action: reloads the invite stats and updates the invite code state.
 */
class InviteStatsRefreshAction(
    val inviteCodeState: MutableState<String>,
    val inviteApi: NoteRepository,
    val isLoading: MutableState<Boolean>,
    val inviteStats: MutableIntState,
    val secondaryCountState: MutableIntState,
    val context: Context,
    val errorMessage: MutableState<String?>,
) {
    suspend fun invoke() {
        // The arguments are positional. Swapping the two MutableIntState fields would still
        // compile but would mix up their values.
        loadInviteStats(
            inviteCodeState, inviteApi, isLoading,
            inviteStats, secondaryCountState, context, errorMessage,
        )
    }
}
