/*
 * Serializable wrapper that holds a list of subscription plan DTOs under the items key.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionPlansResult(
    val items: List<SubscriptionPlanDto>,
)
