/*
 * Handles activity results for the recording screen. Mode 1 treats the value as a microphone
 * permission answer, starting recording when it is granted and otherwise showing a localized hint
 * as the title. Every other mode treats the value as a list of picked image Uris.
 */
package app.notes.ui2

import android.content.Context
import android.net.Uri
import app.storage.MediaHelper
import app.storage.pickLocalizedText

class ImageResultHandler(
    private val viewModel: RecordingViewModel,
    private val context: Context,
    private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (mode) {
            0 -> addImages(value as List<Uri>)
            1 -> {
                val granted = value as Boolean
                if (granted) {
                    viewModel.startRecording()
                } else {
                    viewModel.setTitle(
                        pickLocalizedText(
                            context,
                            "请在系统设置中开启麦克风权限",
                            "Please enable microphone permission"
                        )
                    )
                }
            }

            else -> addImages(value as List<Uri>)
        }
    }

    private fun addImages(uris: List<Uri>) {
        // An empty list leaves the title and photos untouched.
        if (uris.isEmpty()) return

        // Uris that fail to copy are skipped.
        val paths = uris.mapNotNull { uri ->
            runCatching {
                MediaHelper.copyUriToCache(
                    context = context,
                    uri = uri,
                    prefix = "record_photo",
                    fallbackExt = "jpg"
                )
            }.getOrNull()?.absolutePath
        }

        // Photos are added only if at least one copy succeeded; otherwise the title shows a
        // localized 'no image added' message.
        if (paths.isNotEmpty()) {
            viewModel.addPhotos(paths, false)
        } else {
            viewModel.setTitle(pickLocalizedText(context, "没有添加图片", "No image added"))
        }
    }
}
