/*
 * Reads an image file into a bitmap, bakes its EXIF orientation into the pixels, then runs ML Kit
 * text recognition twice on the same InputImage: once with the Latin options and once with the
 * Chinese options. Each run gets its own client, and recognizeImage closes that client when it
 * finishes. Both outputs are split into trimmed, non-empty lines and then reconciled into a single
 * string. If the reconciled text is blank, the method throws instead of returning an empty result.
 */
package app.storage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import com.google.android.gms.common.internal.GmsLogger
import com.google.android.gms.common.internal.Preconditions
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.chinese.ChineseTextRecognizerOptions
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.LinkedHashSet
import kotlin.coroutines.cancellation.CancellationException

object TextRecognizer {

    suspend fun recognizeFile(
        context: Context,
        file: File
    ): String {
        // Missing and zero-length files are rejected with an IllegalArgumentException before any
        // decoding or recognition work starts.
        require(file.exists() && file.length() > 0L) { "图片文件为空，请重新选择或拍照" }
        val appContext = context.applicationContext
        val imageUri = Uri.fromFile(file)
        Preconditions.checkNotNull(appContext, "Please provide a valid Context")
        Preconditions.checkNotNull(imageUri, "Please provide a valid imageUri")

        val startTimeNanos = SystemClock.elapsedRealtime()
        val contentResolver = appContext.contentResolver
        val logger = GmsLogger("MLKitImageUtils")
        val disassociatedBitmap = try {
            val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, imageUri)
                ?: throw IOException("The image Uri could not be resolved.")

            val scheme = imageUri.scheme
            var rotation = 0
            if (scheme == "content" || scheme == "file") {
                // The EXIF orientation is only readable for local content and file URIs
                var exifReader: ExifInterface? = null
                try {
                    contentResolver.openInputStream(imageUri)?.use { inputStream ->
                        exifReader = ExifInterface(inputStream)
                    }
                } catch (e: IOException) {
                    logger.i("MLKitImageUtils", "failed to open file to read rotation meta data: $imageUri", e)
                }
                // If the EXIF tag is absent, the default of 1 is used; if the stream could not be
                // read, the value is 0. Neither value matches a branch below, so the bitmap is
                // left untouched.
                rotation = exifReader?.getAttributeInt("Orientation", 1) ?: 0
            }

            val width = bitmap.width
            val height = bitmap.height
            val rotationDegrees = rotation
            // EXIF orientation values map to transforms. For example, 6 becomes a 90-degree
            // rotation and 2 a horizontal mirror, while 5 and 7 combine a rotation with a mirror.
            val matrix = when (rotationDegrees) {
                2 -> Matrix().apply { postScale(-1.0f, 1.0f) }
                3 -> Matrix().apply { postRotate(180.0f) }
                4 -> Matrix().apply { postScale(1.0f, -1.0f) }
                5 -> Matrix().apply {
                    postRotate(90.0f)
                    postScale(-1.0f, 1.0f)
                }
                6 -> Matrix().apply { postRotate(90.0f) }
                7 -> Matrix().apply {
                    postRotate(-90.0f)
                    postScale(-1.0f, 1.0f)
                }
                8 -> Matrix().apply { postRotate(-90.0f) }
                else -> null
            }

            if (matrix == null) {
                bitmap
            } else {
                // createBitmap can hand back the same instance. The source is recycled only when a
                // distinct bitmap was produced, so the bitmap passed on is never a recycled one.
                Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true).takeIf { it != bitmap }
                    ?.also { bitmap.recycle() } ?: bitmap
            }
        } catch (e: FileNotFoundException) {
            // Only FileNotFoundException is logged here before being rethrown. Other IOExceptions,
            // such as an unresolved Uri, propagate without a log line.
            logger.i("MLKitImageUtils", "Could not open file: $imageUri", e)
            throw e
        }

        // Rotation 0 is passed because the orientation has already been applied to the pixels
        // above.
        val bitmapImage = InputImage.fromBitmap(disassociatedBitmap, 0)
        val inputImage = bitmapImage

        // Any failure except cancellation becomes an empty string, so the other recognizer can
        // still supply text. CancellationException is rethrown so that coroutine cancellation is
        // not swallowed.
        val primaryResult = runCatching {
            val processor = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
            recognizeImage(processor, inputImage)
        }.onFailure { if (it is CancellationException) throw it }.getOrDefault("")

        val secondaryResult = runCatching {
            val processor2 = TextRecognition.getClient(ChineseTextRecognizerOptions.Builder().build())
            recognizeImage(processor2, inputImage)
        }.onFailure { if (it is CancellationException) throw it }.getOrDefault("")

        val linesPrimary = primaryResult.lineSequence()
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .toList()

        val linesSecondary = secondaryResult.lineSequence()
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .toList()

        // An empty side yields the other side unchanged. Otherwise the texts are compared by
        // normalizeKey: equal keys, or a primary key starting with the secondary key, keep the
        // primary text. If neither key is a prefix of the other, lines from both are merged in
        // primary-then-secondary order.
        val finalString = when {
            linesPrimary.isEmpty() -> linesSecondary.joinToString("\n")
            linesSecondary.isEmpty() -> linesPrimary.joinToString("\n")
            else -> {
                val primaryText = linesPrimary.joinToString("\n")
                val secondaryText = linesSecondary.joinToString("\n")
                val primaryNormalized = normalizeKey(primaryText)
                val secondaryNormalized = normalizeKey(secondaryText)

                when {
                    primaryNormalized == secondaryNormalized || primaryNormalized.startsWith(secondaryNormalized) -> primaryText
                    secondaryNormalized.startsWith(primaryNormalized) -> secondaryText
                    else -> {
                        // Merge both results, dropping lines whose normalized form was already seen
                        val uniqueLines = LinkedHashSet<String>()
                        (linesPrimary + linesSecondary)
                            .filter { uniqueLines.add(normalizeKey(it)) }
                            .joinToString("\n")
                    }
                }
            }
        }

        // The exception message is the Chinese or English string chosen by pickLocalizedText for
        // appContext.
        if (finalString.isBlank()) {
            throw IllegalStateException(
                pickLocalizedText(
                    appContext,
                    "本机 OCR 没有识别到文字",
                    "No text was recognized locally"
                ).toString()
            )
        }
        return finalString
    }

    /**
     * Runs one recognition and waits for it through awaitTask. The client is closed in finally
     * even on failure, so a client cannot be reused and each call in recognizeFile creates a fresh
     * one.
     */
    suspend fun recognizeImage(processor: com.google.mlkit.vision.text.TextRecognizer, inputImage: InputImage): String {
        try {
            val task = processor.process(inputImage)
            val textResult = awaitTask(task) as Text
            // A null text on the result is returned as an empty string, which recognizeFile treats
            // the same as a failed run.
            return textResult.text ?: ""
        } finally {
            processor.close()
        }
    }
}
