/*
 * A user record serialized with kotlinx, where only id is required and absent fields take defaults
 * such as "free" membership and zero credits.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class UserDto(
    val id: String,
    val nickname: String? = null,
    val membershipType: String = "free",
    val aiCreditBalance: Int = 0,
    val phone: String? = null,
    val emailVerified: Boolean = false,
)
