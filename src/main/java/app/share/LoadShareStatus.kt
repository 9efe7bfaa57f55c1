/*
 * A suspending wrapper that forwards its repository, context, dataState and messageState to
 * loadShareLinks, so callers can trigger the load through one invokable object.
 */
package app.share

import android.content.Context
import androidx.compose.runtime.MutableState
import app.data.repository.NoteRepository
import app.util.loadShareLinks

class LoadShareStatus(private val repository: NoteRepository, private val context: Context, private val dataState: MutableState<String?>, private val messageState: MutableState<String>) {

    suspend operator fun invoke() {
        loadShareLinks(repository, context, dataState, messageState)
    }
}
