/*
 * Carries snackbar texts from any caller to the collector of messageFlow through a buffered
 * channel, wrapping each text in a default message.
 */
package app.legal

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

internal object ShellSnackbarBus {
    @JvmField
    val messages = Channel<ShellSnackbarMessage>(Channel.BUFFERED)
    val messageFlow = messages.receiveAsFlow()

    // Blank texts are dropped.
    @JvmStatic
    fun showMessage(text: String) {
        if (text.isBlank()) return
        messages.trySend(ShellSnackbarMessage(text = text))
    }
}
