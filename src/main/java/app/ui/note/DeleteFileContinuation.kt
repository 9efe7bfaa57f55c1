/*
 * Suspends on TextRecognizer.recognizeFile for the given context and file, and returns its result
 * unchanged.
 */
package app.ui.note

import android.content.Context
import app.storage.TextRecognizer
import java.io.File

internal suspend fun recognizeFileText(context: Context, file: File) =
    TextRecognizer.recognizeFile(context, file)
