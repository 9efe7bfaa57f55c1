package app.billing

/** The figures of the AI usage summary card: how many calls, with their input and output tokens. */
data class BillingItem(val count: Int, val inputTokens: Int, val outputTokens: Int)
