package com.altalio.app.data.model

import kotlinx.serialization.Serializable

/**
 * Token and user have no defaults, so decoding fails when either is missing.
 */
@Serializable
data class LoginResult(
    val token: String,
    val user: UserDto,
    // Optional fields; null when absent from the response.
    val devCode: String? = null,
    val emailSent: Boolean? = null,
)
