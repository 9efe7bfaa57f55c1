/*
 * Serializable ledger entry with a signed amount and the balance after it; the reference and
 * timestamp fields decode as null when absent.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class CreditLedgerDto(
    val id: String,
    val changeAmount: Int,
    val balanceAfter: Int,
    val reason: String,
    val refType: String? = null,
    val refId: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
)
