/*
 * Decoded page of subscriptions, pairing the returned items with a total count.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionListResult(
    val items: List<SubscriptionDto> = emptyList(),
    val total: Int = 0,
)
