/*
 * Groups app-wide helpers: copying content URIs into the cache directory, cropping and rotating
 * images, reading text, recording legal-document acceptance, mapping errors to user messages, and
 * sending a note's location. Image helpers decode a file, transform the bitmap, and write a new
 * JPEG through saveBitmapToCache, so every result is a fresh cache file and the source is left as
 * it was. logError writes to Logcat and, when logSink is set, also to that sink. logSink has the
 * same parameter shape as LogReporter.invoke.
 */
package app.storage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.provider.OpenableColumns
import android.util.Log
import android.webkit.MimeTypeMap
import app.data.repository.NoteRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStreamReader

object MediaHelper {
    /**
     * Volatile, so a sink set on one thread is seen by every thread that calls logError; null
     * means Logcat only.
     */
    @Volatile
    var logSink: ((level: String, event: String, message: String, stack: String?) -> Unit)? = null

    fun saveBitmapToCache(context: Context, bitmap: Bitmap, prefix: String): File {
        // The name is the prefix plus the current milliseconds, so prefix "ocr_crop" at time 1000
        // gives "ocr_crop_1000.jpg"; 92 is the JPEG quality on the 0–100 scale.
        val file = File(context.cacheDir, "${prefix}_${System.currentTimeMillis()}.jpg")
        FileOutputStream(file).use { output ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 92, output)
        }
        return file
    }

    fun logError(message: String, throwable: Throwable? = null) {
        if (throwable == null) Log.w("MemoApp", message) else Log.e("MemoApp", message, throwable)
        // runCatching keeps a failing sink from throwing back into the code that is reporting an
        // error; the level is "warning" without a throwable and "error" with one.
        runCatching {
            logSink?.invoke(if (throwable == null) "warning" else "error", "client_error", message, throwable?.stackTraceToString())
        }
    }

    fun cropToSquare(context: Context, source: File): File {
        // decodeFile returns null for missing or undecodable files, and that null becomes an
        // IllegalArgumentException.
        val bitmap = BitmapFactory.decodeFile(source.absolutePath) ?: throw IllegalArgumentException("无法读取图片")
        val size = minOf(bitmap.width, bitmap.height)
        // Takes the centred square: a 4000x3000 image gives size 3000, left 500 and top 0.
        val left = ((bitmap.width - size) / 2).coerceAtLeast(0)
        val top = ((bitmap.height - size) / 2).coerceAtLeast(0)
        val cropped = Bitmap.createBitmap(bitmap, left, top, size, size)
        val croppedFile = saveBitmapToCache(context, cropped, "ocr_crop")
        // createBitmap can hand back the source itself, so the crop is recycled only when it is a
        // separate bitmap, and only after it has been saved.
        if (cropped != bitmap) cropped.recycle()
        bitmap.recycle()
        return croppedFile
    }

    fun copyUriToCache(context: Context, uri: Uri, prefix: String = "scan_image", fallbackExt: String = "jpg"): File {
        val displayName = getDisplayName(context, uri)
        // A display-name suffix of 2–8 characters wins ("scan.jpeg" gives "jpeg"; "a.b" is too
        // short); otherwise the MIME type's extension is used, then fallbackExt.
        val extension = displayName.substringAfterLast('.', "").takeIf { it.length in 2..8 }
            ?: context.contentResolver.getType(uri)?.let { mime ->
                MimeTypeMap.getSingleton().getExtensionFromMimeType(mime)
            }
            ?: fallbackExt
        // trimStart lets callers pass fallbackExt as ".pdf" without producing a double dot.
        val cacheFile = File(context.cacheDir, "${prefix}_${System.currentTimeMillis()}.${extension.trimStart('.')}")
        // A null stream from the resolver becomes IllegalArgumentException; exceptions thrown by
        // openInputStream itself propagate.
        context.contentResolver.openInputStream(uri)?.use { input ->
            FileOutputStream(cacheFile).use { output ->
                input.copyTo(output)
            }
        } ?: throw IllegalArgumentException("无法读取导入文件")
        return cacheFile
    }

    fun copyUriToCacheFile(context: Context, uri: Uri, prefix: String, fallbackExt: String): File = copyUriToCache(context, uri, prefix, fallbackExt)

    fun getDisplayName(context: Context, uri: Uri): String {
        if (uri.scheme == "file") {
            // A file URI with no path yields an empty name.
            return File(uri.path.orEmpty()).name
        }
        val cursor = context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
        cursor?.use {
            if (it.moveToFirst()) {
                // getColumnIndex returns -1 when the provider lacks the column, so the code then
                // falls through to the URI's last segment or "import".
                val idx = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (idx >= 0) return it.getString(idx)
            }
        }
        return uri.lastPathSegment ?: "import"
    }

    fun isLegalVersionAccepted(context: Context, docType: String, version: String): Boolean {
        val prefs = context.getSharedPreferences("legal_acceptance_prefs", Context.MODE_PRIVATE)
        // Keys are per docType; acceptance needs an exact string match, so a missing entry or a
        // different version returns false.
        return prefs.getString("version_$docType", null) == version
    }

    fun saveLegalAcceptance(context: Context, docType: String, version: String) {
        // The acceptance time is stored alongside the version, and apply() persists both
        // asynchronously.
        val now = System.currentTimeMillis()
        context.getSharedPreferences("legal_acceptance_prefs", Context.MODE_PRIVATE)
            .edit()
            .putString("version_$docType", version)
            .putLong("accepted_at_$docType", now)
            .apply()
    }

    @Throws(FileNotFoundException::class)
    fun readTextFromUri(context: Context, uri: Uri): String {
        // Reads the whole stream as UTF-8 into memory.
        return context.contentResolver.openInputStream(uri)?.use { input ->
            BufferedReader(InputStreamReader(input, Charsets.UTF_8)).use { it.readText() }
        } ?: throw IllegalArgumentException("无法读取文本文件")
    }

    @JvmStatic
    fun rotateImage(context: Context, file: File, degrees: Float = 90f): File {
        val bitmap = BitmapFactory.decodeFile(file.absolutePath) ?: throw IllegalArgumentException("无法读取图片")
        // Rotates by the given degrees with filtering; 90 degrees turns a 4000x3000 bitmap into
        // 3000x4000.
        val matrix = Matrix().apply { postRotate(degrees) }
        val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        val rotatedFile = saveBitmapToCache(context, rotated, "ocr_rotate")
        if (rotated != bitmap) rotated.recycle()
        bitmap.recycle()
        return rotatedFile
    }

    fun toUserErrorMessage(context: Context, error: Throwable, fallback: String): String {
        val rawMessage = error.message?.trim().orEmpty()
        if (rawMessage.isBlank()) return fallback
        // Branches are tried in order and match substrings anywhere, so "401 timeout" gets the
        // timeout text; an unmatched 200-character message is cut to 120 characters plus "…".
        return when {
            rawMessage.contains("timeout", ignoreCase = true) -> context.pickLocalizedText("连接超时，请检查网络或后端服务", "Connection timed out. Please check the network or backend service.")
            rawMessage.contains("Failed to connect", ignoreCase = true) || rawMessage.contains("10.0.2.2", ignoreCase = true) -> context.pickLocalizedText(
                "无法连接后端服务\n\n请确认：\n1. 后端服务已启动\n2. 已执行 adb reverse tcp:8000 tcp:8000",
                "Cannot connect to the backend service\n\nPlease confirm:\n1. The backend service is running\n2. adb reverse tcp:8000 tcp:8000 has been executed"
            )
            rawMessage.contains("401") || rawMessage.contains("403") -> context.pickLocalizedText("登录状态已失效，请重新登录", "Login session expired. Please log in again.")
            rawMessage.contains("402") -> context.pickLocalizedText("AI 积分不足，请前往会员页面", "Insufficient AI credits. Please go to the membership page.")
            rawMessage.contains("404") -> context.pickLocalizedText("请求的资源不存在", "The requested resource does not exist.")
            rawMessage.contains("500") || rawMessage.contains("502") || rawMessage.contains("503") -> context.pickLocalizedText("服务器错误，请稍后重试", "Server error. Please try again later.")
            rawMessage.length > 120 -> rawMessage.take(120) + "…"
            else -> rawMessage
        }
    }

    // Returns true only when the server answered with data for the updated location.
    suspend fun uploadLocation(
        context: Context,
        repo: NoteRepository,
        noteId: String?,
        location: EnvironmentSnapshot?
    ): Boolean {
        // The setting is checked both before and after the location lookup, so a setting switched
        // off during the lookup still stops the upload.
        if (!AppSettings.isAutoEnvironmentTags()) return false
        // A null location is resolved by running EnvironmentLocationTask on the IO dispatcher.
        val resolvedLocation = location ?: withContext(Dispatchers.IO) { EnvironmentLocationTask(context).run() }
        if (!AppSettings.isAutoEnvironmentTags() || noteId.isNullOrBlank() || !hasContent(resolvedLocation)) return false
        // Any exception from the repository call yields false instead of propagating.
        return runCatching {
            val response = repo.updateNoteLocation(
                noteId = noteId,
                latitude = resolvedLocation?.latitude,
                longitude = resolvedLocation?.longitude,
                address = resolvedLocation?.address
            )
            response.data != null
        }.getOrDefault(false)
    }
}
