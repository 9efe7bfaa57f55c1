package app.scan

/**
 * The state of a QR login confirmation: waiting for the user, the confirm request running, done,
 * or [ErrorState] with its message.
 */
sealed interface ScanState {
    data object Input : ScanState
    data object Scanning : ScanState
    data object Success : ScanState
}
