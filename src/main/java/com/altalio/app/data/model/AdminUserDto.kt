/*
 * Holds one serializable user record, where only id and membershipType must be present, while
 * missing fields get null or zero.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminUserDto(
    val id: String,
    val email: String? = null,
    val nickname: String? = null,
    val membershipType: String,
    val aiCreditBalance: Int = 0,
    val createdAt: String? = null,
    val updatedAt: String? = null
)
