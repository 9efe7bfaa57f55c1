/*
 * Helpers that build header text. One wraps a string in double quotes, escaping line breaks and
 * quotes as percent codes. The other joins list elements into newline-separated text. Both write
 * into a StringBuilder and keep no shared state.
 */
package app.util2

import java.io.IOException

// Writes key in double quotes, percent-encoding line breaks and quotes.
internal fun appendQuotedString(builder: StringBuilder, key: String) {
    builder.append('"')
    var i = 0
    val length = key.length
    // Example: the key a"b becomes "a%22b" with the surrounding quotes added; every other
    // character, backslashes included, passes through unchanged.
    while (i < length) {
        val ch = key[i]
        when (ch) {
            '\n' -> builder.append("%0A")
            '\r' -> builder.append("%0D")
            '"' -> builder.append("%22")
            else -> builder.append(ch)
        }
        i++
    }
    builder.append('"')
}

// Joins the elements with line breaks; null elements are rejected.
internal fun joinLines(mutableList: java.util.AbstractList<*>): String {
    val iterator = mutableList.iterator()
    val stringBuilder = StringBuilder()
    try {
        if (iterator.hasNext()) {
            // The first element gets no leading separator, so [a, b, c] gives a, newline, b,
            // newline, c with no trailing line break, and an empty list gives an empty string.
            val next = iterator.next()!!
            // CharSequence elements are appended directly; other elements go through toString.
            if (next is CharSequence) {
                stringBuilder.append(next)
            } else {
                stringBuilder.append(next.toString())
            }
            while (iterator.hasNext()) {
                stringBuilder.append("\n")
                val next2 = iterator.next()!!
                if (next2 is CharSequence) {
                    stringBuilder.append(next2)
                } else {
                    stringBuilder.append(next2.toString())
                }
            }
        }
        return stringBuilder.toString()
    } catch (e: IOException) {
        throw AssertionError(e)
    }
}
