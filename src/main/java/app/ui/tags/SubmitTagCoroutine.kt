/*
 * Saves a new tag from the key and value inputs and reports the outcome through formMessage. On
 * success it clears the key, sets the add message and reloads the list. On failure it shows a
 * friendly message with the save-failed text as fallback.
 */
package app.ui.tags

import androidx.compose.runtime.MutableState
import app.util.loadTags
import app.util.toFriendlyMessage
import kotlin.coroutines.cancellation.CancellationException
import com.altalio.app.R

suspend fun submitTagCoroutine(
    repository: app.data.repository.NoteRepository,
    inputKey: MutableState<String>,
    inputValue: MutableState<String>,
    context: android.content.Context,
    formMessage: MutableState<String?>,
    listItems: MutableState<List<com.altalio.app.data.model.TagDto>>,
) {
    // runCatching also catches CancellationException; it is rethrown below so a cancelled save
    // stops the coroutine.
    val result = runCatching {
        repository.saveTag(inputKey.value, inputValue.value)
    }
    if (result.isSuccess) {
        // Only the key is cleared; inputValue keeps its text.
        inputKey.value = ""
        formMessage.value = context.getString(R.string.add)
        // The reload runs only after a successful save and reuses the same message state.
        loadTags(repository, context, listItems, formMessage)
    }
    result.exceptionOrNull()?.let { throwable ->
        if (throwable is CancellationException) throw throwable
        formMessage.value = toFriendlyMessage(
            throwable.message,
            context.getString(R.string.save_failed),
        )
    }
}
