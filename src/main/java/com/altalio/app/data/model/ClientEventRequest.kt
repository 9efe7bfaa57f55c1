/*
 * Serializable model of one logged client event.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

/**
 * Only event is required; level defaults to info and details to an empty map.
 */
@Serializable
data class ClientEventRequest(
    val level: String = "info",
    val event: String,
    val message: String? = null,
    val details: Map<String, String> = emptyMap()
)
