package app.share

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import kotlinx.coroutines.CoroutineScope
import androidx.compose.material.icons.filled.Link
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composable
import kotlinx.coroutines.launch

/** The create-share button: creates the note's share link with the two flags (CreateShareLink) in [scope]. */
@Suppress("UNCHECKED_CAST")
class CreateShareAction(
    private val context: Context,
    private val scope: CoroutineScope,
    private val repository: NoteRepository,
    private val noteId: String,
    private val allowChatState: MutableState<*>,
    private val allowCopyState: MutableState<*>,
    private val messageState: MutableState<*>,
    private val linkState: MutableState<*>,
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            CreateShareLink(
                repository,
                noteId,
                allowChatState as MutableState<Boolean>,
                allowCopyState as MutableState<Boolean>,
                context,
                messageState as MutableState<String>,
                linkState as MutableState<String?>,
            )()
        }
    }
}

/** Shows a failed share request in [messageState]: the label in the app's language and the reason. */
internal fun reportFailure(context: Context, zh: String, en: String, reason: String?, messageState: MutableState<String>) {
    messageState.value = app.storage.pickLocalizedText(context, zh, en) + ": " + reason.orEmpty()
}

/** The icons of the share sheet's link and share cards. */
internal object AdvancedSection {
    val linkCardContent: @Composable () -> Unit = {
        androidx.compose.material3.Icon(androidx.compose.material.icons.Icons.Default.Link, contentDescription = null)
    }
    val shareCardContent: @Composable () -> Unit = {
        androidx.compose.material3.Icon(androidx.compose.material.icons.Icons.Default.Share, contentDescription = null)
    }
}
