package app.data

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import app.storage.LocalizedText
import app.storage.MediaHelper
import java.io.File

/**
 * The note editor's images: each picked one is copied into the cache and added to [images]; the
 * answer is the status line that the editor shows.
 */
fun importImageUris(context: Context, uris: List<Uri>, images: MutableList<File>): String {
    var added = 0
    for ((index, uri) in uris.withIndex()) {
        runCatching { MediaHelper.copyUriToCacheFile(context, uri, "note_image_$index", "jpg") }
            .onSuccess { images.add(it); added++ }
    }
    return if (added == uris.size) {
        LocalizedText.pick(context, "已添加 $added 张图片", "Added $added image(s)")
    } else {
        LocalizedText.pick(context, "已添加 $added 张图片，${uris.size - added} 张无法读取", "Added $added image(s), ${uris.size - added} could not be read")
    }
}

/** Saves a photo or a sketch into the cache and adds it to [images]. */
fun saveBitmapImage(context: Context, bitmap: Bitmap, images: MutableList<File>): String {
    images.add(MediaHelper.saveBitmapToCache(context, bitmap, "note_image"))
    return LocalizedText.pick(context, "已添加图片", "Image added")
}
