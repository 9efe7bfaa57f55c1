/*
 * Serializable billing plan whose display price falls back across two cent fields.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class BillingPlanDto(
    val code: String,
    val name: String,
    val credits: Int,
    @kotlinx.serialization.SerialName("amount_cents")
    val amountCentsRaw: Int? = null,
    val amountCents: Int? = null,
    val currency: String = "CNY"
) {
    /**
     * Not serialized; with amountCents null and amount_cents 1200 this yields 1200, and with both
     * null it yields 0.
     */
    @kotlinx.serialization.Transient
    val displayAmountCents: Int = amountCents ?: amountCentsRaw ?: 0
}
