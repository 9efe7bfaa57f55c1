@file:JvmName("NoteDetailScreenKt")

package app.notes.ui2

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.runtime.MutableState
import app.storage.pickLocalizedText

/**
 * The note detail screen's helpers that its action lambdas in this package (CopyResultAction) call
 * as NoteDetailScreenKt.
 */

/** Puts [text] on the clipboard and tells so in [message] (as the AI result card's copy does). */
fun copyToGlobalClipboard(clipboard: ClipboardManager, context: Context, message: MutableState<String?>, text: String) {
    clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
    message.value = pickLocalizedText(context, "已复制", "Copied")
}
