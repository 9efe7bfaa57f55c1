/*
 * Turns a list of image URIs, or a single bitmap, into cached image files for a quick note and
 * writes a localized status into resultState. Mode 0 expects the URI list; any other mode expects
 * an optional bitmap. Each image saved successfully is appended to files.
 */
package app.ui.note

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.MutableState
import app.storage.MediaHelper
import app.storage.pickLocalizedText
import app.util.showErrorMessage
import java.io.File

internal class ImageImportAction(
    private val context: Context,
    private val files: MutableList<File>,
    private val resultState: MutableState<String>,
    private val mode: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                var imported = 0
                (value as List<Uri>).forEachIndexed { index: Int, uri: Uri ->
                    runCatching { MediaHelper.copyUriToCache(context, uri, "quick_note_$index", "jpg") }
                        .onSuccess {
                            // Copies that fail are skipped silently and not counted. For example,
                            // three URIs with one failure report Added 2 images.
                            files += it
                            imported += 1
                        }
                }
                val chineseFeedback: String = if (imported > 0) "已添加 $imported 张图片" else "没有添加图片"
                resultState.value = pickLocalizedText(context, chineseFeedback, if (imported > 0) "Added $imported images" else "No image added")
            }
            else -> {
                (value as Bitmap?)?.let { bitmap: Bitmap ->
                    runCatching { MediaHelper.saveBitmapToCache(context, bitmap, "quick_note_photo") }
                        .onSuccess {
                            // Only a non-null bitmap that saved reaches this point. A null bitmap
                            // leaves files and resultState unchanged, and a failed save reports
                            // through showErrorMessage.
                            files += it
                            resultState.value = pickLocalizedText(context, "已添加 1 张图片", "Added 1 image")
                        }
                        .onFailure { throwable ->
                            context.showErrorMessage("图片保存失败", "Image save failed", throwable.message, resultState)
                        }
                }
            }
        }
    }
}
