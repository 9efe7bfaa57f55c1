/*
 * Serializable answer to a question; only reply is required, the other fields have defaults.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class AskResult(
    val question: String = "",
    val reply: String,
    val remainingCredits: Int? = null,
)
