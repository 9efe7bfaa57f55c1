/*
 * Implements () -> Unit, so an instance can be passed directly as a click handler. The URL is
 * resolved from the share each time invoke runs, and messageState gets a localized status after
 * the clipboard or chooser action.
 */
package app.share

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import com.altalio.app.data.model.ShareDto
import app.storage.pickLocalizedText
import app.util.resolveShareUrl

/** Mode 0 copies the share link to the clipboard; any other mode opens the system share sheet. */
class ShareLinkAction(private val share: ShareDto, private val context: Context, private val messageState: MutableState<String>, private val mode: Int) : () -> Unit {

    override operator fun invoke() {
        when (mode) {
            0 -> {
                val url = resolveShareUrl(share)
                // "clipboard" is the value of Context.CLIPBOARD_SERVICE; the clip label "share" is
                // only a description, and the URL is the clip text.
                val clipboard = context.getSystemService("clipboard") as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("share", url))
                messageState.value = pickLocalizedText(context, "已复制分享链接：", "Share link copied: ") + url
            }
            else -> {
                val url = resolveShareUrl(share)
                val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url).putExtra(Intent.EXTRA_TITLE, pickLocalizedText(context, "分享笔记", "Share note"))
                // The chooser title and EXTRA_TITLE use the same localized pair, and the status
                // message below is written only if startActivity returns without throwing.
                context.startActivity(Intent.createChooser(intent, pickLocalizedText(context, "分享笔记", "Share note")))
                messageState.value = pickLocalizedText(context, "已打开系统分享面板", "Opened system share sheet")
            }
        }
    }
}
