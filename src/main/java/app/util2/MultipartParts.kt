/*
 * Builds a multipart form part named file whose Content-Disposition header carries an optional
 * filename quoted by appendQuotedString. A separate helper compares two values while tolerating
 * null.
 */
@file:JvmName("MultipartParts")

package app.util2

import app.common.PathBuilder
import app.http.MultipartPart
import app.upload.FileRequestBody

internal fun createFormPart(filename: String?, body: FileRequestBody): MultipartPart {
    val sb = StringBuilder()
    val appendable = sb.append("form-data; name=")
    appendQuotedString(appendable, "file")
    // With filename a.txt the disposition reads form-data; name="file"; filename="a.txt", and
    // without a filename that parameter is left out.
    if (filename != null) {
        appendable.append("; filename=")
        appendQuotedString(appendable, filename)
    }
    val disposition = appendable.toString()
    val headersBuilder = PathBuilder(6)
    headersBuilder.addHeader("Content-Disposition", disposition)
    val headers = headersBuilder.build()
    // The part's own headers may not contain Content-Type or Content-Length; either one causes an
    // IllegalArgumentException.
    if (headers.get("Content-Type") != null) {
        throw IllegalArgumentException("Unexpected header: Content-Type")
    }
    if (headers.get("Content-Length") != null) {
        throw IllegalArgumentException("Unexpected header: Content-Length")
    }
    return MultipartPart(headers, body)
}

internal fun areEqual(any: Any?, any2: Any?): Boolean {
    // Two nulls or the same reference count as equal, while a null first argument against a
    // non-null second does not.
    if (any === any2) return true
    if (any == null) return false
    return any.equals(any2)
}
