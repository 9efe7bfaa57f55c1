package app.invite

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.storage.pickLocalizedText
import app.util.toFriendlyMessage
import com.altalio.app.data.model.InviteRedeemRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The invite card's button text. */
@Composable
fun InviteCodeButtonLabel(context: Context) {
    Text(pickLocalizedText(context, "\u63d0\u4ea4", "Submit"))
}

/**
 * Redeems a friend's invite code. A blank code or a running submission sends nothing. On success the
 * field clears, [completed] is set, the reward is added to [rewardCredits] and [invitedCount] counts
 * the redeem; a refusal or failure leaves the code for correction and sets [errorMessage].
 */
fun submitInviteCode(
    context: Context,
    scope: CoroutineScope,
    inviteCode: MutableState<String>,
    resultMessage: MutableState<String>,
    submitting: MutableState<Boolean>,
    repository: NoteRepository,
    errorMessage: MutableState<String>,
    completed: MutableState<Boolean>,
    invitedCount: MutableIntState,
    rewardCredits: MutableIntState,
) {
    val code = inviteCode.value.trim()
    if (code.isBlank() || submitting.value) return
    submitting.value = true
    errorMessage.value = ""
    scope.launch {
        val failed = pickLocalizedText(context, "\u5151\u6362\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u9080\u8bf7\u7801", "Redeem failed. Check the code.")
        runCatching { repository.api.redeemInvite(InviteRedeemRequest(code)) }
            .onSuccess { response ->
                val data = response.data
                if (data != null) {
                    resultMessage.value = pickLocalizedText(context, "\u5151\u6362\u6210\u529f\uff0c\u83b7\u5f97 " + data.rewardCredits + " \u79ef\u5206", "Redeemed! +" + data.rewardCredits + " credits")
                    inviteCode.value = ""
                    completed.value = true
                    invitedCount.intValue += 1
                    rewardCredits.intValue += data.rewardCredits
                } else {
                    errorMessage.value = toFriendlyMessage(response.message, failed)
                }
            }
            .onFailure { errorMessage.value = toFriendlyMessage(it.message, failed) }
        submitting.value = false
    }
}
