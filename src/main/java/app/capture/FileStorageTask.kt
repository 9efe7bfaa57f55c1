/*
 * Defers text recognition of one file until run is called from a coroutine.
 */
package app.capture

import android.content.Context
import app.storage.TextRecognizer
import java.io.File

class FileStorageTask (
    private val context: Context,
    private val file: File
) {
    suspend fun run() = TextRecognizer.recognizeFile(context, file)
}
