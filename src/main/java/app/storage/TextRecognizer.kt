package app.storage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.os.SystemClock
import android.provider.MediaStore
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.LinkedHashSet
import java.util.concurrent.TimeUnit

object TextRecognizer {

    suspend fun recognizeFile(
        context: Context,
        file: File
    ): String {
        // A missing or zero-length file fails here with a user-facing message, before any decoding
        // starts.
        require(file.exists() && file.length() > 0L) { "图片文件为空，请重新选择或拍照" }
        val appContext = context.applicationContext
        val imageUri = Uri.fromFile(file)
        M6.v_2.e(appContext, "Please provide a valid Context")
        M6.v_2.e(imageUri, "Please provide a valid imageUri")

        val startTimeNanos = SystemClock.elapsedRealtime()
        val contentResolver = appContext.contentResolver
        val logger = B7.a.a
        val disassociatedBitmap = try {
            val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, imageUri)
                ?: throw IOException("The image Uri could not be resolved.")

            val scheme = imageUri.scheme
            var rotation = 0
            if (scheme == "content" || scheme == "file") {
                // The EXIF orientation is only readable for local content and file URIs
                var exifReader: g2.g_2? = null
                try {
                    contentResolver.openInputStream(imageUri)?.use { inputStream ->
                        exifReader = g2.g_2(inputStream)
                    }
                } catch (e: IOException) {
                    logger.i("MLKitImageUtils", "failed to open file to read rotation meta data: $imageUri", e)
                }
                // Rotation stays 0 when the stream cannot be opened or has no readable
                // orientation, so the image is used unrotated.
                rotation = exifReader?.c(1, "Orientation") ?: 0
            }

            val width = bitmap.width
            val height = bitmap.height
            val rotationDegrees = rotation
            // These are the EXIF orientation codes. A value of 1 or any unknown value yields no
            // matrix, so no copy of the bitmap is made.
            val matrix = when (rotationDegrees) {
                2 -> Matrix().apply { postScale(-1.0f, 1.0f) }
                3 -> Matrix().apply { postRotate(180.0f) }
                4 -> Matrix().apply { postScale(1.0f, -1.0f) }
                // The order matters: rotating first and then mirroring gives the transposed
                // orientation. Swapping the two calls gives a different image.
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
                // createBitmap can return the source itself. The source is recycled only when a
                // distinct copy came back, otherwise the bitmap being returned would be recycled.
                Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true).takeIf { it != bitmap }
                    ?.also { bitmap.recycle() } ?: bitmap
            }
        } catch (e: FileNotFoundException) {
            logger.i("MLKitImageUtils", "Could not open file: $imageUri", e)
            // Only a missing file is logged before rethrowing. Other decode failures propagate
            // without a log line.
            throw e
        }

        val bitmapImage = A7.a(disassociatedBitmap)
        val inputImage = bitmapImage
        val bitmapHeight = disassociatedBitmap.height
        val bitmapWidth = disassociatedBitmap.width
        val allocationByteCount = disassociatedBitmap.allocationByteCount

        // The lock keeps concurrent callers from each creating the shared instance.
        val imageAnalyzer = synchronized(Z6.T4_2::class.java) {
            val logConfig = Z6.N4_2()
            if (Z6.T4_2.a == null) {
                Z6.T4_2.a = Y6.s_2(1)
            }
            Z6.T4_2.a.e(logConfig) as Z6.Q4_2
        }

        // This covers only decoding and rotation, in milliseconds.
        val elapsedMillis = SystemClock.elapsedRealtime() - startTimeNanos
        val eventName = Z6.n3_2.INPUT_IMAGE_CONSTRUCTION
        val currentElapsedTimeNanos = SystemClock.elapsedRealtime()
        val map = imageAnalyzer.i
        val lastEventTime = map[eventName] as Long?
        // Log this event at most once every 30 seconds
        if (lastEventTime == null || currentElapsedTimeNanos - lastEventTime > TimeUnit.SECONDS.toMillis(30L)) {
            map[eventName] = currentElapsedTimeNanos
            val imageEventBuilder = M6.c_2()
            imageEventBuilder.c = Z6.d3_2.BITMAP
            imageEventBuilder.b = Z6.h3_2.FILEPATH
            // Masking clears the sign bit, so a negative value can never be logged. For example,
            // -1 becomes 2147483647.
            imageEventBuilder.g = allocationByteCount and Integer.MAX_VALUE
            imageEventBuilder.e = bitmapHeight and Integer.MAX_VALUE
            imageEventBuilder.d = bitmapWidth and Integer.MAX_VALUE
            imageEventBuilder.a_3 = elapsedMillis and Long.MAX_VALUE
            imageEventBuilder.f = 0
            val imageEvent = Z6.i3_2(imageEventBuilder)

            val eventWrapper = A3.k_2(0)
            eventWrapper.c = imageEvent
            val logRecord = c4.l_2()
            logRecord.b = Z6.o4_2()
            logRecord.a_3 = eventWrapper
            Z6.V4_2.b()

            val awaitableTask = imageAnalyzer.e
            val mergedModelName = if (awaitableTask.c()) {
                awaitableTask.a() as String
            } else {
                M6.g_2.c.a(imageAnalyzer.g)
            }
            y7.k_2.INSTANCE.execute(S5.a(imageAnalyzer, logRecord, mergedModelName))
        }

        // A failure in either recognizer yields an empty string, so the other result can still be
        // used.
        val primaryResult = runCatching {
            val processor = Z6.l_2.b(E7.a())
            recognizeImage(processor, inputImage)
        }.getOrDefault("")

        val secondaryResult = runCatching {
            val processor2 = Z6.l_2.b(G7.a.d)
            recognizeImage(processor2, inputImage)
        }.getOrDefault("")

        // Trimming and dropping blank lines keeps whitespace-only differences from affecting the
        // comparison below.
        val linesPrimary = primaryResult.lineSequence()
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .toList()

        val linesSecondary = secondaryResult.lineSequence()
            .map { it.trim() }
            .filter { it.isNotEmpty() }
            .toList()

        val finalString = when {
            linesPrimary.isEmpty() -> linesSecondary.joinToString("\n")
            linesSecondary.isEmpty() -> linesPrimary.joinToString("\n")
            else -> {
                val primaryText = linesPrimary.joinToString("\n")
                val secondaryText = linesSecondary.joinToString("\n")
                val primaryNormalized = normalizeKey(primaryText)
                val secondaryNormalized = normalizeKey(secondaryText)

                when {
                    // When one normalized text is a prefix of the other, the longer one is kept.
                    // For example, primary "AB" and secondary "ABC" give secondary. Equal texts
                    // keep primary.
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

        // This only throws when both recognizers produced nothing usable.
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

    suspend fun recognizeImage(processor: F7.e_2, inputImage: A7.a): String {
        try {
            val task = processor.i(inputImage)
            val textResult = awaitTask(task) as C7.e_2
            return textResult.a ?: ""
        } finally {
            // The processor is closed even when recognition throws.
            processor.close()
        }
    }
}
