/*
 * Builds the invite screen's code card as a composable lambda with a ColumnScope receiver, for the
 * caller to place. The code text and the copy, share and QR buttons all read the same inviteCode
 * state, while loading swaps the code for a spinner. Copying and sharing go through
 * AppActionHandler and ShareActionHandler with case 0. The QR button only sets showInviteDialog,
 * for the caller to react to.
 */
package app.billing

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.invite.AppActionHandler
import app.invite.ShareActionHandler
import app.storage.pickLocalizedText
import app.util.ComposeComponents.accentColor
import app.util.ComposeComponents.primaryTextColor
import app.util.ComposeComponents.secondaryTextColor

/** The invite screen's card of the account's own code: copy, share, back, and the QR dialog's button. */
internal fun inviteCodeCardContent(
    context: Context,
    onEnterCode: () -> Unit,
    loading: MutableState<Boolean>,
    inviteCode: MutableState<String>,
    copied: MutableState<String?>,
    showInviteDialog: MutableState<Boolean>,
): @Composable ColumnScope.() -> Unit = {
    Column(modifier = Modifier.padding(20.dp)) {
        Text(
            text = context.pickLocalizedText("我的邀请码", "My invite code"),
            color = secondaryTextColor(),
            fontSize = 13.sp,
        )
        Spacer(Modifier.height(8.dp))
        // While loading is true a spinner takes the code's place. The buttons below still follow
        // inviteCode, so they stay enabled if a code was already set.
        if (loading.value) {
            CircularProgressIndicator(Modifier.height(28.dp))
        } else {
            val code = inviteCode.value
            // A blank code shows a dash placeholder. The same blank check disables the copy, share
            // and QR buttons below.
            Text(
                text = if (code.isBlank()) "——" else code,
                color = primaryTextColor(),
                fontSize = 30.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
        Spacer(Modifier.height(16.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // remember is keyed on context only, so a new context rebuilds the lambda. Different
            // inviteCode or copied holders passed on later compositions are not picked up.
            val onCopy = remember(context) { { copyInviteCode(context, inviteCode, copied) } }
            // weight(1f) on both row buttons splits the row's width equally between copy and
            // share.
            Button(
                onClick = onCopy,
                modifier = Modifier.weight(1f),
                enabled = inviteCode.value.isNotBlank(),
                shape = RoundedCornerShape(12.dp),
            ) {
                CopyInviteCodeLabel(context)
            }
            val onShare = remember(context) { { shareInviteCode(context, inviteCode) } }
            FilledTonalButton(
                onClick = onShare,
                modifier = Modifier.weight(1f),
                enabled = inviteCode.value.isNotBlank(),
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.filledTonalButtonColors(containerColor = accentColor()),
            ) {
                ShareInviteCodeLabel(context)
            }
        }
        Spacer(Modifier.height(12.dp))
        // This is the only button not tied to the code: it is always enabled, so the user can
        // leave while loading or with no code.
        Button(
            onClick = onEnterCode,
            modifier = Modifier.fillMaxWidth(),
            enabled = true,
            shape = RoundedCornerShape(12.dp),
        ) {
            EnterInviteCodeLabel(context)
        }
        Spacer(Modifier.height(8.dp))
        // remember with no keys keeps the first showInviteDialog holder for as long as the card
        // stays composed.
        val onShowDialog = remember { { showInviteDialog.value = true } }
        Button(
            onClick = onShowDialog,
            modifier = Modifier.fillMaxWidth(),
            enabled = inviteCode.value.isNotBlank(),
            shape = RoundedCornerShape(12.dp),
        ) {
            InviteDialogLabel(context)
        }
    }
}

// The invite code card's (inviteCodeCardContent) actions and button texts.

/** Copies the code to the clipboard; [copied] gets the note that says so (AppActionHandler case 0). */
@Suppress("UNCHECKED_CAST")
internal fun copyInviteCode(context: Context, inviteCode: MutableState<String>, copied: MutableState<String?>) =
    AppActionHandler(context, inviteCode as MutableState<Any?>, copied as MutableState<Any?>, 0).invoke()

/** Opens the share sheet with the code (ShareActionHandler case 0). */
@Suppress("UNCHECKED_CAST")
internal fun shareInviteCode(context: Context, inviteCode: MutableState<String>) =
    ShareActionHandler(context, inviteCode as MutableState<Any?>, 0).invoke()

/**
 * Each label picks between its two texts through the card's context.
 */
@Composable
internal fun CopyInviteCodeLabel(context: Context) = Text(context.pickLocalizedText("复制邀请码", "Copy code"))

@Composable
internal fun ShareInviteCodeLabel(context: Context) = Text(context.pickLocalizedText("分享邀请码", "Share code"))

/** The text of the button that runs the card's onEnterCode: the invite screen hands it its way back. */
@Composable
internal fun EnterInviteCodeLabel(context: Context) = Text(context.pickLocalizedText("返回", "Back"))

@Composable
internal fun InviteDialogLabel(context: Context) = Text(context.pickLocalizedText("邀请二维码", "Invite QR code"))
