/*
 * Serializable email and password pair; decoding fails if either field is missing.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequest(
    val email: String,
    val password: String
)
