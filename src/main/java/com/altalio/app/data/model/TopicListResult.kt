/*
 * Serializable list of topics paired with a separate integer total.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class TopicListResult(
    val items: List<TopicDto>,
    val total: Int
)
