/*
 * Pairs a credit order with an aiCreditBalance integer in one serialized object.
 */
package com.altalio.app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MockPayResult(
    val order: CreditOrderDto,
    @SerialName("aiCreditBalance") val aiCreditBalance: Int,
)
