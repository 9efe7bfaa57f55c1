/*
 * Returns the text that the recognizer extracts from one file.
 */
package app.capture

import android.content.Context
import app.storage.TextRecognizer
import java.io.File

internal suspend fun fileImportCoroutine(ctx: Context, item: File): String = TextRecognizer.recognizeFile(ctx, item)
