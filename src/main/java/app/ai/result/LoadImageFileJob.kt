/*
 * Runs LoadSourceFileTask on the IO dispatcher, then back on the caller's context clears
 * loadingState and stores the loaded file in fileState. Loading is cleared before the file is set.
 */
package app.ai.result

import android.content.Context
import androidx.compose.runtime.MutableState
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadImageFileJob(
    private val context: Context,
    private val fileState: MutableState<File?>,
    private val loadingState: MutableState<Boolean>
) {
    suspend fun run() {
        val loaded = withContext(Dispatchers.IO) {
            LoadSourceFileTask(context, fileState).run()
        }
        loadingState.value = false
        fileState.value = loaded
    }
}
