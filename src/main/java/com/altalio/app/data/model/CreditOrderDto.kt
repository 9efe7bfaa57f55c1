/*
 * Models one credit purchase order for kotlinx.serialization: plan, credit count, price in cents
 * and status, plus optional payment-provider fields.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

/**
 * When decoding, id, planCode, credits, amountCents and status must be present; any other field
 * may be missing, so currency becomes "CNY" and the rest become null.
 */
@Serializable
data class CreditOrderDto(
    val id: String,
    val planCode: String,
    val credits: Int,
    val amountCents: Int,
    val currency: String = "CNY",
    val status: String,
    val createdAt: String? = null,
    val paidAt: String? = null,
    val payUrl: String? = null,
    val provider: String? = null,
    val productId: String? = null,
    val message: String? = null,
    val orderString: String? = null,
    val tradeType: String? = null,
    val prepayId: String? = null,
    val appId: String? = null,
    val partnerId: String? = null,
    val packageValue: String? = null,
    val nonceStr: String? = null,
    val timeStamp: String? = null,
    val sign: String? = null,
    val mock: Boolean? = null,
)
