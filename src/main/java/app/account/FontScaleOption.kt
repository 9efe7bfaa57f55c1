/*
 * Pairs an optional font-scale code with its display label.
 */
package app.account

data class FontScaleOption(
        val code: String?,
        val label: String
)
