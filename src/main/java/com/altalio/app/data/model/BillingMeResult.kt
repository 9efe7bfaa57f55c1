/*
 * Decoded billing summary pairing membership and AI credit balance with order, ledger and
 * usage-log histories.
 */
package com.altalio.app.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing lists decode as empty; membershipType and aiCreditBalance have no default, so decoding
 * fails without them.
 */
@Serializable
data class BillingMeResult(
    @SerialName("membershipType")
    val membershipType: String,
    @SerialName("aiCreditBalance")
    val aiCreditBalance: Int,
    val orders: List<CreditOrderDto> = emptyList(),
    val ledgers: List<CreditLedgerDto> = emptyList(),
    @SerialName("usageLogs")
    val usageLogs: List<AIUsageLogDto> = emptyList()
)
