/*
 * Serializable one-field body; code has no default, so decoding fails without it.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ExchangeCodeRequest(
    val code: String,
)
