package app.invite

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.storage.pickLocalizedText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The invite card's button text. */
@Composable
fun InviteCodeButtonLabel(context: Context) {
    Text(pickLocalizedText(context, "\u63d0\u4ea4", "Submit"))
}

/**
 * The invite card's submit: redeems a friend's invite code through [RedeemInviteCodeAction]. A blank code or a
 * running submission sends nothing. The outcome lands in [message]; a redeem that goes through clears the field and
 * reloads the account's own [code] and counts, with [loading] for that reload.
 */
fun submitInviteCode(
    context: Context,
    scope: CoroutineScope,
    inviteCode: MutableState<String>,
    message: MutableState<String?>,
    submitting: MutableState<Boolean>,
    repository: NoteRepository,
    loading: MutableState<Boolean>,
    code: MutableState<String>,
    invitedCount: MutableIntState,
    rewardCredits: MutableIntState,
) {
    val entered = inviteCode.value.trim()
    if (entered.isBlank() || submitting.value) return
    submitting.value = true
    scope.launch {
        RedeemInviteCodeAction(submitting, repository, entered, context, message, inviteCode, code, loading, invitedCount, rewardCredits)()
    }
}
