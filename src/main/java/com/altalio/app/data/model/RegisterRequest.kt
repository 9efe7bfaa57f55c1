/*
 * Serializable sign-up body: email and password, with an optional invite code.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class RegisterRequest(
    val email: String,
    val password: String,
    val inviteCode: String? = null,
)
