package app.ui.note

/** A plain text message. */
data class TextMessage(val text: String) : Message {
    /**
     * Prints only the text, under the name Message.
     */
    override fun toString(): String = "Message(text=$text)"
}
