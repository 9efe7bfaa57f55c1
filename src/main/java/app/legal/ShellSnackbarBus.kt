package app.legal

internal object ShellSnackbarBus {
    val messages = a7.e0_2.a(-2, 6, null)
    val messageFlow = t8.d_2(messages, false)

    // Blank texts are dropped.
    fun showMessage(text: String) {
        // isBlank also rejects whitespace-only text such as "  ", not just "".
        if (text.isBlank()) return
        messages.o(ShellSnackbarMessage(text = text))
    }
}
