package com.altalio.app.data.model

import kotlinx.serialization.Serializable

/** The signed-in account with the email and phone bound to it. */
@Serializable
data class AccountMeDto(
    val id: String,
    val email: String? = null,
    val phone: String? = null,
    val nickname: String? = null,
    val emailVerified: Boolean = false,
)
