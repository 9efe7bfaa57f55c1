/*
 * Pairs an optional record UI code with its display label.
 */
package app.account

data class RecordUiOption(
        val code: String?,
        val label: String
)
