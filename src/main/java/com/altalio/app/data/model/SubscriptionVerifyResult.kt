/*
 * Serializable result that pairs a subscription with its membership type and AI credit balance.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionVerifyResult(
    val subscription: SubscriptionDto,
    val membershipType: String,
    val aiCreditBalance: Int,
    val verified: Map<String, String> = emptyMap(),
)
