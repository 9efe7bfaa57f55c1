/*
 * Defers text recognition of an image file until the returned lambda is invoked.
 */
package app.classroom

import android.content.Context
import app.storage.TextRecognizer
import java.io.File

internal fun imageRecognitionTask(context: Context, file: File): suspend () -> String? = { TextRecognizer.recognizeFile(context, file) }
