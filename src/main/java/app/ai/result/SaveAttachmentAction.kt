/*
 * Crops the source image on the IO dispatcher through CropImageTask, using the normalized crop
 * rectangle and the image's pixel size read from the shared states. It then clears the saving flag
 * and hands the resulting file to onSaved.
 */
package app.ai.result

import android.content.Context
import androidx.compose.runtime.MutableState
import app.storage.NormalizedCropRect
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveAttachmentAction(
    private val onSaved: (File) -> Unit,
    private val context: Context,
    private val sourceFileState: MutableState<File?>,
    private val cropRectState: MutableState<NormalizedCropRect>,
    private val imageWidthState: MutableState<Int>,
    private val imageHeightState: MutableState<Int>,
    private val savingState: MutableState<Boolean>
) {
    suspend fun run() {
        val saved = withContext(Dispatchers.IO) {
            CropImageTask(context, sourceFileState, cropRectState, imageWidthState, imageHeightState).run()
        }
        // Runs after the IO work returns. If the crop task throws, the flag stays set and onSaved
        // is not called.
        savingState.value = false
        onSaved(saved)
    }
}
