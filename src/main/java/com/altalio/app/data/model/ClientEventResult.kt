/*
 * Holds one accepted flag that kotlinx.serialization can encode and decode.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

/**
 * Decoding fails when accepted is absent, because the property has no default.
 */
@Serializable
data class ClientEventResult(
    val accepted: Boolean,
)
