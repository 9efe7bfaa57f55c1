/*
 * One snackbar: its text, plus an optional action, Short by default.
 */
package app.legal

import androidx.compose.material3.SnackbarDuration

internal data class ShellSnackbarMessage(
    val text: String,
    val actionLabel: String? = null,
    val duration: SnackbarDuration = SnackbarDuration.Short,
    val onAction: (() -> Unit)? = null,
)
