package app.scan

/**
 * ScanState variant holding either a server message or a localized fallback.
 */
data class Error(val message: String) : ScanState
