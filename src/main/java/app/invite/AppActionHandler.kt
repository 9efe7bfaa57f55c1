/*
 * Runs one of four write-back actions chosen by the fixed index, and is used as a no-argument
 * callback. Index 0 copies the invite code to the clipboard. Index 1 records the legal consent
 * baseline and initializes the application. Index 2 saves a profile. Any other index schedules the
 * audio retention worker. The two MutableState fields mean something different in each case, so a
 * caller must fill them with the types that the chosen index casts to or writes.
 */
package app.invite

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.altalio.app.AltaLioApplication
import com.altalio.app.worker.AudioRetentionWorker
import app.legal.ShellSnackbarBus
import app.storage.AudioRetentionHistory
import app.storage.LegalConsentReset
import app.storage.UserProfileStore
import app.storage.pickLocalizedText

/**
 * State write-back actions: copy invite code / reset legal consent baseline /
 * save profile / schedule audio retention check (switches on index).
 */
class AppActionHandler(
    val context: Context,
    val emailState: MutableState<Any?>,
    val messageState: MutableState<Any?>,
    val index: Int,
) : () -> Unit {

    override fun invoke() {
        when (index) {
            0 -> {
                // A blank or whitespace-only code does nothing, so neither the clipboard nor the
                // message changes.
                if ((emailState.value as String).isNotBlank()) {
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("invite_code", emailState.value as String))
                    messageState.value = context.pickLocalizedText("邀请码已复制", "Invite code copied")
                }
            }

            1 -> {
                LegalConsentReset.markBundledBaseline(context)
                (context.applicationContext as? AltaLioApplication)?.initializeOnce()
                // Here the two states act as boolean flags rather than text: emailState becomes
                // true and messageState becomes false once the baseline is marked.
                emailState.value = true
                messageState.value = false
            }

            2 -> {
                // Profession and industry come from the two states, and either one may be null.
                UserProfileStore.save(
                    context = context,
                    profession = emailState.value as String?,
                    industry = messageState.value as String?,
                )
                ShellSnackbarBus.showMessage(context.pickLocalizedText("资料已保存", "Profile saved"))
            }

            else -> {
                // Every index other than 0, 1 and 2 lands here, negative values included.
                val request = OneTimeWorkRequest.Builder(AudioRetentionWorker::class.java).build()
                // With APPEND_OR_REPLACE, a new request joins an existing pending chain under the
                // same unique name, or starts a fresh chain if that one failed or was cancelled,
                // so repeated taps queue extra checks.
                WorkManager.getInstance(context.applicationContext)
                    .enqueueUniqueWork("audio_retention_kick", ExistingWorkPolicy.APPEND_OR_REPLACE, request)
                // The history is read straight after enqueueing, so its first entry need not
                // reflect the run just scheduled; it is null when the history is empty.
                emailState.value = AudioRetentionHistory.loadHistory(context).firstOrNull()
                messageState.value = context.pickLocalizedText(
                    "已安排本机音频归档检查",
                    "Local audio archive check scheduled",
                )
            }
        }
    }
}
