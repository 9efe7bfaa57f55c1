/*
 * Pairs an optional persona code with its display label.
 */
package app.account

data class PersonaOption(
        val code: String?,
        val label: String
)
