/*
 * Serializable wrapper holding a list of billing plans under the items key.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class BillingPlansResult(
    val items: List<BillingPlanDto>
)
