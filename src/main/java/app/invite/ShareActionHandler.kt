/*
 * Runs one of four actions chosen by caseId, as a no-argument callback over a single result state
 * whose type depends on the case. Case 0 shares the invite code as text. Case 1 writes a localized
 * hint. Cases 2 and 3 share a NoteDto. Any other value deletes the account history file and
 * reloads the entries into result. The secondary constructor takes the same values with result
 * first.
 */
package app.invite

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import com.altalio.app.data.model.NoteDto
import app.notes.ui2.buildShareText
import app.util2.shareNote
import app.storage.AccountHistoryStore
import app.storage.pickLocalizedText
import java.io.File

/**
 * Share and state-write actions: share invite code /
 * show "use input box" hint / system share note / clear account history cache
 * (switches on caseId).
 */
class ShareActionHandler(
    val context: Context,
    val result: MutableState<Any?>,
    val caseId: Int,
) : () -> Unit {

    constructor(result: MutableState<Any?>, context: Context, caseId: Int) : this(context, result, caseId)

    override fun invoke() {
        when (caseId) {
            0 -> {
                val inviteCode = result.value as String
                // A blank code opens no chooser.
                if (inviteCode.isNotBlank()) {
                    val shareText = context.pickLocalizedText(
                        chineseText = "用我的邀请码 $inviteCode 注册「AI 语记」，我们都能获得积分！",
                        englishText = "Sign up for AI Voice Note with my invite code $inviteCode — we both get credits!",
                    )
                    val sendIntent = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, shareText)
                    }
                    context.startActivity(Intent.createChooser(sendIntent, context.pickLocalizedText("分享邀请码", "Share invite code")))
                }
            }

            1 -> {
                result.value = context.pickLocalizedText(
                    chineseText = "对话模式请直接重新输入",
                    englishText = "Chat mode uses the input box below",
                )
            }

            // Cases 2 and 3 behave identically. A null note gives an empty subject, and
            // buildShareText receives the null.
            2, 3 -> shareNote(
                context = context,
                text = buildShareText(result.value as NoteDto?),
                subject = (result.value as NoteDto?)?.title.orEmpty(),
            )

            else -> {
                // When cacheDir is null nothing is deleted, but the timestamp update and the
                // reload still run.
                val historyFile = AccountHistoryStore.cacheDir?.let { File(it, "account_history.json") }
                historyFile?.delete()
                AccountHistoryStore.lastSaved.value = System.currentTimeMillis()
                // This reloads after the delete and the timestamp update, so result holds whatever
                // entries loadEntries still finds.
                result.value = AccountHistoryStore.loadEntries(context)
            }
        }
    }
}

/** [app.storage.pickLocalizedText] under the names that the share texts above give its two texts. */
private fun Context.pickLocalizedText(chineseText: String, englishText: String) = pickLocalizedText(zh = chineseText, en = englishText)
