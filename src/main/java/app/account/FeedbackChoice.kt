/*
 * Pairs a feedback category key with the label shown for it.
 */
package app.account

data class FeedbackChoice(val key: String, val label: String)
