/*
 * Serializable result pairing a credit order with an AI credit balance; verified defaults to an
 * empty map when absent.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class GooglePlayVerifyResult(
    val order: CreditOrderDto,
    val aiCreditBalance: Int,
    val verified: Map<String, String> = emptyMap()
)
