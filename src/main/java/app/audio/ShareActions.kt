/*
 * Performs one click action picked by kind over three untyped states, casting each state to the
 * type that kind expects, so a state of another type fails at the cast. Kind 0 renders the note as
 * Markdown with the given items and copies it to the clipboard. Any other kind writes a normalized
 * server address to the global holder and to private preferences, echoes it into the input, posts
 * a status message and clears the busy flag.
 */
package app.audio

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.runtime.MutableState
import app.storage.ApiBaseUrl
import app.storage.pickLocalizedText
import app.util2.buildNoteText
import com.altalio.app.R
import com.altalio.app.data.model.NoteDto

/**
 * Click actions; the meaning of the states depends on [kind].
 * Kind 0 copies the note as Markdown (states: note, list for the export, status message).
 * Kinds 1 and 2 save or reset the server address (states: input, status message, busy flag).
 */
@Suppress("UNCHECKED_CAST")
class ShareActions(
    private val context: Context,
    private val inputState: MutableState<*>,
    private val statusState: MutableState<*>,
    private val busyState: MutableState<*>,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                val note = inputState.value as NoteDto?
                if (note != null) {
                    val markdown = buildNoteText(
                        note = note,
                        context = context,
                        target = ExportTarget.Markdown,
                        shareItems = statusState.value as List<AudioItem>,
                    )
                    // When no Markdown is produced, the clipboard and the message are left
                    // untouched.
                    if (markdown != null) {
                        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText("Sample App", markdown))
                        (busyState as MutableState<String>).value =
                            pickLocalizedText(context, "已复制 Markdown 内容", "Markdown copied")
                    }
                }
            }
            1 -> {
                val input = inputState as MutableState<String>
                ApiBaseUrl.baseUrl = ApiBaseUrl.normalize(input.value)
                // apply writes in the background, so the holder set above is what takes effect at
                // once.
                context.getSharedPreferences("server_config_prefs", Context.MODE_PRIVATE)
                    .edit()
                    .putString("base_url", ApiBaseUrl.baseUrl)
                    .apply()
                // Normalizing again makes the field show the same form that was stored.
                input.value = ApiBaseUrl.normalize(ApiBaseUrl.baseUrl)
                (statusState as MutableState<String>).value =
                    context.getString(R.string.settings_server_saved, input.value)
                (busyState as MutableState<Boolean>).value = false
            }
            else -> {
                val input = inputState as MutableState<String>
                // Reset ignores the typed text and removes the saved key instead of writing one.
                ApiBaseUrl.baseUrl = ApiBaseUrl.normalize("")
                context.getSharedPreferences("server_config_prefs", Context.MODE_PRIVATE)
                    .edit()
                    .remove("base_url")
                    .apply()
                input.value = ApiBaseUrl.normalize(ApiBaseUrl.baseUrl)
                (statusState as MutableState<String>).value =
                    context.getString(R.string.settings_server_reset, input.value)
                (busyState as MutableState<Boolean>).value = false
            }
        }
    }
}
