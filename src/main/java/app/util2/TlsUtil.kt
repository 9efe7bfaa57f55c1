/*
 * Holds two small helpers: a lookup from JSSE protocol names to z8.TlsVersion constants, and the
 * last element of an integer progression, found with modular arithmetic instead of iteration.
 */
package app.util2

/**
 * Exact, case-sensitive match; any other name, such as "TLSv1.4" or "tlsv1.2", throws
 * IllegalArgumentException.
 */
internal fun parseTlsVersion(javaName: String): z8.TlsVersion =
    when (javaName) {
        "SSLv3" -> z8.TlsVersion.SSL_3_0
        "TLSv1" -> z8.TlsVersion.TLS_1_0
        "TLSv1.1" -> z8.TlsVersion.TLS_1_1
        "TLSv1.2" -> z8.TlsVersion.TLS_1_2
        "TLSv1.3" -> z8.TlsVersion.TLS_1_3
        else -> throw IllegalArgumentException("Unexpected TLS version: $javaName")
    }

// Last value actually reached when stepping from start towards end by step
fun progressionLastElement(start: Int, end: Int, step: Int): Int {
    // Kotlin's % keeps the dividend's sign, so a negative remainder gets step added to land in 0
    // until step. Example: start 1, end 10, step 4 gives endMod 2, startMod 1, difference 1,
    // result 9 (1, 5, 9).
    if (step > 0) {
        if (start < end) {
            val endMod = (end % step).let { if (it < 0) it + step else it }
            val startMod = (start % step).let { if (it < 0) it + step else it }
            val difference = ((endMod - startMod) % step).let { if (it < 0) it + step else it }
            return end - difference
        }
    } else {
        // Only reached with step <= 0, so this catches exactly zero.
        if (step >= 0) {
            throw IllegalArgumentException("Step is zero.")
        }
        // Mirror of the positive case with divisor -step: start 10, end 1, step -4 gives startMod
        // 2, endMod 1, difference 1, result 2 (10, 6, 2).
        if (start > end) {
            val divisor = -step
            val startMod = (start % divisor).let { if (it < 0) it + divisor else it }
            val endMod = (end % divisor).let { if (it < 0) it + divisor else it }
            val difference = ((startMod - endMod) % divisor).let { if (it < 0) it + divisor else it }
            return end + difference
        }
    }
    // An empty progression, with start already past end in the step's direction, or start == end
    // returns end unchanged.
    return end
}
