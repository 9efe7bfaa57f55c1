package app.util2

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.MutableState
import java.io.File

fun MutableState<Int>.readIntState(): Int = readIntState(this)
fun MutableState<Int>.readIntStateOther(): Int = readIntStateOther(this)

/** Copies a picked image into the cache, for the crop dialog that takes a file; null when it can't be read. */
fun copyImageToCache(context: Context, uri: Uri): File? = runCatching {
    val target = File(context.cacheDir, "picked_${System.currentTimeMillis()}.jpg")
    context.contentResolver.openInputStream(uri)?.use { input -> target.outputStream().use { input.copyTo(it) } } ?: return null
    target
}.getOrNull()
