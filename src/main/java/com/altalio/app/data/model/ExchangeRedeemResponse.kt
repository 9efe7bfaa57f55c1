/*
 * Deserializes a redemption reply into two integer counts, each zero if absent.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

/**
 * Missing JSON fields decode to these defaults instead of failing.
 */
@Serializable
data class ExchangeRedeemResponse(
    val rewardCredits: Int = 0,
    val balance: Int = 0,
)
