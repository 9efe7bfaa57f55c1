/*
 * Runs text recognition on the file held by a DocumentScanPage and returns the string.
 */
package app.ocr

import android.content.Context
import app.storage.TextRecognizer
import java.io.File

internal suspend fun ModelCopyTask(context: Context, page: DocumentScanPage): String {
    return TextRecognizer.recognizeFile(context, page.file)
}
