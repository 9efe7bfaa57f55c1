/*
 * Regex checks on trimmed input decide whether a contact is usable and whether a verification code
 * may be submitted.
 */
package app.account

/** Validates the contact and verification code entered on the bind screen. */
object ContactValidator {
    private val EMAIL_PATTERN = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
    /**
     * Eleven digits: a 1, then a digit from 3 to 9, then nine more, for example 13812345678.
     */
    private val PHONE_PATTERN = Regex("^1[3-9]\\d{9}$")

    fun isValidContact(channel: BindChannel, value: String): Boolean =
        when (channel) {
            BindChannel.Email -> EMAIL_PATTERN.matches(value.trim())
            BindChannel.Phone -> PHONE_PATTERN.matches(value.trim())
        }

    fun canSubmitCode(channel: BindChannel, contact: String, code: String, sending: Boolean): Boolean =
        isValidContact(channel, contact) && code.trim().length >= 4 && !sending
}
