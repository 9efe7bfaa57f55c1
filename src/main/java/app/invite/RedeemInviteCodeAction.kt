/*
 * Runs one invite-code redemption against the repository's API and maps the outcome onto Compose
 * state that the screen observes. The loading flag brackets the call. The message state ends up
 * holding a success text, the server's own message, a fallback text or an error text. On success
 * the typed code is cleared and invite stats are reloaded through loadInviteStats with the same
 * states, so invoke must be launched from a coroutine.
 */
package app.invite

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.storage.pickLocalizedText
import invite.loadInviteStats
import app.util.showErrorStatus as setErrorMessage
import com.altalio.app.data.model.InviteRedeemRequest

/** Redeems [code] and reports the outcome through [message]; refreshes the invite stats on success. */
class RedeemInviteCodeAction(
    private val loading: MutableState<Boolean>,
    private val repository: NoteRepository,
    private val code: String,
    private val context: Context,
    private val message: MutableState<String?>,
    private val inviteCode: MutableState<String>,
    private val creditsState: MutableState<String>,
    private val refreshState: MutableState<Boolean>,
    private val invitedCountState: MutableIntState,
    private val rewardTotalState: MutableIntState
) {

    /**
     * Only the API call sits inside runCatching; an exception thrown later by loadInviteStats is
     * not turned into a message and propagates out of invoke, though loading is already false by
     * then.
     */
    suspend operator fun invoke() {
        loading.value = true
        runCatching {
            repository.api.redeemInvite(InviteRedeemRequest(code))
        }.onSuccess { response ->
            loading.value = false
            // A response without data counts as a rejection even though the call itself returned
            // normally.
            val data = response.data
            if (data != null) {
                message.value = pickLocalizedText(
                    context,
                    "\u5151\u6362\u6210\u529f\uff0c\u83b7\u5f97 " + data.rewardCredits + " \u79ef\u5206",
                    "Redeemed! +" + data.rewardCredits + " credits"
                )
                // The entered code is cleared before the stats reload, so the input is empty even
                // if that reload throws.
                inviteCode.value = ""
                loadInviteStats(
                    creditsState,
                    repository,
                    refreshState,
                    invitedCountState,
                    rewardTotalState,
                    context,
                    message
                )
            } else {
                val responseMessage = response.message
                // Example: a blank or whitespace-only server message such as "  " shows the
                // generic check-the-code text; any other text is shown verbatim.
                message.value = if (responseMessage.isBlank()) {
                    pickLocalizedText(
                        context,
                        "\u5151\u6362\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u9080\u8bf7\u7801",
                        "Redeem failed. Check the code."
                    )
                } else {
                    responseMessage
                }
            }
        }.onFailure { e ->
            loading.value = false
            // Transport or parsing failures land here; the exception's message, possibly null, is
            // passed to setErrorMessage together with the two fallback texts and the message
            // state.
            setErrorMessage(
                context,
                "\u5151\u6362\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5",
                "Redeem failed. Try again later.",
                e.message,
                message
            )
        }
    }
}
