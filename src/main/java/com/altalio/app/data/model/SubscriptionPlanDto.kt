/*
 * Holds one subscription plan decoded with kotlinx.serialization. The amount and the credits are
 * each read from both a camelCase key and a snake_case key, and each pair is merged into one
 * display value.
 */
package com.altalio.app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionPlanDto(
    val code: String,
    val name: String,
    val period: String,
    @SerialName("amount_cents") val amountCentsRaw: Int? = null,
    val amountCents: Int? = null,
    val currency: String = "CNY",
    @SerialName("credits_per_cycle") val creditsPerCycleRaw: Int? = null,
    val creditsPerCycle: Int? = null,
) {
    /**
     * Prefers amountCents, then amount_cents, else 0; for example, amountCents null and
     * amount_cents 990 gives 990.
     */
    @kotlinx.serialization.Transient
    val displayAmountCents: Int = amountCents ?: amountCentsRaw ?: 0
    /**
     * Same fallback order for credits; with both keys absent it gives 0.
     */
    @kotlinx.serialization.Transient
    val displayCredits: Int = creditsPerCycle ?: creditsPerCycleRaw ?: 0
}
