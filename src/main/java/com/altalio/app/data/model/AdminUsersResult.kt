/*
 * Decodes a list of user records together with a separately supplied total count.
 */
package com.altalio.app.data.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminUsersResult(
    val items: List<AdminUserDto>,
    val total: Int
)
