/*
 * Builds OkHttp request bodies from text, formats messages leniently with %s placeholders, and
 * gives nullable strings an emptiness property. The functions are independent; none uses another.
 */
package app.util2

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Encodes with the media type's charset when it names one and keeps the media type unchanged.
 * Otherwise it encodes as UTF-8 and appends "; charset=utf-8" so the declared type matches the
 * bytes.
 */
fun String.toRequestBody(mediaType: okhttp3.MediaType): okhttp3.RequestBody {
    val resolvedCharset = mediaType.charset()
    val charset = resolvedCharset ?: Charsets.UTF_8
    val bytes = toByteArray(charset)
    return bytes.toRequestBody(contentType = if (resolvedCharset == null) {
        "${mediaType}; charset=utf-8".toMediaTypeOrNull()
    } else {
        mediaType
    }, offset = 0, byteCount = bytes.size)
}

/**
 * Substitutes arguments into %s slots in order. Null becomes "null", and a failing toString
 * becomes "<class@hash threw exception-class>" after a warning is logged. "a %s b %s" with 1 gives
 * "a 1 b %s", and "x %s" with 1, 2, 3 gives "x 1 [2, 3]".
 */
fun lenientFormat(template: String, vararg args: Any?): String {
    val formatted = Array(args.size) { i ->
        args[i]?.let { arg ->
            try {
                arg.toString()
            } catch (e: Exception) {
                val id = "${arg.javaClass.name}@${Integer.toHexString(System.identityHashCode(arg))}"
                val logger = java.util.logging.Logger.getLogger("com.google.common.base.Strings")
                logger.logp(java.util.logging.Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for $id", e)
                "<$id threw ${e.javaClass.name}>"
            }
        } ?: "null"
    }
    
    // Reserves about sixteen characters per argument to limit buffer regrowth.
    val builder = StringBuilder(template.length + formatted.size * 16)
    var templateStart = 0
    var i = 0
    while (i < formatted.size) {
        val placeholderStart = template.indexOf("%s", templateStart)
        if (placeholderStart == -1) {
            break
        }
        builder.append(template, templateStart, placeholderStart)
        builder.append(formatted[i])
        templateStart = placeholderStart + 2
        i++
    }
    // Copies the template text after the last used placeholder, including any unfilled %s left as
    // written.
    builder.append(template, templateStart, template.length)
    
    // Arguments that found no placeholder are appended as a bracketed, comma-separated list rather
    // than dropped.
    if (i < formatted.size) {
        builder.append(" [")
        builder.append(formatted[i++])
        while (i < formatted.size) {
            builder.append(", ")
            builder.append(formatted[i++])
        }
        builder.append(']')
    }
    return builder.toString()
}

val String?.isNullOrEmpty: Boolean get() = this == null || this.isEmpty()
