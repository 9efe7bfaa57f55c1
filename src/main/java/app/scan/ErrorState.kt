/*
 * A ScanState case that carries a failure message as text.
 */
package app.scan

data class ErrorState(val message: String) : ScanState
