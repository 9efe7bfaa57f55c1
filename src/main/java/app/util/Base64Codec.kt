package app.util

/**
 * What TemplateHelper's hidden-string helpers call to reveal their Base64 literals. It decodes
 * nothing on purpose: those strings stay hidden (README, "Hidden strings"); nothing calls the
 * helpers.
 */
object Base64Codec {
    fun decode(value: String): ByteArray =
        throw UnsupportedOperationException("Base64Codec decodes no hidden strings")
}
