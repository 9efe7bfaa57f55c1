/*
 * Runs text recognition on the given file and returns TextRecognizer's string result.
 */
package app.ocr

import android.content.Context
import app.storage.TextRecognizer
import java.io.File

internal suspend fun FileCopyTask(context: Context, file: File): String {
    return TextRecognizer.recognizeFile(context, file)
}
